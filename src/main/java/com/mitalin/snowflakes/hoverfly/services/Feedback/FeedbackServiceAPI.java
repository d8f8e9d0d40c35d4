/*
 * Retrofit declarations for posting a feedback payload and reading the questions of one category.
 */
package com.mitalin.snowflakes.hoverfly.services.Feedback;

import com.mitalin.snowflakes.hoverfly.models.FeedbackPayload;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.snowflakes.hoverfly.response.FeedbackResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FeedbackServiceAPI {

  @POST("customer_feedbacks") Observable<FeedbackResponse> submitFeedback(@Body FeedbackPayload payload);

  /**
   * The category name becomes a URL-encoded path segment, so "checkout" requests
   * feedbacks/checkout/questions.
   */
  @GET("feedbacks/{category}/questions") Observable<FeedbackQuestionsResponse> getQuestions(
      @Path("category") String questionCategoryName);
}
