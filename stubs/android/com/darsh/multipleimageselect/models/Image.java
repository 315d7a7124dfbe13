package com.darsh.multipleimageselect.models;

/**
 * Stand-in for multipleimageselect (not served here): one image of the device, and whether it is
 * picked.
 */
public class Image {

    public long id;
    public String name;
    public String path;
    public boolean isSelected;

    public Image(long id, String name, String path, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.isSelected = isSelected;
    }
}
