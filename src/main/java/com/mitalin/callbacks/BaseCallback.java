/*
 * Base for result listeners: subclasses must implement onSuccess(T). A non-null failure is logged
 * under the given tag, and the other hooks do nothing unless overridden.
 */
package com.mitalin.callbacks;

import android.util.Log;

import okhttp3.ResponseBody;

public abstract class BaseCallback<T> {

    private String logTag;

    public BaseCallback(String logTag) {
        this.logTag = logTag;
    }

    public void onFailure(Throwable t) {
        if (t != null) {
            Log.e(logTag, t.getLocalizedMessage(), t);
        }
    }

    public void onFailureResponse(int code, ResponseBody responseBody) {
    }

    public void onCatchException(Exception e) {
    }


    /**
     * Discards the code and forwards, so a subclass that implements only onSuccess(T) receives
     * both success paths.
     */
    public void onSuccess(int code, T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
