// Plain stand-in for the deep-link attribution SDK (g.a.b, not served): there is no attribution server, so a
// session resolves a link to the parameters that the link itself carries (its query), which the deep-link
// router reads as the link data; a session without a link gets an empty object.
package g.a.b;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class b {
    private static b instance;

    public interface f_2 {
        void a(JSONObject referringParams, e_2 error);
    }

    public static synchronized b G(Context context) {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    public static synchronized b M() {
        return G(null);
    }

    public boolean a0(f_2 callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        e_2 error = null;
        if (data != null) {
            try {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            } catch (JSONException | UnsupportedOperationException e) {
                error = new e_2(e.getMessage());
            }
        }
        if (callback != null) {
            callback.a(error == null ? params : null, error);
        }
        return error == null;
    }
}
