/*
 * Sits between the feedback fragment (view) and FeedbackPresenter (interactor), forwarding user
 * actions down and results back up. Calls from the fragment such as readArguments, loadQuestions
 * and submitAnswers go to the interactor, which answers through the FeedbackPresenterView methods
 * here. Those methods hide any progress indicator before showing a dialog or error, so the overlay
 * that blocks exit in handleExit is cleared once a request ends. Submission paths show progress
 * before calling the interactor.
 */
package com.mitalin.modules.Feedback;

import android.content.Context;
import android.os.Bundle;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.snowflakes.hoverfly.models.CustomerFeedback;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;

import java.util.List;
import java.util.Map;

public class FeedbackController extends BasePresenter<FeedbackPresenter, FeedbackRouter, FeedbackView>
        implements FeedbackPresenterView {

    public FeedbackController(Context context) {
        super(context);
    }

    /**
     * Progress was shown by submitAnswers before the interactor found a guest user; hiding it here
     * keeps back navigation working while the e-mail dialog is open.
     */
    @Override
    public void showInputEmailDialog() {
        view.hideProgress();
        view.showInputEmailDialog();
    }

    @Override
    public void showThankYouDialog() {
        view.hideProgress();
        view.showThankYouDialog();
    }

    @Override
    public void showError(Throwable e) {
        view.hideProgress();
        view.showMessage(e.getMessage());
    }

    /**
     * A null or empty map closes the screen directly; one answer or more asks first, e.g. two
     * answered questions bring up the discard dialog.
     */
    public void handleExit(Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers) {
        // Ignore leaving while a submission is in progress
        if (view.isOverlayShown()) return;
        if (answers != null && answers.isEmpty() == false)
            view.showDiscardDialog();
        else
            view.finishActivity();
    }

    @Override
    protected FeedbackPresenter createInteractor() {
        return new FeedbackPresenter();
    }

    @Override
    protected FeedbackRouter createRouter(Context context) {
        return new FeedbackRouter(context);
    }

    public void readArguments(Bundle bundle) {
        getInteractor().readArguments(bundle);
    }

    public void loadQuestions() {
        getInteractor().loadQuestions();
    }

    /**
     * The e-mail comes from the input dialog; the interactor wraps it in a guest user before
     * sending.
     */
    public void sendFeedbackWithEmail(String email, Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers) {
        view.showProgress();
        getInteractor().sendFeedbackWithEmail(email, answers);
    }

    /**
     * Nothing is sent and no progress appears when no question has been answered.
     */
    public void submitAnswers(Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers) {
        if (answers == null || answers.isEmpty()) return;
        view.showProgress();
        getInteractor().submitAnswers(answers);
    }

    @Override
    public void setTitleResId(Integer titleResId) {
        // A null id means no category was read, so the current title is kept.
        if (titleResId == null) return;
        view.setTitleResId(titleResId);
    }

    @Override
    public void showQuestions(List<FeedbackQuestion> questions) {
        view.showQuestions(questions);
    }

    public void showTitle() {
        getInteractor().showTitle();
    }
}
