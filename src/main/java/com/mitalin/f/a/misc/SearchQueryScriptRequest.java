/*
 * Builds a javascript: URL that calls setSearchQuery with the query wrapped in a JSON object. It
 * emits that string once through UseCase's execute helper, then completes.
 */
package com.mitalin.f.a.misc;

import androidx.annotation.NonNull;

import com.mitalin.search.UseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchQueryScriptRequest extends UseCase<String> {
    private final String searchQuery;

    public SearchQueryScriptRequest(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    private void emitSearchQuery(ObservableEmitter<String> emitter) {
        String emitValue = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("search_query", searchQuery);
            String jsMethodName = "setSearchQuery";
            String jsInterfaceName = "";
            // The interface name is empty, so the query milk yields
            // javascript:setSearchQuery({"search_query":"milk"}).
            emitValue = "javascript:" + jsInterfaceName + jsMethodName + "(" + jsonObject + ")";
        } catch (JSONException e) {
            emitError(emitter, e);
        }

        if (emitValue(emitter, emitValue)) {
            emitter.onComplete();
        }
    }

    @NonNull
    @Override
    public Observable<String> observe() {
        return execute(this::emitSearchQuery);
    }
}
