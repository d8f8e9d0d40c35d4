// Plain stand-in for the social sign-in SDK's login manager (not rebuilt): there is no sign-in
// service here, so a login answers as a user who grants the access token set in the system property
// facebook.login.token (in place of Facebook's sign-in dialog), or, without it, as a user who cancels.
package com.facebook.login;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        String token = System.getProperty("facebook.login.token");
        if (callback == null) return;
        if (token == null) callback.onCancel();
        else callback.onSuccess(new LoginResult(new AccessToken(token)));
    }

    public void logOut() {
    }
}
