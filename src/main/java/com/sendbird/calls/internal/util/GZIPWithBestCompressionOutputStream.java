/*
 * GZIP output stream whose deflater is set to the highest compression level,
 * Deflater.BEST_COMPRESSION (9), right after construction.
 */
package com.sendbird.calls.internal.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

final class GZIPWithBestCompressionOutputStream extends GZIPOutputStream {
    public GZIPWithBestCompressionOutputStream(@NotNull OutputStream out) throws IOException {
        super(out);
        Intrinsics.checkNotNullParameter(out, "out");
        final Deflater def = this.def;
        // Guarded, so a missing deflater leaves the stream at its default level.
        if (def != null) {
            def.setLevel(Deflater.BEST_COMPRESSION);
        }
    }
}
