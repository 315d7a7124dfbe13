/*
 * Removes a global layout listener through the ViewTreeObserver that the view holds at the time of
 * the call.
 */
package com.ixvora.xzy.util;

import android.view.View;
import android.view.ViewTreeObserver;

public class LayoutListenerUtils {

    public static void removeGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }
}
