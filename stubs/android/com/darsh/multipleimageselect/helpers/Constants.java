package com.darsh.multipleimageselect.helpers;

/**
 * Stand-in for multipleimageselect (not served here): how many images may be picked at once.
 */
public class Constants {

    public static int limit = 9;
}
