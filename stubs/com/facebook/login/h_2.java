// Plain stand-in for the social sign-in SDK's login manager under its shrunk name (com.facebook.login.h_2,
// not rebuilt): e() is the instance, p registers the callback, j logs in, l logs out. There is no
// sign-in service here, so a login answers as a user who grants the access token set in the system
// property facebook.login.token (in place of Facebook's sign-in dialog), or, without it, as a user who
// cancels.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.e_2;
import com.facebook.f_2;

import java.util.Collection;

public class h_2 {
    private static final h_2 instance = new h_2();
    private f_2<i_2> callback;

    public static h_2 e() {
        return instance;
    }

    public void p(e_2 callbackManager, f_2<i_2> callback) {
        this.callback = callback;
    }

    public void j(Fragment fragment, Collection<String> permissions) {
        String token = System.getProperty("facebook.login.token");
        if (callback == null) return;
        if (token == null) callback.onCancel();
        else callback.onSuccess(new i_2(new AccessToken(token)));
    }

    public void l() {
    }
}
