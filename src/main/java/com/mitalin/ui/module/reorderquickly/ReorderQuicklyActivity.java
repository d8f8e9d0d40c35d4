/*
 * Runs a two-tab reorder screen: a pager whose first page lists past orders and second lists past
 * items, both scoped to the stock location held in the activity's fields.
 * ReorderQuicklyActivity_ExtrasBinding fills those fields from the launching intent. onDidCreate
 * joins the tabs to the pager, opens the requested tab and subscribes the order view model. The
 * menu's cart button becomes a CartMenuComponent, and its open-cart event routes to the cart
 * screen. Both view models stay null until onInitiateViewModel runs, so onDidCreate and
 * onPrepareOptionsMenu depend on it having run first.
 */
package com.mitalin.ui.module.reorderquickly;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.component.cart.menu.CartMenuComponent;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.pastitemlist.PastItemListFragmentRouter;
import com.mitalin.ui.module.pastorder.PastOrderFragmentRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.util.NullSafeUtils;

public class ReorderQuicklyActivity extends BaseActivity {
  @BindView(com.instabug.all.R.id.tab_layout) TabLayout tabLayout;
  @BindView(R.id.view_pager) ViewPager viewPager;

  @VisibleForTesting OrderViewModel orderViewModel;
  StockLocationViewModel stockLocationViewModel;

  /**
   * tabPosition and stockLocationId stay null unless bound. A null tabPosition keeps the pager on
   * its default page, and a null stockLocationId skips loading the current order.
   */
  Integer tabPosition;
  Long stockLocationId;
  String stockLocationName;
  /**
   * Stays 0 when no supplier id is bound, and is passed as is to the past-orders page.
   */
  long supplierId = 0L;

  @VisibleForTesting
  FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

    @Override public Fragment getItem(int position) {
      if (position == 0) {
        return new PastOrderFragmentRouter(stockLocationId, stockLocationName, supplierId).create();
      }
      return new PastItemListFragmentRouter(stockLocationId).create();
    }

    @Nullable @Override public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return getString(R.string.past_orders);
      }

      return getString(R.string.past_items);
    }

    @Override public int getCount() {
      return 2;
    }
  };

  @Override protected int getLayoutResId() {
    return R.layout.activity_reorder_quickly;
  }

  /**
   * Unboxes the id, so it must be non-null.
   */
  private void loadCurrentOrder(Long stockLocationId) {
    orderViewModel.getCurrentOrder(getEventObservable(), stockLocationId.longValue());
  }

  /**
   * Receives the IntentOpenCart event raised by the cart menu component and opens the cart for
   * that event's order number.
   */
  @Subscribe(CartMenuComponent.class)
  public void intentOpenCart(IntentOpenCart intentOpenCart) {
    startActivity(new CartActivityRouter(intentOpenCart.getOrderNumber()).create(this));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_reorder_quickly, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    tabLayout.setupWithViewPager(viewPager);
    viewPager.setAdapter(adapter);
    // Runs after setAdapter so the pages exist when the tab is selected, for example tabPosition 1
    // opens past items.
    if (tabPosition != null) {
      viewPager.setCurrentItem(tabPosition);
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);
      getSupportActionBar().setTitle(R.string.reorder_quickly);
    }
    orderViewModel.subscribeOrderSet(getEventObservable());
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    orderViewModel = getViewModelProvider().get(OrderViewModel.class);
    stockLocationViewModel = getViewModelProvider().get(StockLocationViewModel.class);
  }

  /**
   * The menu can be prepared more than once, so the component registration, the order load and the
   * stock-location fetch repeat each time. findItem relies on the menu inflated in
   * onCreateOptionsMenu holding action_open_cart.
   */
  @Override public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem btnCart = menu.findItem(R.id.action_open_cart);
    ComponentProviders.of(this).add(CartMenuComponent.class, btnCart.getActionView());
    // Loads the current order only when a stock location id was passed in
    NullSafeUtils.consumeIfPresent(stockLocationId, this::loadCurrentOrder);
    stockLocationViewModel.fetchCurrentStockLocation(getEventObservable());
    return super.onPrepareOptionsMenu(menu);
  }

  @Override public boolean onSupportNavigateUp() {
    // The up arrow acts like the back button, and returning true marks the navigation as handled.
    onBackPressed();
    return true;
  }
}
