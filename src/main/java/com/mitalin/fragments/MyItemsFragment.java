/*
 * Shows one of two lists in a single RecyclerView, chosen by tab: the store's recipes or the
 * user's favourite products, with a button that adds the favourites to the active order. selectTab
 * swaps the adapter and calls refreshList, which resets every state view to a spinner and starts
 * that tab's load. Each reply is shown only if the fragment is still added and the same tab is
 * selected, so a late reply from a tab the user has left is dropped. Favourites take two steps:
 * the shopping list, then one product request per variant, collected into one list before display.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.mitalin.adapters.FavouritesListItemAdapter;
import com.mitalin.adapters.InspirationListAdapter;
import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartRestError;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.models.ShoppingListResponse;
import com.mitalin.modules.Inspiration.Detail.InspirationDetailRouter;
import com.mitalin.modules.MyItems.MyItemsActivity;
import com.mitalin.snowflakes.hoverfly.models.MultipleItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.ShoppingListItem;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The user's lists: the recipes of the store (inspirations) and the favourite products, one tab
 * each. The favourite list holds variant ids, so its products are loaded one variant at a time.
 */
public class MyItemsFragment extends BaseFragment {

  public enum MyItemsTab {
    INSPIRATIONS,
    FAVOURITES
  }

  /**
   * Used both as the tag of every callback here and as the list name sent with addMultipleItems.
   */
  private static final String LIST_NAME = "favourites";

  RadioButton mTabInspiration;
  RadioButton mTabFavorite;
  RecyclerView mList;
  CircularProgressBar mProgressBar;
  CircularProgressBar mProgressBarButton;
  View mEmptyInspirationList;
  View mButtonArea;
  Button mBtnAddToCart;
  ViewGroup emptyStateContainer;
  View lostConnection;

