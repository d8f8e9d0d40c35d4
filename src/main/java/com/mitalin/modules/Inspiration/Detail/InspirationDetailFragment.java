/*
 * Shows a recipe's shopping items in a list, with an add-all-to-cart button and cart and search
 * menu entries, and passes every action to the InspirationDetailController. The order listener is
 * registered in onCreate and removed in onDestroy. onViewCreated reads the arguments, builds the
 * list, shows the main progress and starts the recipe load. onStart redraws the list and onResume
 * sends list tracking again. The add-all button disables itself until the controller turns it back
 * on after the request.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.adapters.ShoppingListItemAdapter;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.common.ICartRestError;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.widgets.Menu.Cart.CartMenuItem;

import okhttp3.ResponseBody;

public class InspirationDetailFragment extends BaseFragment<InspirationDetailController>
    implements InspirationDetailView {

  @BindView(R.id.button_add_all_to_cart)
  Button addAllToCartButton;

  @BindView(R.id.recyclerview_inspiration)
  RecyclerView shoppingItemListRecycler;

  @BindView(R.id.progress_bar_main)
  CircularProgressBar mainProgressBar;
  @BindView(R.id.progress_bar_button)
  CircularProgressBar buttonProgressBar;

  @Override
  protected int getOptionsMenuRes() {
    return R.menu.cart_with_search_menu;
  }

  @Override
  protected InspirationDetailController createPresenter() {
    return new InspirationDetailController(getContext());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_inspiration_list_detail;
  }

  private void bindCartMenu(Menu menu) {
    // Clicks on the cart menu item are handed to onOptionsItemSelected.
    CartMenuItem.findInMenu(menu, this::onOptionsItemSelected);
  }

  private void bindSearchMenu(Menu menu) {
    // Clicks on the search item also go through onOptionsItemSelected and are always reported as
    // handled.
    menu.findItem(R.id.action_search_product).setOnMenuItemClickListener(this::onSearchMenuItemClick);
  }

  private boolean onSearchMenuItemClick(MenuItem item) {
    onOptionsItemSelected(item);
    return true;
  }

  public static InspirationDetailFragment newInstance(Bundle args) {
    InspirationDetailFragment fragment = new InspirationDetailFragment();
    // These arguments are read back in onViewCreated through getSavedArguments.
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getPresenter().registerOrderListener();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters here. readArguments sets the shopping list id that setupList passes on, and
    // setupList creates the adapter that the recipe result is loaded into.
    getPresenter().loadArguments(getSavedArguments());
    getPresenter().setupList(getActivity());
    getPresenter().showLoading();
    getPresenter().loadRecipe();
  }

  @Override
  public void setupRecycler(ShoppingListItemAdapter adapter, LinearLayoutManager
      linearLayoutManager) {
    shoppingItemListRecycler.setLayoutManager(linearLayoutManager);
    shoppingItemListRecycler.setAdapter(adapter);
  }

  public void showButtonProgress() {
    buttonProgressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideButtonProgress() {
    // INVISIBLE keeps the button progress's space in the layout, unlike the GONE used for the main
    // progress.
    buttonProgressBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void enableAddAllButton() {
    addAllToCartButton.setEnabled(true);
  }

  @Override
  public void hideMainProgress() {
    mainProgressBar.setVisibility(View.GONE);
  }

  @OnClick(R.id.button_add_all_to_cart)
  public void addToCart() {
    // The button is disabled before the request so repeated taps cannot add the items twice.
    // enableAddAllButton turns it back on after success or failure.
    addAllToCartButton.setEnabled(false);
    showButtonProgress();
    getPresenter().addAllToCart();
  }

  @Override
  public void showTitle(String title) {
    getActivity().setTitle(title);
  }

  @Override
  public void showMainProgress() {
    mainProgressBar.setVisibility(View.VISIBLE);
  }


  @Override
  public void invalidateOptionsMenu() {
    // An order change can arrive while the fragment has no activity, and then there is nothing to
    // refresh.
    if (getActivity() != null) {
      getActivity().invalidateOptionsMenu();
    }
  }

  @Override
  public void showToast(String message) {
    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
  }

  @Override
  public void showError(ICartApplication application, ResponseBody responseBody) {
    ICartRestError.showMessage(application, responseBody);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in onCreate, so the event bus stops calling into this fragment's
    // presenter.
    getPresenter().unregisterOrderListener();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // Listeners are bound again each time the menu is prepared, including after
    // invalidateOptionsMenu.
    bindCartMenu(menu);
    bindSearchMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_open_cart:
        getPresenter().openCart();
        return true;

      case R.id.action_search_product:
        getPresenter().onSearchMenuSelected();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }


  @Override
  public void onResume() {
    super.onResume();
    // Sends list tracking again on every resume while the adapter holds items.
    getPresenter().refreshTracking();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Redraws the list on every start, provided the adapter exists.
    getPresenter().refreshList();
  }
}
