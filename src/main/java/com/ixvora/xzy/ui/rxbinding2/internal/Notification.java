/*
 * Single-constant enum whose INSTANCE is visible only within its library group.
 */
package com.ixvora.xzy.ui.rxbinding2.internal;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum Notification {
    INSTANCE
}