  /**
   * Favourites unless the arguments or the saved state name another tab.
   */
  private MyItemsTab tab = MyItemsTab.FAVOURITES;
  private InspirationListAdapter inspirationAdapter;
  private FavouritesListItemAdapter favoriteAdapter;
  /**
   * The list handed to the inspiration adapter; showInspirations refills it in place and
   * openInspiration indexes into it.
   */
  private List<RecipeListItem> recipes = new ArrayList<>();
  /**
   * The running favourite-product fetch, kept so that a new fetch or the end of the view can
   * cancel it.
   */
  private Disposable productsDisposable;
  /**
   * Set on each pause so the next resume reloads; it is false at the first resume, when
   * onViewCreated's selectTab has already loaded.
   */
  private boolean paused;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Saved state wins over the arguments, so a tab the user picked survives recreation; a bundle
    // without the key keeps the default.
    Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
    if (args != null && args.getSerializable("ICartConstant.KEYS.MY_ITEMS_TAB") != null) {
      tab = (MyItemsTab) args.getSerializable("ICartConstant.KEYS.MY_ITEMS_TAB");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_my_items, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    inspirationAdapter = new InspirationListAdapter(getActivity());
    inspirationAdapter.setItems(recipes);
    inspirationAdapter.setListener(this::openInspiration);
    favoriteAdapter = new FavouritesListItemAdapter(getApplication(), this::openProductDetail, getActivity());
    mList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    mTabInspiration.setOnClickListener(v -> selectTab(MyItemsTab.INSPIRATIONS));
    mTabFavorite.setOnClickListener(v -> selectTab(MyItemsTab.FAVOURITES));
    // Loads the starting tab's list; every later tab tap loads again, even on the tab already
    // shown.
    selectTab(tab);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Favourites change on the product detail screen, so the list is read again on each return.
    if (paused) {
      paused = false;
      refreshList();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the same key that onCreate reads back.
    outState.putSerializable("ICartConstant.KEYS.MY_ITEMS_TAB", tab);
  }

  @Override
  public void onDestroyView() {
    if (productsDisposable != null) {
      // Cancels an unfinished product fetch so its result never reaches views that are gone.
      productsDisposable.dispose();
    }
    super.onDestroyView();
  }

  @Override
  protected String getScreenName() {
    // Follows the tab selected at the time of the call.
    return tab == MyItemsTab.INSPIRATIONS ? "inspiration list" : "favourites";
  }

  private void selectTab(MyItemsTab selected) {
    tab = selected;
    // Tells the host which list is shown only when it is MyItemsActivity; any other host is
    // skipped.
    if (getActivity() instanceof MyItemsActivity) {
      ((MyItemsActivity) getActivity()).setListType(selected);
    }
    mTabInspiration.setChecked(selected == MyItemsTab.INSPIRATIONS);
    mTabFavorite.setChecked(selected == MyItemsTab.FAVOURITES);
    mList.setAdapter(selected == MyItemsTab.INSPIRATIONS ? inspirationAdapter : favoriteAdapter);
    refreshList();
  }

  public void refreshList() {
    // Every state view is hidden and only the spinner shown, so each load starts from the same
    // blank state whatever the last one showed.
    lostConnection.setVisibility(View.GONE);
    emptyStateContainer.setVisibility(View.GONE);
    mEmptyInspirationList.setVisibility(View.GONE);
    mButtonArea.setVisibility(View.GONE);
    mBtnAddToCart.setVisibility(View.GONE);
    mProgressBarButton.setVisibility(View.GONE);
    mProgressBar.setVisibility(View.VISIBLE);
    if (tab == MyItemsTab.INSPIRATIONS) {
      loadInspirations();
    } else {
      loadFavorites();
    }
  }

  private void loadInspirations() {
    getApplication().getLocationRepository().loadRecipes(new BaseCallback<List<RecipeListItem>>(LIST_NAME) {
      @Override
      public void onSuccess(List<RecipeListItem> items) {
        // Display is posted to the main thread, and it is dropped if the fragment has no activity
        // by then.
        onMainThread(() -> showInspirations(items));
      }

      @Override
      public void onFailure(Throwable t) {
        super.onFailure(t);
        onMainThread(() -> showLostConnection());
      }
    });
  }

  private void loadFavorites() {
    // The favourites belong to a user: a guest has none to load.
    if (!getApplication().isUserLoggedIn()) {
      // An empty list takes showFavorites' empty branch: the empty state shows and the add button
      // stays hidden.
      showFavorites(new ArrayList<>());
      return;
    }
    getApplication().getLocationRepository().loadFavorites(new BaseCallback<ShoppingListResponse>(LIST_NAME) {
      @Override
      public void onSuccess(ShoppingListResponse response) {
        // A reply that comes after the fragment has left, or after the user switched to
        // inspirations, is ignored, so no product fetch starts for it.
        if (!isAdded() || tab != MyItemsTab.FAVOURITES) return;
        // The list id is given to the adapter before its products load.
        favoriteAdapter.setShoppingListId(response.shoppingList.remoteId);
        loadFavoriteProducts(response.shoppingList.items);
      }

      @Override
      public void onFailure(Throwable t) {
        super.onFailure(t);
        onMainThread(() -> showLostConnection());
      }
    });
  }

  private void loadFavoriteProducts(List<ShoppingListItem> items) {
    long stockLocationId = getApplication().getStockLocationId2();
    ProductService productService = ServiceLocator.getService(ProductService.class);
    // Any earlier fetch is cancelled first, so two quick refreshes cannot both fill the list.
    if (productsDisposable != null) {
      productsDisposable.dispose();
    }
    // concatMap runs one variant request at a time in list order and flattens each response's
    // products, so the shown order follows the shopping list, and toList then emits once. For
    // example, three items whose second response has null products give a list of two. No items
    // give an empty list and the empty state; one failing request fails the whole chain and shows
    // the lost-connection view.
    productsDisposable = Observable.fromIterable(items != null ? items : new ArrayList<ShoppingListItem>())
        .concatMap(item -> productService.fetchProductByVariantId(stockLocationId, item.variant_id))
        .concatMap(response -> Observable.fromIterable(
            response.products != null ? response.products : new ArrayList<Product>()))
        .toList()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::showFavorites, error -> showLostConnection());
  }

  /**
   * The list's replies may come on the network's thread; the views are changed on the main one.
   */
  private void onMainThread(Runnable action) {
    // Without an activity the action is dropped, which covers replies that arrive after the
    // fragment was detached.
    if (getActivity() != null) {
      getActivity().runOnUiThread(action);
    }
  }

  private void showInspirations(List<RecipeListItem> items) {
    // Skipped when the fragment is gone, its list view is unbound, or the user has moved to the
    // favourites tab.
    if (!isAdded() || mList == null || tab != MyItemsTab.INSPIRATIONS) return;
    recipes.clear();
    // A null reply counts as no recipes.
    if (items != null) recipes.addAll(items);
    inspirationAdapter.notifyDataSetChanged();
    mProgressBar.setVisibility(View.GONE);
    // The no-inspirations view shows only when the list is empty.
    mEmptyInspirationList.setVisibility(recipes.isEmpty() ? View.VISIBLE : View.GONE);
  }

