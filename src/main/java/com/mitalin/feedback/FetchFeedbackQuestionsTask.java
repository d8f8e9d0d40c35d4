/*
 * Fetches the questions of one survey: observe looks up the FeedbackService through the
 * ServiceLocator on each call and returns its getQuestions stream for the survey id given at
 * construction. It applies no local mapping or error handling, so the service's values and errors
 * reach subscribers unchanged.
 */
package com.mitalin.feedback;

import androidx.annotation.NonNull;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.snowflakes.hoverfly.services.Feedback.FeedbackService;

import io.reactivex.Observable;

public class FetchFeedbackQuestionsTask extends UseCase<FeedbackQuestionsResponse> {
    private String surveyId;

    public FetchFeedbackQuestionsTask(String surveyId) {
        this.surveyId = surveyId;
    }

    private FeedbackService feedbackService() {
        return ServiceLocator.getService(FeedbackService.class);
    }

    @NonNull
    @Override
    public Observable<FeedbackQuestionsResponse> observe() {
        return feedbackService().getQuestions(surveyId);
    }
}
