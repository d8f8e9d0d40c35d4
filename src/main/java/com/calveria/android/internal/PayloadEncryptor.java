package com.calveria.android.internal;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public class PayloadEncryptor {
  private NativeUtils nativeUtils;

  public PayloadEncryptor(NativeUtils nativeUtils) {
    this.nativeUtils = nativeUtils;
  }

  private String encryptAes(
          @NonNull String payload, byte[] iv, SecretKey secretKey
  ) throws Exception {
    // The transformation, key algorithm and public key all come from nativeUtils, so the native
    // library must be loaded first.
    if (!isNativeReady()) {
      throw new UnsatisfiedLinkError("ndk not found");
    }
    IvParameterSpec ivObject = new IvParameterSpec(iv);
    Cipher cipher = Cipher.getInstance(this.nativeUtils.getPayloadTransformation());
    cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivObject);
    // getBytes() uses the platform default charset, which is UTF-8 on Android.
    return toUtf8String(base64Encode(cipher.doFinal(payload.getBytes())));
  }


  private PublicKey loadPublicKey() throws Exception {
    if (!isNativeReady()) {
      throw new UnsatisfiedLinkError("ndk not found");
    }
    // Whitespace such as line breaks is removed before the key is decoded into X.509 bytes.
    String publicKeyPem = this.nativeUtils.getPb().replaceAll("\\s+", "");
    byte[] pbBytes = base64Decode(publicKeyPem);
    X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pbBytes);
    KeyFactory keyFactory = KeyFactory.getInstance(this.nativeUtils.getKeyFormat());
    return keyFactory.generatePublic(keySpec);
  }

  private byte[] base64Encode(@NonNull byte[] input) {
    return Base64.encode(input, Base64.NO_WRAP);
  }

  private byte[] base64Decode(@NonNull String input) {
    return Base64.decode(input, Base64.NO_WRAP);
  }

  private String toUtf8String(byte[] message) throws Exception {
    return new String(message, "UTF-8");
  }

  private boolean isNativeReady() {
    return this.nativeUtils.isLoaded();
  }


  private byte[] base64EncodeUtf8(@NonNull String input) throws Exception {
    return Base64.encode(input.getBytes("UTF-8"), Base64.NO_WRAP);
  }

  private String encryptRsa(byte[] content) throws Exception {
    Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
    cipher.init(Cipher.ENCRYPT_MODE, loadPublicKey());
    return toUtf8String(base64Encode(cipher.doFinal(content)));
  }

  // Encrypts the payload with a fresh symmetric key, then encrypts "iv:key" with the public key
  public String encrypt(@NonNull String encPayload) throws Exception {
    if (!isNativeReady()) {
      throw new UnsatisfiedLinkError("ndk not found");
    }
    KeyGenerator keyGenerator = KeyGenerator.getInstance(this.nativeUtils.getPayloadFormat());
    keyGenerator.init(256);
    SecretKey secretKey = keyGenerator.generateKey();
    // A fresh random 16-byte IV per call; it travels with the symmetric key inside the RSA block.
    byte[] iv = new byte[16];
    new SecureRandom().nextBytes(iv);
    String aesPayload = encryptAes(encPayload, iv, secretKey);
    String pb = toUtf8String(base64Encode(secretKey.getEncoded()));
    // RSA input is base64(iv) + ":" + base64(key); base64 output contains no colon, so the split
    // is unambiguous.
    String key = toUtf8String(base64Encode(iv)) + ":" + pb;
    String encryptRsaB64Encoded = encryptRsa(key.getBytes());
    // The result is base64 of "aesPayload:rsaBlock"; both halves are base64 text, so the single
    // colon separates them.
    return toUtf8String(base64EncodeUtf8(aesPayload + ":" + encryptRsaB64Encoded));
  }
}
