/*
 * Tests the category picker screen; this class starts and stops the API server itself once per
 * class and signs in before each test. The first test waits for the Dairy & Eggs tile and checks
 * that the list is shown and its progress view hidden. It then taps the tile and checks that the
 * intent started for CategoryActivity carries taxon 20, stock location 1 and a name containing
 * Dairy. The second test emits an empty Loaded and then a Loading straight into the activity's
 * event observable, and after each main-looper drain it checks the visibility of the picker, the
 * progress view and the list.
 */
package com.mitalin.ui.module.categorypicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.ui.component.category.categorypicker.CategoryPickerListComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.module.category.CategoryActivity;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Browse categories: the picker lists the categories of the store that the server stand-in
 * answers, and a tapped one opens its products.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryPickerActivityTest {

  /**
   * Runs once before the whole class, and every test relies on the server being up.
   */
  @BeforeClass public static void startServer() throws Exception {
    OrderTestSupport.startServer();
  }

  /**
   * Stops the server after the last test of the class.
   */
  @AfterClass public static void stopServer() {
    OrderTestSupport.stopServer();
  }

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  /**
   * Scans only the attached child rows, so a tile scrolled out of view is not found; returns the
   * first row whose category text contains the name, or null if none does.
   */
  private static View tileNamed(RecyclerView list, String name) {
    for (int i = 0; i < list.getChildCount(); i++) {
      // A row without this text view gives null, and the check below skips it.
      TextView text = list.getChildAt(i).findViewById(R.id.ui_view_item_category_menu_text);
      if (text != null && text.getText().toString().contains(name)) {
        return list.getChildAt(i);
      }
    }
    return null;
  }

  @Test public void tappedCategoryOfTheStoreOpensItsProducts() throws Exception {
    // putSupplierId(1L) adds the supplier to the intent; the second test leaves it out.
    Intent intent = CategoryPickerActivityRouter.newInstance(1L).putSupplierId(1L)
        .create(RuntimeEnvironment.getApplication());
    CategoryPickerActivity activity =
        Robolectric.buildActivity(CategoryPickerActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.ui_view_category_list_recycler_view);

    // The tiles arrive after setup, so the checks wait until the named tile is attached.
    OrderTestSupport.waitFor(() -> tileNamed(list, "Dairy & Eggs") != null);
    assertEquals(View.VISIBLE, list.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.ui_view_category_list_progress_view).getVisibility());
    View dairy = tileNamed(list, "Dairy & Eggs");
    assertNotNull(dairy);

    // The click goes to the item_category_menu view inside the tile, not to the row itself.
    OrderTestSupport.click(dairy.findViewById(R.id.item_category_menu));
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
    // The taxon id comes back as a serializable Long, so it is compared with Long.valueOf(20); an
    // int 20 would box to Integer and never be equal.
    assertEquals(Long.valueOf(20), opened.getSerializableExtra("taxonId"));
    // The default -1 makes a missing extra fail the check instead of passing unnoticed.
    assertEquals(1L, opened.getLongExtra("stockLocationId", -1));
    assertTrue(opened.getStringExtra("taxonName").contains("Dairy"));
  }

  @Test public void storeWithoutCategoriesHidesThePickerUntilTheNextLoad() throws Exception {
    Intent intent = CategoryPickerActivityRouter.newInstance(1L).create(RuntimeEnvironment.getApplication());
    CategoryPickerActivity activity =
        Robolectric.buildActivity(CategoryPickerActivity.class, intent).setup().get();
    View picker = activity.findViewById(R.id.component_category_picker_list);
    RecyclerView list = activity.findViewById(R.id.ui_view_category_list_recycler_view);
    // A real load fills the adapter first, so the events emitted below act on a populated picker.
    OrderTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

    // An empty Loaded result should hide the whole picker component, not just the list.
    activity.getEventObservable().emit(CategoryPickerListComponent.class, new Loaded<>(Collections.emptyList()));
    // Drains the main looper, so the event's UI changes are applied before the visibility is
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.GONE, picker.getVisibility());

    // A Loading event after that brings the picker back, with the progress view shown and the list
    // hidden.
    activity.getEventObservable().emit(CategoryPickerListComponent.class, new Loading());
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, picker.getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ui_view_category_list_progress_view).getVisibility());
    assertEquals(View.GONE, list.getVisibility());
  }
}
