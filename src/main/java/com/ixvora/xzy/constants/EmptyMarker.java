/*
 * Declares an interface with no constants or methods.
 */
package com.ixvora.xzy.constants;

public interface EmptyMarker {
}
