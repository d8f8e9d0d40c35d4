/*
 * A Retrofit Callback that acts only on failures, by showing a long Toast through the application
 * or by logging the user out. Successful responses and their bodies are ignored.
 */
package com.mitalin.callbacks;

import android.util.Log;
import android.widget.Toast;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToastErrorCallback<T> implements Callback<T> {
    private static final String logTag = "c";
    private ICartApplication cartApplication;

    public ToastErrorCallback(ICartApplication cartApplication) {
        this.cartApplication = cartApplication;
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Every non-2xx response is logged first. Then 404 and 503 share one generic toast, 401
        // leads to logout, and any other code stops after the log.
        if (!response.isSuccessful()) {
            Log.e(logTag, "RetrofitErrorResponse: " + response.code() + " | " + response.message());
            switch (response.code()) {
                case 404:
                case 503: {
                    Toast.makeText(cartApplication, cartApplication.getString(R.string.default_error_message_new), Toast.LENGTH_LONG).show();
                    break;
                }

                case 401: {
                    // The tracking event is sent before logout, and both are skipped when no user
                    // is logged in.
                    if (cartApplication.isUserLoggedIn()) {
                        SegmentTracker.trackToggleEvent(true, Boolean.FALSE, null);
                        cartApplication.logout();
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only timeouts and unresolved hosts produce a toast; any other Throwable, including null,
        // is dropped without logging.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(cartApplication, cartApplication.getString(R.string.timeout_error), Toast.LENGTH_LONG).show();
        } else if (t instanceof UnknownHostException) {
            Toast.makeText(cartApplication, cartApplication.getString(R.string.connection_gone), Toast.LENGTH_LONG).show();
        }
    }
}
