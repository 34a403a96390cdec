// Stand-in for the unserved com.jph.takephoto library: how far a taken photo is compressed.
package com.jph.takephoto.compress;

/**
 * Only file size is limited here; the library's config also caps the photo's pixel size.
 */
public class CompressConfig {

    private final int maxSize;

    private CompressConfig(int maxSize) {
        this.maxSize = maxSize;
    }

    /** Largest file size in bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    public static class Builder {
        private int maxSize = 100 * 1024;

        /** Largest file size in bytes. */
        public Builder setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(maxSize);
        }
    }
}
