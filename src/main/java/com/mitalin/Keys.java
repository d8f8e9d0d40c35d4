/*
 * Supplies service keys and tokens for the app. Each getter reads a Base64 string from the native
 * library, decodes it to UTF-8 text and returns it. The static block loads the library once, when
 * the class is first used. If loading fails, the error is swallowed, so each later native call
 * throws UnsatisfiedLinkError, which its getter catches to return a fixed name string instead.
 * BuiltInConfig reads several of these getters in its static fields.
 */
package com.mitalin;

import android.util.Base64;

import kotlin.text.Charsets;

public class Keys {
    static {
        try { System.loadLibrary("native-lib");
        } catch (UnsatisfiedLinkError e) {}
    }

    public static String getAppToken() {
        // Only UnsatisfiedLinkError is caught; a native value that is not valid Base64 makes
        // Base64.decode throw IllegalArgumentException to the caller.
        try { return decode(getAppTokenNative());
        } catch (UnsatisfiedLinkError e) {return "APP_TOKEN";}
    }

    public static String getAppsFlyerDevId() {
        try { return decode(getAppsFlyerDevIdNative());
        } catch (UnsatisfiedLinkError e) {return "APPSFLYER_DEV_ID";}
    }

    public static String getApptimizeKey() {
        try { return decode(getApptimizeKeyNative());
        } catch (UnsatisfiedLinkError e) {return "APPTIMIZE_KEY";}
    }

    /**
     * Base64.DEFAULT accepts padding and line breaks in the native value. The decoded bytes become
     * text through Charsets.UTF_8.
     */
    private static String decode(String value) {
        // Each getter funnels its native value through here, so changing the encoding changes
        // every key at once.
        return new String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8);
    }

    public static String getFirebaseApiKey() {
        try { return decode(getFirebaseApiKeyNative());
        } catch (UnsatisfiedLinkError e) {return "FIREBASE_API_KEY";}
    }

    public static String getFirebaseAppId() {
        try { return decode(getFirebaseAppIdNative());
        } catch (UnsatisfiedLinkError e) {return "FIREBASE_APP_ID";}
    }

    public static String getFirebaseDatabaseUrl() {
        try { return decode(getFirebaseDatabaseUrlNative());
        } catch (UnsatisfiedLinkError e) {return "FIREBASE_DATABASE_URL";}
    }

    public static String getFirebaseGcmSenderId() {
        try { return decode(getFirebaseGcmSenderIdNative());
        } catch (UnsatisfiedLinkError e) {return "FIREBASE_GCM_SENDER_ID";}
    }

    public static String getFirebaseProjectId() {
        try { return decode(getFirebaseProjectIdNative());
        } catch (UnsatisfiedLinkError e) {return "FIREBASE_PROJECT_ID";}
    }

    public static String getFirebaseStorageBucket() {
        try { return decode(getFirebaseStorageBucketNative());
        } catch (UnsatisfiedLinkError e) {return "FIREBASE_STORAGE_BUCKET";}
    }

    public static String getFulfillmentToken() {
        try { return decode(getFulfillmentTokenNative());
        } catch (UnsatisfiedLinkError e) {return "FULFILLMENT_TOKEN";}
    }

    public static String getInstabugToken() {
        try { return decode(getInstabugTokenNative());
        } catch (UnsatisfiedLinkError e) {return "INSTABUG_TOKEN";}
    }

    public static String getSegmentKey() {
        try { return decode(getSegmentKeyNative());
        } catch (UnsatisfiedLinkError e) {return "SEGMENT_KEY";}
    }

    /**
     * This getter and its native method spell it with a lower-case b, unlike getSendBirdAppId; the
     * native symbol has to match that spelling exactly.
     */
    public static String getSendbirdApiToken() {
        try { return decode(getSendbirdApiTokenNative());
        } catch (UnsatisfiedLinkError e) {return "SENDBIRD_API_TOKEN";}
    }

    public static String getSendBirdAppId() {
        try { return decode(getSendBirdAppIdNative());
        } catch (UnsatisfiedLinkError e) {return "SENDBIRD_APP_ID";}
    }

    /**
     * Implemented in the native library; when that library did not load, each call throws
     * UnsatisfiedLinkError, which the matching getter above catches.
     */
    public static native String getAppsFlyerDevIdNative();
    public static native String getAppTokenNative();
    public static native String getFulfillmentTokenNative();
    public static native String getSendBirdAppIdNative();
    public static native String getApptimizeKeyNative();
    public static native String getFirebaseApiKeyNative();
    public static native String getFirebaseAppIdNative();
    public static native String getFirebaseDatabaseUrlNative();
    public static native String getFirebaseGcmSenderIdNative();
    public static native String getFirebaseProjectIdNative();
    public static native String getFirebaseStorageBucketNative();
    public static native String getInstabugTokenNative();
    public static native String getSegmentKeyNative();
    public static native String getSendbirdApiTokenNative();
}