  private void showFavorites(List<Product> products) {
    if (!isAdded() || mList == null || tab != MyItemsTab.FAVOURITES) return;
    // Both the items and the cached quantities are cleared, so nothing of the previous load
    // remains before the new products are added.
    favoriteAdapter.clearItems();
    favoriteAdapter.clearQuantityCache();
    favoriteAdapter.addProducts(products);
    favoriteAdapter.notifyDataSetChanged();
    mProgressBar.setVisibility(View.GONE);
    // For example, with no products the empty state shows and the button area and add button hide;
    // with products it is the other way round, and the button is enabled again.
    boolean empty = products.isEmpty();
    emptyStateContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
    mButtonArea.setVisibility(empty ? View.GONE : View.VISIBLE);
    mBtnAddToCart.setVisibility(empty ? View.GONE : View.VISIBLE);
    mBtnAddToCart.setEnabled(true);
  }

  private void showLostConnection() {
    // Also reached from the product fetch's error; it hides the spinner whatever tab is selected.
    if (!isAdded() || mList == null) return;
    mProgressBar.setVisibility(View.GONE);
    lostConnection.setVisibility(View.VISIBLE);
  }

  private void openInspiration(int position) {
    // An out-of-range position, such as one from a click on a list that has since been refilled,
    // is ignored.
    if (position < 0 || position >= recipes.size()) return;
    RecipeListItem item = recipes.get(position);
    Bundle extras = new Bundle();
    extras.putLong("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_ID", item.remoteId);
    extras.putString("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_NAME", item.name);
    extras.putInt("ICartConstant.EXTRAS.POSITION", position);
    new InspirationDetailRouter(getActivity()).open(extras);
  }

  private void openProductDetail(Product product) {
    // Marked as opened from the favourites list and given the same stock location that the
    // favourites were loaded with.
    ProductDetailActivityRouter router = new ProductDetailActivityRouter(product.toParcel());
    router.putIsFromFavoritesList(true);
    router.putStockLocationId(getApplication().getStockLocationId2());
    startActivity(router.create(getActivity()));
  }

  /**
   * Adds one more of every favourite product to the cart, as the recipe screen does.
   */
  public void addToCart() {
    Order order = getApplication().getActiveOrder();
    // Nothing happens without an active order, or before onViewCreated has created the adapter.
    if (order == null || favoriteAdapter == null) return;
    List<MultipleItem> items = favoriteAdapter.getMultipleItems();
    for (MultipleItem item : items) {
      // Each quantity read from the adapter is raised by one before sending, for example 2 becomes
      // 3.
      item.setQuantity(item.getQuantity() + 1);
    }
    // The button stays disabled with its spinner shown until onAddToCartFinished runs on one of
    // the outcomes below.
    mBtnAddToCart.setEnabled(false);
    mProgressBarButton.setVisibility(View.VISIBLE);
    try {
      getApplication().getOrderService().addMultipleItems(order.number,
          getApplication().getStockLocationId2(), items, LIST_NAME, null, false,
          new BaseCallback<MultipleLineItemResponse>(LIST_NAME) {
            @Override
            public void onSuccess(MultipleLineItemResponse response) {
              onMainThread(() -> onAddedToCart());
            }

            @Override
            public void onFailure(Throwable throwable) {
              super.onFailure(throwable);
              onMainThread(() -> onAddToCartFinished());
            }

            @Override
            public void onFailureResponse(int statusCode, ResponseBody errorBody) {
              onMainThread(() -> {
                // The server's error is shown before the button is restored.
                ICartRestError.showMessage(getApplication(), errorBody);
                onAddToCartFinished();
              });
            }
          });
    } catch (Exception e) {
      // A failure thrown while sending the request restores the button directly, without a
      // message.
      onAddToCartFinished();
    }
  }

  private void onAddedToCart() {
    if (!isAdded() || mList == null) return;
    // The adapter takes its quantities from the updated order before the list is redrawn.
    favoriteAdapter.applyOrderQuantities();
    favoriteAdapter.notifyDataSetChanged();
    Toast.makeText(getActivity(), R.string.add_all_to_cart_toast, Toast.LENGTH_LONG).show();
    onAddToCartFinished();
  }

  private void onAddToCartFinished() {
    // Returns when mList is null, so nothing is touched once the view's fields have been cleared.
    if (mList == null) return;
    mProgressBarButton.setVisibility(View.GONE);
    mBtnAddToCart.setEnabled(true);
  }
}
