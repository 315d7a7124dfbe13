package org.devio.takephoto.compress;

/**
 * Stand-in for TakePhoto (not served here): how far to compress, as a largest file size in bytes
 * and a largest side in pixels. Compressing always writes a new file, so the raw file is always
 * kept and the choice to keep it is accepted as it is.
 */
public class CompressConfig {

    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        /**
         * The argument is dropped here; TakePhoto's builder stores it in the config.
         */
        public Builder enableReserveRaw(boolean reserveRaw) {
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
