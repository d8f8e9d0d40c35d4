package com.mitalin.ui.module.home;

import static com.mitalin.OrderTestSupport.shownText;
import static com.mitalin.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.StartedAppTest;
import com.mitalin.android.R;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.storehome.StoreHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the home: the suppliers near the delivery address (GET suppliers/nearby) show as
 * the home's section; a tapped supplier's nearest store (stock_locations/nearby of the supplier)
 * becomes the user's store and its store home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSuppliersTest extends StartedAppTest {

  @Before public void setUp() {
    OrderTestSupport.signInAt("8 Jalan Maarof", 3.1325, 101.6705);
  }

  @Test public void tappedSupplierBecomesTheStoreAndOpensItsHome() throws Exception {
    MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
    View root = home.getWindow().getDecorView();
    waitFor(() -> shownText(root, "Stores near you") != null);
    View section = shownText(root, "Stores near you");
    assertNotNull(section);
    while (section.getId() != R.id.component_preview) section = (View) section.getParent();
    RecyclerView suppliers = section.findViewById(R.id.ui_view_preview_recycler_view);
    assertEquals(2, suppliers.getAdapter().getItemCount());

    // The second supplier, Pasar Pagi, has one store near the address.
    suppliers.findViewHolderForAdapterPosition(1).itemView.performClick();
    // Home's location-permission request may be recorded before the store screen.
    Intent next;
    do {
      waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
      next = shadowOf(home).getNextStartedActivity();
    } while (next.getComponent() == null);
    assertEquals(StoreHomeActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(Long.valueOf(2L), SharedPreferencesManager.getInstance().getStockLocationId());
    assertEquals("Pasar Pagi Petaling Jaya", SharedPreferencesManager.getInstance().getStockLocationName());
  }
}
