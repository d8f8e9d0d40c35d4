/*
 * Stands in for NativeUtils in tests. It reports the library as loaded, names AES/CBC payload
 * encryption with an RSA key format, and returns the Base64 public half of a 2048-bit RSA pair
 * made at construction, keeping the whole pair in a package-visible field.
 */
package com.calveria.android;

import android.util.Base64;

import com.calveria.android.internal.NativeUtils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * The native library's answers, given in the test by a key pair made here.
 */
class TestNativeUtils extends NativeUtils {
    final KeyPair keyPair;

    TestNativeUtils() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        keyPair = generator.generateKeyPair();
    }

    @Override public boolean isLoaded() { return true; }
    @Override public String getPayloadTransformation() { return "AES/CBC/PKCS5Padding"; }
    @Override public String getPayloadFormat() { return "AES"; }
    @Override public String getKeyFormat() { return "RSA"; }
    /**
     * Base64.DEFAULT wraps the encoded key across lines.
     */
    @Override public String getPb() { return Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.DEFAULT); }
}
