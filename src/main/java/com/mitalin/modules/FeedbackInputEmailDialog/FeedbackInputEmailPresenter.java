package com.mitalin.modules.FeedbackInputEmailDialog;

import android.content.Context;
import android.util.Patterns;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;

/**
 * No interactor or router. This presenter only checks the input and drives the view.
 */
public class FeedbackInputEmailPresenter extends BasePresenter<BaseInteractor, BaseRouter, FeedbackInputEmailView> {
    public FeedbackInputEmailPresenter(Context context) {
        super(context);
    }

    @Override
    protected BaseInteractor createInteractor() {
        return null;
    }

    @Override
    protected BaseRouter createRouter(Context context) {
        return null;
    }

    public void submitEmail(String email) {
        // Passes when StringUtils.isNotEmpty rejects the input or the text matches the platform email pattern. Any
        // other input shows the error and keeps the dialog open.
        if (!org.apache.commons.lang3.StringUtils.isNotEmpty(email) || Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // The result goes out before the dialog is dismissed.
            view.returnEmail(email);
            view.dismissDialog();
        } else {
            view.showInvalidEmailError();
        }
    }
}
