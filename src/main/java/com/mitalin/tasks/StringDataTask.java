/*
 * Fetches string data for one key through ConfigManager and relays each outcome to the caller's
 * callback, if any. setKey must be called before load, or a null key is passed to fetchStringData.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.managers.ConfigManager;

import java.io.UnsupportedEncodingException;

import okhttp3.ResponseBody;

import org.json.JSONException;

public class StringDataTask implements Task<Object> {

    private String key;

    private ConfigManager configManager;

    public StringDataTask(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void load(final BaseCallback<Object> callback) {
        try {
            configManager.fetchStringData(key, new BaseCallback<Object>(StringDataTask.class.getSimpleName()) {
                @Override
                public void onFailure(Throwable error) {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }

                @Override
                public void onFailureResponse(int errorCode, ResponseBody body) {
                    if (callback != null) {
                        callback.onFailureResponse(errorCode, body);
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    if (callback != null) {
                        callback.onSuccess(object);
                    }
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }

    public void setKey(String key) {
        // Takes effect on the next load call.
        this.key = key;
    }
}
