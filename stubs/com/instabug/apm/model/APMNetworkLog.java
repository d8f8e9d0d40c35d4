// Plain stand-in for the Instabug SDK's APM network log (the APM service is not rebuilt): insert()
// keeps the log, once, in memory, where the SDK would store it for upload.
package com.instabug.apm.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class APMNetworkLog {
    public static final List<APMNetworkLog> stored = new CopyOnWriteArrayList<>();

    private long startTime;
    private long totalDuration;
    private String method;
    private String url;
    private int responseCode;
    private String errorMessage;
    private String requestHeaders;
    private String requestContentType;
    private String requestBody;
    private long requestBodySize;
    private String responseHeaders;
    private String responseContentType;
    private String responseBody;
    private long responseBodySize;
    private Exception exception;

    public void insert(Exception exception) {
        this.exception = exception;
        if (!stored.contains(this)) stored.add(this);
    }

    public void setStartTime(long startTime) { this.startTime = startTime; }
    public void setTotalDuration(long totalDuration) { this.totalDuration = totalDuration; }
    public void setMethod(String method) { this.method = method; }
    public void setUrl(String url) { this.url = url; }
    public void setResponseCode(int responseCode) { this.responseCode = responseCode; }
    public void setErrorMessage(String errorMessage) { this.errorMessage = errorMessage; }
    public void setRequestHeaders(String requestHeaders) { this.requestHeaders = requestHeaders; }
    public void setRequestContentType(String requestContentType) { this.requestContentType = requestContentType; }
    public void setRequestBody(String requestBody) { this.requestBody = requestBody; }
    public void setRequestBodySize(long requestBodySize) { this.requestBodySize = requestBodySize; }
    public void setResponseHeaders(String responseHeaders) { this.responseHeaders = responseHeaders; }
    public void setResponseContentType(String responseContentType) { this.responseContentType = responseContentType; }
    public void setResponseBody(String responseBody) { this.responseBody = responseBody; }
    public void setResponseBodySize(long responseBodySize) { this.responseBodySize = responseBodySize; }

    public long getStartTime() { return startTime; }
    public String getMethod() { return method; }
    public String getUrl() { return url; }
    public int getResponseCode() { return responseCode; }
    public String getErrorMessage() { return errorMessage; }
    public String getRequestHeaders() { return requestHeaders; }
    public String getRequestContentType() { return requestContentType; }
    public String getRequestBody() { return requestBody; }
    public String getResponseContentType() { return responseContentType; }
    public String getResponseBody() { return responseBody; }
    public Exception getException() { return exception; }
}
