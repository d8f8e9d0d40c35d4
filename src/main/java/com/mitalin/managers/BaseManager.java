package com.mitalin.managers;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.GsonProvider;
import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.country.AuthHelper;

import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base class for managers that call the API.
 */
public abstract class BaseManager {

    protected GsonProvider services;

    protected ICartApplication app;

    public BaseManager(ICartApplication application) {
        services = GsonProvider.getInstance();
        this.app = application;
    }

    /**
     * Runs action only after AuthHelper emits a fresh access token; the emitted user is ignored.
     */
    protected void runWhenReady(Action action) {
        AuthHelper.getFreshAccessToken().subscribe(user -> action.run(), Functions.emptyConsumer());
    }

    /**
     * The JSON body of a request, as UTF-8 bytes.
     */
    protected static RequestBody jsonBody(JSONObject json) throws UnsupportedEncodingException {
        return RequestBody.create(MediaType.parse("application/json"), json.toString().getBytes("UTF-8"));
    }

    /**
     * Sends the call once a fresh token is there. A 2xx reply reaches onSuccess, any other reply
     * onFailureResponse with its code and error body, and a failed call onFailure.
     */
    protected <T> void enqueue(final Call<T> call, final BaseCallback<T> callback) {
        runWhenReady(() -> call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.onSuccess(response.code(), response.body());
                } else {
                    callback.onFailureResponse(response.code(), response.errorBody());
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) callback.onFailure(t);
            }
        }));
    }
}
