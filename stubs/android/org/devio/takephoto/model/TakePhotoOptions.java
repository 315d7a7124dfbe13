package org.devio.takephoto.model;

/**
 * Stand-in for TakePhoto (not served here): picking options. The stand-in always picks through
 * Android's own picker and has no gallery of its own, so the choice is accepted as it is.
 */
public class TakePhotoOptions {

    public static class Builder {
        public Builder setWithOwnGallery(boolean withOwnGallery) {
            return this;
        }

        public TakePhotoOptions create() {
            return new TakePhotoOptions();
        }
    }
}
