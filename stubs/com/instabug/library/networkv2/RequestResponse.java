// Stand-in for the Instabug SDK's response (its backend is not rebuilt): code and body text.
package com.instabug.library.networkv2;

public class RequestResponse {
    private final int responseCode;
    private final Object responseBody;

    public RequestResponse(int responseCode, Object responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public Object getResponseBody() {
        return responseBody;
    }
}
