/*
 * Shows the list of feedback questions, collects the answers and drives the dialogs around
 * submitting them, delegating every decision to FeedbackController. On creation it reads the
 * arguments and sets the title, then loads questions once its views exist. Submitting either sends
 * right away or first opens an e-mail dialog whose result returns through onActivityResult with
 * request code 29. The progress overlay doubles as a busy flag: while it is visible, leaving
 * through back is ignored. Closing ends in finishActivity, from the thank-you dialog, the discard
 * dialog or an empty exit.
 */
package com.mitalin.modules.Feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.callbacks.DialogButtonListener;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.dialog2.ActionDialogFragment;
import com.mitalin.modules.FeedbackInputEmailDialog.FeedbackInputEmailDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.util2.DialogStyle;
import com.mitalin.util2.DialogUtils;
import com.mitalin.widgets.FeedbackQuestions.FeedbackQuestionsLayout;
import com.mitalin.widgets.GeneralDialog.DialogButton;
import com.mitalin.widgets.GeneralDialog.GeneralDialogBuilder;

import java.util.List;

public class FeedbackFragment extends BaseFragment<FeedbackController> implements FeedbackView {
    @BindView(R.id.progressbar_overlay)
    View overlayProgressBar;
    @BindView(R.id.progressbar)
    CircularProgressBar progressBar;
    @BindView(R.id.feedback_questions)
    FeedbackQuestionsLayout feedbackQuestionsLayout;
    @BindView(R.id.progress_bar_button)
    CircularProgressBar buttonProgressBar;

    public static FeedbackFragment newInstance(Bundle args) {
        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showInputEmailDialog() {
        // The tag lookup stops a second e-mail dialog from stacking on one already showing, e.g.
        // after a quick second submit.
        if (getFragmentManager().findFragmentByTag("FEEDBACK_INPUT_EMAIL_TAG") != null) {
            return;
        }

        FeedbackInputEmailDialogFragment dialog = new FeedbackInputEmailDialogFragment();
        // Request code 29 is matched in onActivityResult, which is how the entered e-mail gets
        // back here.
        dialog.setTargetFragment(FeedbackFragment.this, 29);
        dialog.show(getFragmentManager(), "FEEDBACK_INPUT_EMAIL_TAG");
    }

    @Override
    public void showThankYouDialog() {
        GeneralDialogBuilder dialog = new GeneralDialogBuilder(getContext());
        dialog.setMessageRes(R.string.thank_you);
        dialog.setTitleRes(R.string.your_feedback_means_a_lot_for_us);
        dialog.setIconRes(2131231994);
        // The dialog's only button closes the screen.
        dialog.addButtonRes(DialogButton.ButtonStyle.NEUTRAL, R.string.awesome1, (generalDialog, which, view) -> {
            finishActivity();
        });
        ActionDialogFragment.show(getFragmentManager(), dialog);
    }

    @Override
    public void showDiscardDialog() {
        DialogStyle dialogStyle = new DialogStyle();
        dialogStyle.positiveColor = ContextCompat.getColor(getContext(), R.color.hf_button_text_link_negative);
        // Discard (positive) closes the screen and throws away the answers; Cancel (negative) only
        // dismisses the dialog and keeps the user on the form.
        DialogUtils.showStyledDialog(getContext(), getString(R.string.are_you_sure_you_want_to_discard_your_progress),
                null, getString(R.string.discard), getString(R.string.cancel), null, new DialogButtonListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        finishActivity();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {

                    }
                }, null, dialogStyle);
    }

    /**
     * Called from the activity's back handler; the current answers decide whether to close or to
     * confirm.
     */
    public void checkBeforeExit() {
        getPresenter().handleExit(feedbackQuestionsLayout.getAnswers());
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public boolean isOverlayShown() {
        // isShown is true only when the overlay and all its ancestors are visible and attached,
        // which the controller uses as "a request is running".
        return overlayProgressBar.isShown();
    }

    @Override
    protected FeedbackController createPresenter() {
        return new FeedbackController(getContext());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_feedback;
    }

    /**
     * All three indicators are hidden together so the overlay check and the visible spinners never
     * disagree.
     */
    @Override
    public void hideProgress() {
        buttonProgressBar.setVisibility(View.GONE);
        overlayProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setTitleResId(Integer titleResId) {
        getActivity().setTitle(titleResId);
    }

    @Override
    public void showQuestions(List<FeedbackQuestion> questions) {
        feedbackQuestionsLayout.setData(questions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the e-mail input dialog shown to users who are not logged in
        if (requestCode == 29 && resultCode == Activity.RESULT_OK) {
            String email = data.getStringExtra("ICartConstant.EXTRAS.FEEDBACK_INPUT_EMAIL");
            getPresenter().sendFeedbackWithEmail(email, feedbackQuestionsLayout.getAnswers());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be read first, because showTitle depends on the category they set.
        getPresenter().readArguments(getSavedArguments());
        getPresenter().showTitle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Questions load only after the view exists, since the results are written into the bound
        // questions layout.
        getPresenter().loadQuestions();
    }

    @Override
    public void showProgress() {
        buttonProgressBar.setVisibility(View.VISIBLE);
        overlayProgressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Submitting with no answers does nothing; the controller returns before showing progress.
     */
    @OnClick(R.id.button_submit)
    void submitFeedback() {
        getPresenter().submitAnswers(feedbackQuestionsLayout.getAnswers());
    }
}
