package com.calveria.android.internal;

/**
 * The cipher names and the public key live in the SDK's native library, which is not part of this
 * build: isLoaded() reports whether it could be loaded, and the other calls need it.
 */
public class NativeUtils {
    private static boolean loaded;

    static {
        try {
            System.loadLibrary("calveria");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public native String getPayloadTransformation();

    public native String getPayloadFormat();

    public native String getKeyFormat();

    public native String getPb();
}
