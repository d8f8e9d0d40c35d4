// Plain stand-in for the social sign-in SDK's result callback under its shrunk name (com.facebook.f_2,
// not rebuilt); a(...) is the error callback.
package com.facebook;

public interface f_2<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void a(FacebookException error);
}
