/*
 * Shows a dialog that cannot be cancelled and that asks for an email address. The send button
 * passes the field text to the presenter, which either calls showInvalidEmailError or calls
 * returnEmail and then dismissDialog. The email goes back to the target fragment through its
 * onActivityResult, with this dialog's target request code and RESULT_OK.
 */
package com.mitalin.modules.FeedbackInputEmailDialog;

import android.app.Activity;
import android.content.Intent;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseDialogFragment;
import com.mitalin.android.R;
import com.mitalin.widgets.TextInputLayout.HFTextInputLayout;

public class FeedbackInputEmailDialogFragment extends BaseDialogFragment<FeedbackInputEmailPresenter> implements FeedbackInputEmailView {
    @Override
    protected FeedbackInputEmailPresenter createPresenter() {
        return new FeedbackInputEmailPresenter(getContext());
    }

    @BindView(R.id.textinput_email)
    HFTextInputLayout emailTextInput;

    @Override
    protected boolean isDialogCancelable() {
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_feedback_input_email_dialog;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void returnEmail(String email) {
        // Without a target fragment the email is dropped, but the presenter still dismisses the
        // dialog right after this returns.
        if (getTargetFragment() == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra("ICartConstant.EXTRAS.FEEDBACK_INPUT_EMAIL", email);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, data);
    }

    @Override
    public void showInvalidEmailError() {
        emailTextInput.setError(getString(R.string.not_a_valid_value));
    }

    @OnClick(R.id.button_send_feedback)
    public void onClickSendFeedback() {
        getPresenter().submitEmail(emailTextInput.getEditText().getText().toString());
    }
}
