/*
 * Records each OkHttp call as an APM network log while passing the request on unchanged. intercept
 * creates a fresh log per call, and proceedAndLog fills it in two phases: request data, stored by
 * a first insert before the call proceeds, then response code, headers and body, stored by a
 * second insert. If the call throws, the log is instead stored with the exception, which is then
 * rethrown so the caller sees the same failure.
 */
package com.instabug.library.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.instabug.apm.logger.APMLogger;
import com.instabug.apm.model.APMNetworkLog;
import com.instabug.library.Instabug;
import com.instabug.library.util.InstabugSDKLogger;
import com.instabug.library.util.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class NetworkInterceptor implements Interceptor {

    private static final String TAG = "InstabugAPMOkhttpInterceptor";

    @Nullable
    private static String readRequestBody(RequestBody requestBody) {
        // The body is written into an in-memory okio Buffer and decoded as UTF-8; an IOException
        // while writing is logged and yields null rather than failing the request.
        try {
            final Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);

            return buffer.readUtf8();
        } catch (IOException e) {
            InstabugSDKLogger.e(TAG, "Failed to read request body", e);
            return null;
        }
    }

    private Map<String, String> collectRequestHeaders(@NonNull final Request request, @Nullable final RequestBody requestBody) throws IOException {
        final Map<String, String> headers = new HashMap<>();

        // Body-derived values go in first, so a Content-Type or Content-Length header set on the
        // request itself overwrites them once names are lower-cased below.
        if (requestBody != null) {
            // add content type header if request has Content-Type
            if (requestBody.contentType() != null) {
                headers.put("content-type", requestBody.contentType().toString());
            }

            // add content length header if request has Content-Length
            if (requestBody.contentLength() != -1) {
                headers.put("content-length", String.valueOf(requestBody.contentLength()));
            }
        }

        // add all other user defined headers
        final Headers requestHeaders = request.headers();
        for (int i = 0; i < requestHeaders.size(); i++) {
            // Lower-casing makes lookups by "content-type" work whatever casing the sender used; a
            // header name that repeats keeps only its last value.
            headers.put(requestHeaders.name(i).toLowerCase(), requestHeaders.value(i));
        }

        return headers;
    }

    private Map<String, String> collectResponseHeaders(@NonNull final Response response) {
        final Map<String, String> headers = new HashMap<>();

        final Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.put(responseHeaders.name(i).toLowerCase(), responseHeaders.value(i));
        }
        return headers;
    }

    private Response proceedAndLog(@NonNull final Interceptor.Chain chain, @NonNull final APMNetworkLog networkLog) throws IOException {
        InstabugSDKLogger.v(TAG, "populate network request started");

        // Wall-clock milliseconds times 1000 give microseconds, so 1,500 ms is stored as
        // 1,500,000.
        networkLog.setStartTime(System.currentTimeMillis() * 1000);

        Request request = chain.request();

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // Size and body are read before proceeding; readRequestBody may return null, which is
            // stored as is.
            networkLog.setRequestBodySize(requestBody.contentLength());
            networkLog.setRequestBody(readRequestBody(requestBody));
        }
        networkLog.setMethod(request.method());
        networkLog.setUrl(request.url().toString());

        // collect and set request headers such as content type and content length
        Map<String, String> requestHeaders = collectRequestHeaders(request, requestBody);
        networkLog.setRequestHeaders(ObjectMapper.toJson(requestHeaders).toString());
        networkLog.setRequestContentType(requestHeaders.get("content-type"));

        // insert the request part of the log before proceeding
        networkLog.insert(null);

        // Proceed request
        Response response;
        // Duration uses nanoTime, which wall-clock changes do not affect, and is truncated to
        // milliseconds: 2,700,000 ns is stored as 2.
        long startTime = System.nanoTime();
        try {
            APMLogger.d("Request [$method] $url has started."
                    .replace("$method", request.method())
                    .replace("$url", request.url().toString())
            );
            response = chain.proceed(request);
        } catch (Exception e) {
            networkLog.setTotalDuration(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime));
            networkLog.setErrorMessage(e.getClass().getSimpleName());
            // Code 0 marks a call that never got a response, with the exception's simple class
            // name as the error message.
            networkLog.setResponseCode(0);

            // call insert to save when having error
            networkLog.insert(e);

            InstabugSDKLogger.e(TAG, "Failed to proceed request", e);
            // Rethrowing after logging gives OkHttp and the caller the original exception.
            throw e;
        }

        networkLog.setTotalDuration(TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startTime));
        networkLog.setResponseCode(response.code());
        // A real response code clears any error message set on the log earlier.
        if (response.code() > 0) {
            networkLog.setErrorMessage(null);
        }

        // collect and set response headers such as content type and content length
        Map<String, String> responseHeaders = collectResponseHeaders(response);
        networkLog.setResponseHeaders(ObjectMapper.toJson(responseHeaders).toString());
        networkLog.setResponseContentType(responseHeaders.get("content-type"));

        // The response body is read only when Instabug has an application context;
        // ResponseBodyReader buffers the body and reads a clone, so the returned Response keeps
        // its body, and any failure here, including OutOfMemoryError, is logged while the log is
        // still inserted without a body.
        if (Instabug.getApplicationContext() != null) {
            try {
                ResponseBodyReader responseBodyReader = new ResponseBodyReader(response);
                networkLog.setResponseBodySize(responseBodyReader.getBodySize());
                networkLog.setResponseBody(responseBodyReader.readBody());
            } catch (OutOfMemoryError error) {
                InstabugSDKLogger.e(TAG, "Not enough memory for saving response", error);
            } catch (Exception e) {
                InstabugSDKLogger.e(TAG, "Failed to get response body", e);
            }
        }
        InstabugSDKLogger.v(TAG, "inserting network log");
        networkLog.insert(null);
        return response;
    }


    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // A new APMNetworkLog per call keeps log state from being shared between concurrent
        // requests.
        return proceedAndLog(chain, new APMNetworkLog());
    }
}
