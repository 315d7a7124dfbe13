/*
 * Holds a name and a hint in package-private fields without accessors.
 */
package com.ixvora.xzy.bean;

public class CircleMore {
    String name;
    String hint;
}
