// Stand-in for the Instabug SDK's network layer (its backend is not rebuilt): sends each request
// over HTTP to the address in the system property "instabug.api.url" (a replacement endpoint on
// this machine), on an IO thread, as an observable of one response; a non-2xx answer is an error.
package com.instabug.library.networkv2;

import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReactiveNetworkManager {
    public static final String API_URL_PROPERTY = "instabug.api.url";

    private final OkHttpClient client = new OkHttpClient();

    /**
     * requestType 1 sends the parameters as JSON; 2 sends them, and the file, as multipart form.
     */
    public Observable<RequestResponse> doRequest(int requestType, Request request) {
        return Observable.fromCallable(() -> execute(requestType, request)).subscribeOn(Schedulers.io());
    }

    private RequestResponse execute(int requestType, Request request) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(System.getProperty(API_URL_PROPERTY) + request.getEndpoint());
        for (RequestParameter<?> header : request.getHeaders()) {
            builder.header(header.getKey(), String.valueOf(header.getValue()));
        }
        RequestBody body = null;
        if (requestType == 2) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParameter<?> parameter : request.getParameters()) {
                multipart.addFormDataPart(parameter.getKey(), String.valueOf(parameter.getValue()));
            }
            FileToUpload file = request.getFileToUpload();
            if (file != null) {
                multipart.addFormDataPart(file.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse(String.valueOf(file.getType())), new File(file.getPath())));
            }
            body = multipart.build();
        } else if (!"GET".equals(request.getMethod())) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), request.getRequestBody());
        }
        builder.method(request.getMethod(), body);
        try (Response response = client.newCall(builder.build()).execute()) {
            String text = response.body() != null ? response.body().string() : null;
            if (!response.isSuccessful()) {
                throw new IOException("Request " + request.getEndpoint() + " failed with " + response.code() + ": " + text);
            }
            return new RequestResponse(response.code(), text);
        }
    }
}
