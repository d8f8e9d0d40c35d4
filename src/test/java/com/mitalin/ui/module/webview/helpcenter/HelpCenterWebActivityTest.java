package com.mitalin.ui.module.webview.helpcenter;

import static com.mitalin.OrderTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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
 * Job 20: the drawer's help entry opens the help centre page of the user's country, signed in
 * with the user's token (the page itself is hosted elsewhere: only its address is checked).
 */
@RunWith(RobolectricTestRunner.class)
public class HelpCenterWebActivityTest extends StartedAppTest {

  @Before public void setUp() {
    OrderTestSupport.signIn();
    SharedPreferencesManager.getInstance().saveShouldShowChooseLanguageDialog(false);
  }

  @Test public void drawerHelpOpensTheCountrysHelpCentreForTheUser() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    click(home.findViewById(R.id.ui_view_drawer_main_menu_help_and_contact_us));
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(HelpCenterWebActivity.class.getName(), next.getComponent().getClassName());

    HelpCenterWebActivity page = Robolectric.buildActivity(HelpCenterWebActivity.class, next).setup().get();
    WebView web = page.findViewById(R.id.ui_view_web_content_webview);
    OrderTestSupport.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);

    assertEquals(page.getString(R.string.help_center), page.getSupportActionBar().getTitle());
    String country = ICartApplication.getInstance().getCountryCode().toLowerCase();
    assertEquals("https://help.grocery.example/" + country + "/?clientType=android&userToken="
        + OrderTestSupport.TOKEN + "&lang=en", shadowOf(web).getLastLoadedUrl());
  }
}
