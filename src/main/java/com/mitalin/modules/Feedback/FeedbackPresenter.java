/*
 * Holds the feedback screen's state and talks to the feedback service. readArguments stores
 * source, category and feedbackable id from the launch bundle; loadQuestions fetches the
 * category's questions and keeps the response, whose categoryId sendFeedback later needs.
 * submitAnswers sends straight away for a logged-in user and otherwise asks the view for an
 * e-mail, after which sendFeedbackWithEmail sends as a guest. Results go back through
 * FeedbackPresenterView, and each subscription's disposable is added to the shared subscriptions.
 */
package com.mitalin.modules.Feedback;

import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.snowflakes.hoverfly.models.CustomerFeedback;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.snowflakes.hoverfly.response.FeedbackResponse;
import com.mitalin.snowflakes.hoverfly.services.Feedback.FeedbackService;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;

public class FeedbackPresenter extends BaseInteractor<FeedbackPresenterView> {
    private FeedbackQuestionsResponse questionsResponse;
    private FeedbackCategory category;
    private FeedbackService feedbackService;
    private String source;
    private Long feedbackableId;

    /**
     * Looked up from the ServiceLocator on first use and cached for later calls.
     */
    private FeedbackService getFeedbackService() {
        if (feedbackService == null)
            feedbackService = ServiceLocator.get(FeedbackService.class);
        return feedbackService;
    }

    /**
     * Bundle.getLong returns 0 when the id key is absent; the view is tracked every time this
     * runs.
     */
    public void readArguments(Bundle bundle) {
        source = bundle.getString("ICartConstant.EXTRAS.SOURCE");
        category = (FeedbackCategory) bundle.getSerializable("ICartConstant.EXTRAS.CATEGORY");
        feedbackableId = bundle.getLong("ICartConstant.EXTRAS.FEEDBACKABLE_ID");
        AnalyticsTracker.trackViewFeedback(source);
    }

    public void loadQuestions() {
        // With no category nothing is requested and the question list stays empty, with no error
        // shown.
        if (category == null) return;
        Observable<FeedbackQuestionsResponse> response = getFeedbackService().getQuestions(category.getKey());
        if (response == null) return;
        response.subscribe(new ApiObserver<FeedbackQuestionsResponse>() {
            @Override
            public void onSuccess(FeedbackQuestionsResponse result) {
                // Stored for sendFeedback, which reads its categoryId.
                questionsResponse = result;
                // Moved to the main thread because showQuestions updates widgets.
                runOnMainThread(() -> getOutput().showQuestions(result.questions));
            }

            @Override
            public void onFailure(Throwable e) {
                runOnMainThread(() -> getOutput().showError(e));
            }


            @Override
            public void onSubscribe(Disposable d) {
                getSubscriptions().add(d);
            }
        });
    }

    /**
     * Expects loadQuestions to have succeeded, since categoryId comes from the stored response.
     * The send event is tracked before the null check, so it is recorded even when no request is
     * made.
     */
    public void sendFeedback(User user, Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers) {
        Observable<FeedbackResponse> response = getFeedbackService().submitFeedback(
                user, source, questionsResponse.categoryId, answers,
                category.getType(), feedbackableId);
        AnalyticsTracker.trackSendFeedback();
        if (response == null) return;
        response.subscribe(new ApiObserver<FeedbackResponse>() {
            @Override
            public void onSuccess(FeedbackResponse result) {
                // Whether the sender was logged in is read when the reply arrives.
                AnalyticsTracker.trackFeedbackSent(getApplication().isUserLoggedIn());
                getOutput().showThankYouDialog();
            }

            @Override
            public void onFailure(Throwable e) {
                getOutput().showError(e);
            }

            @Override
            public void onSubscribe(Disposable d) {
                getSubscriptions().add(d);
            }
        });
    }

    public void sendFeedbackWithEmail(String email, Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers) {
        // A guest sender carries only the e-mail entered in the dialog.
        User user = new User();
        user.email = email;
        sendFeedback(user, answers);
    }

    public void submitAnswers(Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers) {
        // Guests have to give an e-mail address first
        if (getApplication().isUserLoggedIn() == false) {
            getOutput().showInputEmailDialog();
            return;
        }
        sendFeedback(getApplication().getCurrentUser(), answers);
    }

    public void showTitle() {
        // Null is passed when no category is set, and the controller then leaves the title
        // unchanged.
        getOutput().setTitleResId(category == null ? null : category.getTitleResId());
    }
}
