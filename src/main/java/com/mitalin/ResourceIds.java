package com.mitalin;

/**
 * Raw attribute ids. They match only the resource table they were built with, so regenerated
 * resources can shift them.
 */
public final class ResourceIds {
    public static final int[] dividerAttrs = {2130969071};
    public static final int[] iconAttrs = {2130968953};
    public static final int[] styleableAttrs = {2130968693, 2130968881};
    public static final int[] tabAttrs = {2130969560, 2130969561, 2130969562,
        2130969563};
}
