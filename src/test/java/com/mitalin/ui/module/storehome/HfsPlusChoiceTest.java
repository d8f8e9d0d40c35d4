package com.mitalin.ui.module.storehome;

import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.module.main.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * With the virtual-store flag on and a virtual store among the suppliers near the address
 * (suppliers/nearby), the first visit to a warehouse store's home asks the user to choose between
 * the nearby store and the virtual store's variety (choices from remote config); the choice is
 * saved on the user.
 */
@RunWith(RobolectricTestRunner.class)
public class HfsPlusChoiceTest extends StartedAppTest {

  @Before public void setUp() {
    System.setProperty("apptimize.flags", "hfs_virtual_store");
    System.setProperty("firebase.remoteconfig.hfs_plus_config_payload", "{\"selectionsEN\": ["
        + "{\"type\": \"convenient\", \"title\": \"Nearby store\", \"descriptions\": [\"Fast delivery\"]},"
        + "{\"type\": \"variety\", \"title\": \"More variety\", \"descriptions\": [\"Wider range\"]}]}");
    OrderTestSupport.signInAt("1 Jalan Ibrahim", 1.4700, 103.7600);
  }

  @After public void clearSettings() {
    System.clearProperty("apptimize.flags");
    System.clearProperty("firebase.remoteconfig.hfs_plus_config_payload");
  }

  @Test public void warehouseStoreAsksForTheChoiceAndSavesIt() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    View root = home.getWindow().getDecorView();
    RecyclerView suppliers = OrderTestSupport.nearbySuppliers(root);
    // The virtual store is not listed; the warehouse supplier is.
    assertEquals(1, suppliers.getAdapter().getItemCount());
    suppliers.findViewHolderForAdapterPosition(0).itemView.performClick();
    waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

    Intent storeHome = shadowOf(home).getNextStartedActivity();
    StoreHomeActivity store = Robolectric.buildActivity(StoreHomeActivity.class, storeHome).setup().get();
    waitFor(() -> store.getSupportFragmentManager().findFragmentByTag("HfsPlusChoicesDialog") != null);
    DialogFragment choice = (DialogFragment)
        store.getSupportFragmentManager().findFragmentByTag("HfsPlusChoicesDialog");
    assertNotNull(choice);
    View sheet = choice.requireView();
    waitFor(() -> shownText(sheet, "Nearby store") != null);
    // Until a choice is made the button takes no tap: it has no choice to send.
    assertFalse(sheet.findViewById(R.id.ui_view_popup_hfs_plus_choice_selection_button).isEnabled());

    OrderTestSupport.click(sheet.findViewById(R.id.ui_view_popup_hfs_plus_choice_left_selection));
    OrderTestSupport.click(sheet.findViewById(R.id.ui_view_popup_hfs_plus_choice_selection_button));
    waitFor(() -> Boolean.FALSE.equals(User.getCurrentUser().chooseHfsPlus));

    assertEquals(Boolean.FALSE, User.getCurrentUser().chooseHfsPlus);
  }
}
