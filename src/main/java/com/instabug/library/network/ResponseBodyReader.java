package com.instabug.library.network;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

class ResponseBodyReader {
    private final Buffer internalBuffer;

    /**
     * Create new reader from OkHttp {@link Response}.
     *
     * @param response from which this reader instance will be created
     */
    public ResponseBodyReader(Response response) throws IOException {
        BufferedSource source = response.body().source();
        // Pulls up to Integer.MAX_VALUE bytes of the body into the source's own buffer, so the
        // body is held in memory before it is measured or read.
        source.request(Integer.MAX_VALUE);
        this.internalBuffer = source.buffer();
    }

    /**
     * Clones the internal buffer and reads the clone as a String using the UTF-8 charset,
     * so the internal buffer itself is left unconsumed.
     */
    public String readBody() {
        Charset charset = Charset.forName("UTF-8");
        return this.internalBuffer.clone().readString(charset);
    }

    /**
     * Size in bytes of what was buffered, which is the whole body unless it exceeds
     * Integer.MAX_VALUE.
     */
    public long getBodySize() {
        return this.internalBuffer.size();
    }
}
