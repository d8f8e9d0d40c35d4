/*
 * Builds customer feedback submissions and fetches question sets through FeedbackServiceAPI,
 * wrapping each Retrofit call with the inherited observe(). submitFeedback copies the user's
 * remote id and email, plus the screen and target details, into a CustomerFeedback. It then adds
 * the answers and posts the result inside a FeedbackPayload. No local storage is kept.
 */
package com.mitalin.snowflakes.hoverfly.services.Feedback;

import com.mitalin.snowflakes.hoverfly.models.CustomerFeedback;
import com.mitalin.snowflakes.hoverfly.models.FeedbackPayload;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.snowflakes.hoverfly.response.FeedbackResponse;
import com.mitalin.snowflakes.hoverfly.services.BaseService;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.Map;

public class FeedbackService extends BaseService<FeedbackServiceAPI, BaseStorage> {
  @Override protected Class<FeedbackServiceAPI> serviceClass() {
    return FeedbackServiceAPI.class;
  }

  @Override protected BaseStorage provideStorage() {
    return null;
  }

  /**
   * user must be non-null, since its remoteId and email are read directly; the category id,
   * feedbackableType and feedbackableId are copied unchanged.
   */
  public Observable<FeedbackResponse> submitFeedback(User user, String screenName, long questionCategoryId,
      Map<FeedbackQuestion, CustomerFeedback.FeedbackAnswersAttribute> answers, String feedbackableType,
      long feedbackableId) {
    CustomerFeedback customerFeedback = new CustomerFeedback();
    customerFeedback.userId = user.remoteId;
    customerFeedback.email = user.email;
    customerFeedback.screenName = screenName;
    customerFeedback.feedbackCategory = questionCategoryId;
    customerFeedback.feedbackableType = feedbackableType;
    customerFeedback.feedbackableId = feedbackableId;
    customerFeedback.addAnswers(answers);

    // The request body is this payload, with the feedback set as its customerFeedback field.
    FeedbackPayload payload = new FeedbackPayload();
    payload.customerFeedback = customerFeedback;

    // Only this call passes a second argument to observe, AndroidSchedulers.mainThread().
    return observe(api().submitFeedback(payload), AndroidSchedulers.mainThread());
  }

  public Observable<FeedbackQuestionsResponse> getQuestions(String questionCategoryName) {
    return observe(api().getQuestions(questionCategoryName));
  }
}
