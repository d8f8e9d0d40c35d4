package com.sendbird.calls.internal.util;

import android.util.Base64;

import com.sendbird.calls.shadow.com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import kotlin.jvm.functions.Function1;

/**
 * Helpers of the SDK: query strings, JSON, log masking and the compression of session descriptions.
 */
public final class ExtensionsKt {
    private static final Pattern TOKEN = Pattern.compile("(\"?(?:access_token|session_key|password|token)\"?\\s*[:=]\\s*\"?)[^\",&\\s}]+");

    private ExtensionsKt() {
    }

    /** "a=1&b=2", keys and values URL-encoded. */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /** Adds the value under the key unless it is null. */
    public static void addNullable(JsonObject obj, String key, Object value) {
        if (value instanceof String) {
            obj.addProperty(key, (String) value);
        } else if (value instanceof Number) {
            obj.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            obj.addProperty(key, (Boolean) value);
        }
    }

    /** Replaces tokens and passwords in a log line with "***". */
    public static String maskPrivateData(String message) {
        return TOKEN.matcher(message).replaceAll("$1***");
    }

    /** GZIP at best compression, then Base64: the form in which session descriptions travel. */
    public static String compress(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GZIPWithBestCompressionOutputStream gzip = new GZIPWithBestCompressionOutputStream(bytes);
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
            gzip.close();
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Logger.e("compress failed: " + e.getMessage());
            return text;
        }
    }

    /** Undoes compress and hands the text on; null when the text is not compressed. */
    public static void uncompress(String compressed, Function1<? super String, ?> block) {
        String text;
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(compressed, Base64.NO_WRAP)))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException | IllegalArgumentException e) {
            Logger.e("uncompress failed: " + e.getMessage());
            text = null;
        }
        block.invoke(text);
    }
}
