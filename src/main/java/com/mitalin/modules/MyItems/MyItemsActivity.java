/*
 * Hosts the my-items screen. It places a MyItemsFragment built from the launch intent's extras,
 * shows a cart-and-search options menu, and hands both menu actions to MyItemsController. Along
 * with a search request it sends the remembered tab type, which the controller side uses to label
 * where search was opened from. On creation it asks the order and stock-location view models to
 * load into the activity's event observable, and the loaded results come back through the two
 * subscriber methods.
 */
package com.mitalin.modules.MyItems;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseFragment;
import com.mitalin.abstracts.MvpView;
import com.mitalin.android.R;
import com.mitalin.fragments.MyItemsFragment;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;
import com.mitalin.widgets.Menu.Cart.CartMenuItem;

public class MyItemsActivity extends BaseActivity<BaseFragment, MyItemsController> implements MvpView {
    /**
     * Defaults to FAVOURITES until setListType replaces it; searchProducts receives whatever value
     * is current when the search item is tapped.
     */
    private MyItemsFragment.MyItemsTab listType = MyItemsFragment.MyItemsTab.FAVOURITES;
    StockLocationViewModel stockLocationViewModel;
    OrderViewModel orderViewModel;

    private void setupCartMenu(Menu menu) {
        // Gives the cart item found in the menu this activity's onOptionsItemSelected as its
        // handler, the same method that routes action_open_cart to the controller.
        CartMenuItem.findInMenu(menu, this::onOptionsItemSelected);

    }

    @Override
    protected MyItemsController createPresenter() {
        // The controller receives this activity as its Context.
        return new MyItemsController(this);
    }

    public void setListType(MyItemsFragment.MyItemsTab listType) {
        this.listType = listType;
    }

    @Override
    protected BaseFragment createFragment(Bundle savedInstanceState) {
        return null;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.my_list);
    }

    @Override
    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    public MyItemsFragment.MyItemsTab getListType() {
        return listType;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and relies on onInitiateViewModel having assigned both view
        // models by then, or these calls throw NullPointerException; results arrive as events on
        // getEventObservable.
        orderViewModel.getCurrentOrder(getEventObservable());
        stockLocationViewModel.fetchCurrentStockLocation(getEventObservable());
    }

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        // ViewModelProviders.of(this) scopes both view models to this activity, so the same
        // instances come back across configuration changes.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel.class);
        stockLocationViewModel = ViewModelProviders.of(this).get(StockLocationViewModel.class);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search_product:
                getPresenter().searchProducts(getListType());
                return true;
            case R.id.action_open_cart:
                getPresenter().openCart();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getOptionsMenuRes() {
        return R.menu.cart_with_search_menu;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        setupCartMenu(menu);
        // The cart item is wired again each time the menu is prepared, before the base class
        // finishes preparation.
        return super.onPrepareOptionsMenu(menu);
    }

    public void onOrderNumberChanged(String orderNumber) {
        // No-op on this screen.
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void subscribeFetchCurrentOrder(OrderLoaded event) {
        String orderNumber = event.getOrder().number;
        StockLocation stockLocation = event.getOrder().getStockLocation();
    }

    @Subscribe(value = StockLocationViewModel.class)
    public void subscribeFetchCurrentStockLocation(StockLocationLoaded event) {
        StockLocation stockLocation = event.getData();
    }

    @Override
    protected MyItemsFragment createDefaultFragment(Bundle savedInstanceState) {
        MyItemsFragment fragment = new MyItemsFragment();
        // The intent's extras become the fragment's arguments as they are; with no intent the
        // fragment starts without arguments.
        if (getIntent() != null) fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
