/*
 * Sits between the detail fragment (its view), an InspirationDetailPresenter (its interactor) and
 * an InspirationDetailRouter. View events such as add-all, open cart and search go to the
 * interactor or the router. The interactor's results come back through the
 * InspirationDetailPresenterView callbacks and are pushed to the view. The controller owns one
 * ShoppingListItemAdapter and one layout manager, each created on first request, plus the shopping
 * list id that item clicks use. setupListView must run before showRecipe or onAddAllSuccess,
 * because both use the adapter without a null check.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.adapters.ShoppingListItemAdapter;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecipeData;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;

import java.util.List;

import okhttp3.ResponseBody;

public class InspirationDetailController extends BasePresenter<InspirationDetailPresenter, InspirationDetailRouter, InspirationDetailView> implements InspirationDetailPresenterView {
    public InspirationDetailController(Context context) {
        super(context);
    }

    /**
     * Stays null until setupListView calls getAdapter. Until then updateShoppingListId,
     * addAllToCart, refreshTracking and refreshList do nothing.
     */
    ShoppingListItemAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Read when a product is tapped, so a tap after updateShoppingListId opens the product with
     * the new id rather than the id given at creation.
     */
    private Long currentShoppingListId;

    private void openProductDetail(long shoppingListId, Product product) {
        ProductDetailActivityRouter router = new ProductDetailActivityRouter(product.toParcel());
        router.putShoppingListId(shoppingListId);
        getContext().startActivity(router.create(getContext()));
    }

    @Override
    public void updateShoppingListId(Long id) {
        if (adapter != null) {
            // The adapter and the click id are updated together. If the adapter does not exist
            // yet, the new id is not kept either.
            adapter.setShoppingListId(id);
            currentShoppingListId = id;
        }
    }

    @Override
    public void setupListView(ICartApplication applicationInterface, Activity activity, long shoppingListId) {
        view.setupRecycler(
                getAdapter(applicationInterface, activity, shoppingListId),
                getLayoutManager()
        );
        view.hideButtonProgress();
    }

    @Override
    public void hideMainProgress() {
        view.hideMainProgress();
    }

    public ShoppingListItemAdapter getAdapter(ICartApplication applicationInterface, Activity activity, long shoppingListId) {
        if (adapter == null) {
            // The click handler reads the current shopping list id, which updateShoppingListId keeps
            // in step with the adapter.
            currentShoppingListId = shoppingListId;
            this.adapter = new ShoppingListItemAdapter(applicationInterface, product -> openProductDetail(currentShoppingListId, product), activity);
        }
        return adapter;
    }

    public LinearLayoutManager getLayoutManager() {
        if (layoutManager == null) {
            // Vertical and not reversed, so items run from top to bottom.
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        return layoutManager;
    }

    public void loadArguments(Bundle args) {
        getInteractor().readArguments(args);
    }

    public void openCart() {
        String orderNumber = getInteractor().getOrderNumber();
        // The cart opens only when StringUtils.isNotEmpty accepts the order number.
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(orderNumber)) {
            getRouter().openCart(orderNumber);
        }
    }

    public void addAllToCart() {
        if (adapter != null) {
            // Sends the adapter's items together with its item count and unavailable count. The
            // interactor uses the two counts only for add-to-cart tracking.
            getInteractor().addAllToCart(adapter.getMultipleItems(), adapter.getItemCount(), adapter.countUnavailableItems());
        }
    }

    public void registerOrderListener() {
        getInteractor().registerOrderListener();
    }

    public void loadRecipe() {
        getInteractor().loadRecipeItems();
    }

    public void setupList(Activity activity) {
        getInteractor().setupList(activity);
    }

    public void onSearchMenuSelected() {
        getInteractor().onSearchClicked();
    }

    public void unregisterOrderListener() {
        getInteractor().unregisterOrderListener();
    }

    @Override
    public void setTitle(String title) {
        view.showTitle(title);
    }

    public void onShareResult() {
        getInteractor().shareList();
    }

    public void refreshTracking() {
        // No tracking event is sent for an empty or missing list. For example, three items with
        // one unavailable are tracked as size 3 and unavailable 1.
        if (adapter != null && adapter.getItemCount() > 0) {
            getInteractor().trackListView(adapter.getItemCount(), adapter.countUnavailableItems());
        }
    }

    @Override
    public void invalidateOptionsMenu() {
        view.invalidateOptionsMenu();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected InspirationDetailPresenter createInteractor() {
        // The interactor is an InspirationDetailPresenter, and its output is this controller.
        return new InspirationDetailPresenter();
    }

    @Override
    protected InspirationDetailRouter createRouter(Context context) {
        return new InspirationDetailRouter(context);
    }

    @Override
    public void onAddAllSuccess() {
        // A result that arrives after the view has detached is ignored, and the adapter is left
        // untouched.
        if (!isViewAttached()) {
            return;
        }

        // Order quantities are applied before notifyDataSetChanged, so the redraw already shows
        // them.
        this.adapter.applyOrderQuantities();
        adapter.notifyDataSetChanged();
        view.showToast(getContext().getString(R.string.add_all_to_cart_toast));
        view.hideButtonProgress();
        view.enableAddAllButton();
    }

    public void showLoading() {
        view.showMainProgress();
    }

    @Override
    public void onAddAllFailure() {
        // Restores the button in every failure case, covering both the no-order path and the
        // request callbacks.
        view.hideButtonProgress();
        view.enableAddAllButton();
    }

    @Override
    public void showRecipe(List<Product> productList, RecipeData recipeData) {
        // Recipe data and products go in before the redraw. refreshTracking runs after
        // addProducts, so the tracked count includes the new items.
        adapter.setRecipeData(recipeData);
        adapter.addProducts(productList);
        adapter.notifyDataSetChanged();
        refreshTracking();
        view.hideMainProgress();
    }

    @Override
    public void showError(ICartApplication application, ResponseBody errorResponse) {
        if (isViewAttached()) {
            view.showError(application, errorResponse);
        }
    }

    @Override
    public void openSearch() {
        getRouter().openSearch();
    }
}
