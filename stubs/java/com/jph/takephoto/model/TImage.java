// Stand-in for the unserved com.jph.takephoto library: one photo a take produced.
package com.jph.takephoto.model;

public class TImage {

    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    /** The path to use: the compressed file, or the original when it was not compressed. */
    public String getCompressPath() {
        return compressPath != null ? compressPath : originalPath;
    }

    /** The path of the cropped photo before compression. */
    public String getOriginalPath() {
        return originalPath;
    }
}
