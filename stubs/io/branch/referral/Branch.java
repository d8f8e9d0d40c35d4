// Plain stand-in for the deep-link attribution SDK (io.branch.referral, not served): there is no attribution server, so a
// session resolves a link to the parameters that the link itself carries (its query), which the deep-link
// router reads as the link data; a session without a link gets an empty object.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
        }
        return instance;
    }

    public static synchronized Branch getInstance() {
        return getAutoInstance(null);
    }

    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        BranchError error = null;
        if (data != null) {
            try {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            } catch (JSONException | UnsupportedOperationException e) {
                error = new BranchError(e.getMessage());
            }
        }
        if (callback != null) {
            callback.onInitFinished(error == null ? params : null, error);
        }
        return error == null;
    }
}
