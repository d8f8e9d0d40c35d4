/*
 * Immutable width and height pair with four preset sizes created once in the static initializer:
 * 1280x720, 960x540, 848x480 and 640x360. The presets are exposed through the Companion getters,
 * so every caller shares the same instances. customResolution builds a new object on each call.
 * Neither path checks the values, so zero or negative sizes are stored.
 */
package com.sendbird.calls.internal.pc;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Resolution {

    private final int width;
    private final int height;
    static final Resolution RESOLUTION_720P;
    private static final Resolution RESOLUTION_540P;
    private static final Resolution RESOLUTION_480P;
    private static final Resolution RESOLUTION_360P;
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    public final int getHeight$calls_release() {
        return this.height;
    }

    public final int getWidth$calls_release() {
        return this.width;
    }

    static {
        RESOLUTION_720P = new Resolution(1280, 720);
        RESOLUTION_540P = new Resolution(960, 540);
        RESOLUTION_480P = new Resolution(848, 480);
        RESOLUTION_360P = new Resolution(640, 360);
    }

    public final static class Companion {
        
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        
        /**
         * Returns a fresh object each time; with no equals override, two results with the same
         * size compare unequal.
         */
        public final Resolution customResolution$calls_release(int width, int height) {
            return new Resolution(width, height, (DefaultConstructorMarker)null);
        }

        public final Resolution getRESOLUTION_360P() {
            return Resolution.RESOLUTION_360P;
        }

        public final Resolution getRESOLUTION_480P() {
            return Resolution.RESOLUTION_480P;
        }

        public final Resolution getRESOLUTION_540P() {
            return Resolution.RESOLUTION_540P;
        }

        public final Resolution getRESOLUTION_720P() {
            return Resolution.RESOLUTION_720P;
        }

        private Companion() {
        }
    }

    @Override
    public String toString() {
        // Example: the 720p preset prints as Resolution(width=1280, height=720).
        return "Resolution(width=" + this.width + ", height=" + this.height + ")";
    }

    private Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Public entry used by the Companion; the marker argument is ignored.
     */
    public Resolution(int width, int height, DefaultConstructorMarker defaultConstructorMarker) {
        this(width, height);
    }

}
