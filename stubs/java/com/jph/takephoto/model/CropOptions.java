// Stand-in for the unserved com.jph.takephoto library: the size a photo is cropped to.
package com.jph.takephoto.model;

import java.io.Serializable;

/**
 * Aspect comes from the output size here; the library's builder also sets aspectX, aspectY and
 * whether it crops with its own screen.
 */
public class CropOptions implements Serializable {

    final int outputX;
    final int outputY;
    final boolean scale;

    private CropOptions(Builder builder) {
        outputX = builder.outputX;
        outputY = builder.outputY;
        scale = builder.scale;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }

    public boolean isScale() {
        return scale;
    }

    public static class Builder {
        private int outputX;
        private int outputY;
        private boolean scale;

        /** Output width in pixels. */
        public Builder setOutputX(int outputX) {
            this.outputX = outputX;
            return this;
        }

        /** Output height in pixels. */
        public Builder setOutputY(int outputY) {
            this.outputY = outputY;
            return this;
        }

        /** Whether the crop scales the chosen area to the output size. */
        public Builder setScale(boolean scale) {
            this.scale = scale;
            return this;
        }

        public CropOptions create() {
            return new CropOptions(this);
        }
    }
}
