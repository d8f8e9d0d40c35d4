/*
 * Actions the email presenter asks of its dialog: dismiss it, hand back the email, or show the
 * invalid-email error.
 */
package com.mitalin.modules.FeedbackInputEmailDialog;

import com.mitalin.abstracts.MvpView;

public interface FeedbackInputEmailView extends MvpView {
    void dismissDialog();

    void returnEmail(String email);

    void showInvalidEmailError();
}
