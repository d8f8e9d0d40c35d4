/*
 * Runs a paged search through UserManager and passes the result or error on to the caller's
 * callback, if one is given.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.UserManager;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

public class SearchTask implements Task<Object> {

    private String query;

    private UserManager userManager;


    private Integer page;


    private Integer pageSize;

    public SearchTask(String query, Integer page, Integer pageSize) {
        this.query = query;
        this.page = page;
        this.pageSize = pageSize;
        // The manager comes from getAddressRepository on the shared application instance, fetched
        // once at construction.
        userManager = ICartApplication.getInstance().getAddressRepository();
    }

    @Override
    public void load(final BaseCallback<Object> callback) {
        try {
            // query, page and pageSize are passed as given, nulls included.
            userManager.search(query, page, pageSize, new BaseCallback<Object>(SearchTask.class.getSimpleName()) {
                @Override
                public void onFailure(Throwable error) {
                    if (callback != null) {
                        callback.onFailure(error);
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
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure(e);
            }
        }
    }
}
