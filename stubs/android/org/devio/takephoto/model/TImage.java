package org.devio.takephoto.model;

import java.io.Serializable;

/**
 * Stand-in for TakePhoto (not served here): one picked image, its file path and, once compressed,
 * the path of the compressed copy.
 */
public class TImage implements Serializable {

    public enum FromType { CAMERA, OTHER }

    private final String originalPath;
    private String compressPath;

    private TImage(String path) {
        this.originalPath = path;
    }

    /** Where the image came from does not change how it is handled here. */
    public static TImage of(String path, FromType fromType) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
