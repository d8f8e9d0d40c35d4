package com.mitalin.modules.Feedback;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.models.FeedbackCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Giving feedback: the questions of the category (feedbacks/{category}/questions) are
 * shown, and an answered question is sent (customer_feedbacks) and thanked for.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

  @Before public void signIn() throws Exception {
    // A server of its own for each test: what a test changes (a cancelled order, a refreshed
    // token) stays in it.
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
  }

  @After public void stopServer() {
    OrderTestSupport.stopServer();
  }

  private static CompoundButton firstOption(View view) {
    if (view instanceof CompoundButton) return (CompoundButton) view;
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        CompoundButton option = firstOption(((ViewGroup) view).getChildAt(i));
        if (option != null) return option;
      }
    }
    return null;
  }

  /** Opens the feedback of a delivered order, answers its first question and submits it. */
  private static FeedbackActivity answerAndSubmit() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
        .putExtra("ICartConstant.EXTRAS.SOURCE", "order status")
        .putExtra("ICartConstant.EXTRAS.CATEGORY", FeedbackCategory.ORDER_DELIVERED)
        .putExtra("ICartConstant.EXTRAS.FEEDBACKABLE_ID", 1L);
    FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    View questions = activity.findViewById(R.id.feedback_questions);

    waitFor(() -> firstOption(questions) != null);
    firstOption(questions).setChecked(true);
    click(activity.findViewById(R.id.button_submit));

    waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    return activity;
  }

  @Test public void anAnsweredQuestionIsSent() throws Exception {
    answerAndSubmit();
    Dialog thanks = ShadowDialog.getLatestDialog();
    assertNotNull(thanks);
    assertTrue(thanks.isShowing());
  }

  /** The thank-you dialog's button only closes the screen: no order was cancelled. */
  @Test public void theThanksButtonClosesTheScreen() throws Exception {
    FeedbackActivity activity = answerAndSubmit();

    ViewGroup buttons = ShadowDialog.getLatestDialog().findViewById(R.id.button_container);
    click(buttons.getChildAt(0));

    assertTrue(activity.isFinishing());
    assertFalse(ShadowToast.showedToast(activity.getString(R.string.order_has_been_canceled)));
  }
}
