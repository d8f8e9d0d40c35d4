package com.mitalin.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The age and gender survey of a user who has picked a store but no delivery address yet: the
 * chosen answers go to the server and home follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeAndGenderActivityTest {

  @Before public void setUp() throws Exception {
    OrderTestSupport.startServer();
    OrderTestSupport.signIn();
    SharedPreferencesManager.getInstance().removeMapAddress();
  }

  @After public void tearDown() {
    // Besides stopping both servers, stopServer runs AppStateReset.forgetProcessState, so the next
    // test starts without this one's process state.
    OrderTestSupport.stopServer();
  }

  @Test public void answersAreSavedOnTheServerAndHomeFollows() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgeAndGenderActivity.class);
    // The key is a literal string, and 1 is the seed user's store.
    intent.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", 1L);
    AgeAndGenderActivity survey = Robolectric.buildActivity(AgeAndGenderActivity.class, intent).setup().get();

    OrderTestSupport.click(survey.findViewById(R.id.gender_option_male));
    OrderTestSupport.click(survey.findViewById(R.id.age_option_45_54));
    OrderTestSupport.click(survey.findViewById(R.id.save_age_gender));

    // getNextStartedActivity takes the intent off the queue, so the lambda keeps it in this
    // one-element array instead of asking twice.
    Intent[] next = new Intent[1];
    OrderTestSupport.waitFor(() -> (next[0] = shadowOf(survey).getNextStartedActivity()) != null);
    assertEquals(MainHomeActivity.class.getName(), next[0].getComponent().getClassName());
    JsonObject user = OrderTestSupport.get("users/me");
    assertEquals("male", user.get("gender").getAsString());
    // 45 is the lower bound of the 45 to 54 option tapped above.
    assertEquals(45, user.get("min_age").getAsInt());
  }
}
