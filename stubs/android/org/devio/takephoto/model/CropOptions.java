package org.devio.takephoto.model;

/**
 * Stand-in for TakePhoto (not served here): how to crop a picked image. With an aspect ratio the
 * image is cut to it around its centre; the result is scaled to fit the output size. There is one
 * way of cropping here, so the crop type is accepted as it is.
 */
public class CropOptions {

    private int aspectX;
    private int aspectY;
    private int outputX;
    private int outputY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setCropType(int cropType) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
