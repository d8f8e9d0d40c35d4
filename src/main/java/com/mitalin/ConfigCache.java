/*
 * Holds four shared, static string-to-string maps that any code can read or write; they are plain
 * HashMaps with no synchronization.
 */
package com.mitalin;

import java.util.HashMap;
import java.util.Map;

public final class ConfigCache {
    public static final Map<String, String> primaryCache = new HashMap<>();
    public static final Map<String, String> quaternaryCache = new HashMap<>();
    public static final Map<String, String> secondaryCache = new HashMap<>();
    public static final Map<String, String> tertiaryCache = new HashMap<>();
}
