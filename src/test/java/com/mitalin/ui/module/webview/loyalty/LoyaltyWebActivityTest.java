package com.mitalin.ui.module.webview.loyalty;

import static com.mitalin.OrderTestSupport.click;
import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home's loyalty card shows the user's tier and points (GET loyalty); a tap opens the
 * rewards page of the user's country and store, signed in with the user's token, and once the
 * page has loaded it is handed the user and the loyalty data (the page itself is hosted elsewhere:
 * its load is reported to the screen as a web view would).
 */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyWebActivityTest extends StartedAppTest {

  @Before public void setUp() {
    OrderTestSupport.signIn();
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
  }

  @Test public void loyaltyCardOpensTheRewardsPageWithTheUsersPoints() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    View root = home.getWindow().getDecorView();
    waitFor(() -> shownText(root, "500 points") != null);
    assertTrue(shownText(root, home.getString(R.string.silver_member)) != null);

    click(home.findViewById(R.id.component_loyalty_tier));
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(LoyaltyWebActivity.class.getName(), next.getComponent().getClassName());

    LoyaltyWebActivity page = Robolectric.buildActivity(LoyaltyWebActivity.class, next).setup().get();
    WebView web = page.findViewById(R.id.ui_view_web_content_webview);
    waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
    String url = shadowOf(web).getLastLoadedUrl();
    assertEquals("https://loyalty.grocery.example/?clientType=android&clientVersion=3.64&userToken="
        + OrderTestSupport.TOKEN + "&orderCountry=" + ICartApplication.getInstance().getCountryCode()
        + "&lang=en&stockLocationId=1", url);

    shadowOf(web).getWebViewClient().doUpdateVisitedHistory(web, url, false);
    waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
    String script = shadowOf(web).getLastEvaluatedJavascript();
    assertTrue(script, script.startsWith("javascript:setData({"));
    assertTrue(script, script.contains("\"userId\":1"));
    assertTrue(script, script.contains("\"member_tier\":\"silver\""));
    assertTrue(script, script.contains("\"display_point\":\"500 points\""));
  }
}
