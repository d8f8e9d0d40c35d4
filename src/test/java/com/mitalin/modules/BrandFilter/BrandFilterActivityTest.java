package com.mitalin.modules.BrandFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.OrderTestSupport;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.BrandFilter;
import com.mitalin.snowflakes.hoverfly.models.Brand;
import com.mitalin.snowflakes.hoverfly.models.Filters;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 37, brand filter: the brands of the list's filters are offered, and the ticked ones become
 * the app's brand filter, which the product list applies when it resumes.
 */
@RunWith(RobolectricTestRunner.class)
public class BrandFilterActivityTest {

  @Before public void signIn() {
    OrderTestSupport.signIn();
  }

  private static Brand brand(long id, String name) {
    Brand brand = new Brand();
    brand.id = id;
    brand.name = name;
    return brand;
  }

  @Test public void tickedBrandBecomesTheFilterOfTheList() {
    Filters filters = new Filters();
    filters.brands = new ArrayList<>();
    filters.brands.add(brand(1, "Farm Fresh"));
    filters.brands.add(brand(2, "Dairy Best"));
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandFilterActivity.class)
        .putExtra("ICartConstant.KEYS.FILTERS", filters.toParcel())
        .putExtra("ICartConstant.KEYS.TAXON", 11L);
    BrandFilterActivity activity = Robolectric.buildActivity(BrandFilterActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView brands = activity.findViewById(R.id.recyclerview_brand);
    assertEquals(2, brands.getAdapter().getItemCount());
    brands.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
    brands.layout(0, 0, 1080, 2000);

    OrderTestSupport.click(brands.getChildAt(1).findViewById(R.id.layout_checkbox_container));
    OrderTestSupport.click(activity.findViewById(R.id.button_apply));

    BrandFilter chosen = ((ICartApplication) RuntimeEnvironment.getApplication()).getBrandFilter(false);
    assertEquals("2", chosen.brandIds);
    assertEquals("Dairy Best", chosen.brandName);
    assertTrue(activity.isFinishing());
  }
}
