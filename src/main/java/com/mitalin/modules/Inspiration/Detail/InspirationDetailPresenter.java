/*
 * Does the data and order work for the inspiration detail screen and reports each outcome to its
 * output, the controller. readArguments stores the list id, name and position, which the list
 * setup, the recipe load and tracking read later, so it must run first. loadRecipeItems fetches
 * the recipe from RecipeListService and turns the response into products and a RecipeData.
 * addAllToCart posts the items to the active order through the application's order service. An
 * event bus listener redraws the list and the menu whenever the current order changes.
 */
package com.mitalin.modules.Inspiration.Detail;

import android.app.Activity;
import android.os.Bundle;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.common.AppEventBus;
import com.mitalin.events.EventListener;
import com.mitalin.managers.ConfigManager;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.models.MultipleLineItemResponse;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.receivers.AppChooserReceiver;
import com.mitalin.snowflakes.hoverfly.models.MultipleItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecipeData;
import com.mitalin.snowflakes.hoverfly.response.RecipeItemResponse;
import com.mitalin.snowflakes.hoverfly.services.RecipeList.RecipeListService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

public class InspirationDetailPresenter extends BaseInteractor<InspirationDetailPresenterView> {
    /**
     * Null when the argument is missing. An empty or null name lets the recipe response supply the
     * title.
     */
    private String shoppingListName;
    /**
     * Passed both as the list name on the add-all request and to the callback's constructor.
     */
    private String recommendedListName = "Recommended List";
    private Long shoppingListId;
    /**
     * Read only for inspiration detail tracking; it is 0 when the argument is absent.
     */
    private int position;
    /**
     * Kept in a field so that removeCurrentOrderListener receives the same object that
     * addCurrentOrderListener registered.
     */
    private EventListener orderListener = (EventListener<Order>) this::onOrderChanged;


    private void onOrderChanged(Object object, AppEventBus.EventType eventType, Order newOrder) {
        getOutput().refreshList();
        getOutput().invalidateOptionsMenu();
    }

    public void unregisterOrderListener() {
        getApplication().getEventBus().removeCurrentOrderListener(orderListener);
    }

    public void trackAddToCart(Integer size, Integer unavailableProductCount) {
        AnalyticsTracker.trackAddAllToCart(shoppingListId, size, unavailableProductCount, "inspiration detail");
    }

    public void shareList() {
        SegmentTracker.trackSearchSuggest(AppChooserReceiver.getChosenApp());
    }

    public void trackListView(Integer size, Integer unavailableProductCount) {
        SegmentTracker.trackInspirationDetail(shoppingListId, size, unavailableProductCount, position);
        SegmentTracker.setScreen("store inspiration list");

    }

    public void addAllToCart(List<MultipleItem> items, Integer size, Integer unavailableProductCount) {
        // With no active order, the failure is reported before any item quantity changes.
        if (getOrderNumber() == null) {
            getOutput().onAddAllFailure();
            return;
        }
        // Each item's quantity is raised by one in place before sending, so an item at 0 goes out
        // as 1 and an item at 2 goes out as 3.
        for (MultipleItem item : items) {
            item.setQuantity(item.getQuantity() + 1);
        }
        try {
            final ConfigManager orderService = getApplication().getOrderService();
            orderService.addMultipleItems(
                    getApplication().getActiveOrder().number,
                    getApplication().getStockLocationId2(),
                    items,
                    this.recommendedListName,
                    null,
                    false,
                    new BaseCallback<MultipleLineItemResponse>(this.recommendedListName) {
                        @Override
                        public void onSuccess(MultipleLineItemResponse response) {
                            getOutput().onAddAllSuccess();
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            getOutput().onAddAllFailure();
                        }

                        @Override
                        public void onFailureResponse(int statusCode, ResponseBody errorBody) {
                            // Besides the base handling, the error body is shown and the button is
                            // restored.
                            super.onFailureResponse(statusCode, errorBody);
                            getOutput().showError(getApplication(), errorBody);
                            getOutput().onAddAllFailure();
                        }
                    }
            );
            // Tracking runs once the request is issued, without waiting for its result. It is
            // skipped if the call throws.
            trackAddToCart(
                    size,
                    unavailableProductCount
            );
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void registerOrderListener() {
        getApplication().getEventBus().addCurrentOrderListener(orderListener);
    }


    public void loadRecipeItems() {
        Long stockLocationId = getApplication().getStockLocationId2();
        Observable<RecipeItemResponse> response = new RecipeListService().recipeItems(shoppingListId, stockLocationId);

        // With no Observable the method returns without hiding the main progress or notifying the
        // output.
        if (response == null) {
            return;
        }

        response.subscribe(new ApiObserver<RecipeItemResponse>() {
            @Override
            public void onSuccess(RecipeItemResponse response) {
                List<Product> productList = new ArrayList<>();
                // A null product list becomes an empty one, so showRecipe always receives a list.
                if (response.products != null) {
                    productList = response.products;
                }

                RecipeData recipeData = new RecipeData();
                recipeData.difficulty = response.displayDifficulty;
                recipeData.link = response.link;
                recipeData.photo = response.photo;
                recipeData.name = response.name;
                recipeData.servingPortion = response.displayServingPortion;
                recipeData.timeToCook = response.displayTimeToCook;
                recipeData.shoppingListId = shoppingListId;

                getOutput().showRecipe(productList, recipeData);
                // Runs after showRecipe, so the id reaches the adapter and the click handler once
                // the products are in place.
                getOutput().updateShoppingListId(shoppingListId);

                // The response name replaces the title only when StringUtils.isEmpty accepts shoppingListName.
                if (StringUtils.isEmpty(shoppingListName)) {
                    getOutput().setTitle(response.name);
                }
            }

            @Override
            public void onFailure(Throwable error) {
                // A failed load only hides the main progress; no error is shown and the title
                // stays as it is.
                getOutput().hideMainProgress();
            }

            @Override
            public void onSubscribe(Disposable d) {
                getSubscriptions().add(d);
            }
        });
    }

    public String getOrderNumber() {
        Order order = getApplication().getActiveOrder();
        return order == null ? null : order.number;
    }

    public void readArguments(Bundle args) {
        // A missing id reads as 0, and a missing position reads as 0 too.
        shoppingListId = args.getLong("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_ID", 0);
        shoppingListName = args.getString("ICartConstant.KEYS.EXTRAS.SHOPPING_LIST_NAME");
        position = args.getInt("ICartConstant.EXTRAS.POSITION");
        // The title is set here even when the name is null; the recipe response may replace it
        // later.
        getOutput().setTitle(shoppingListName);
    }

    public void setupList(Activity activity) {
        // shoppingListId is unboxed into a long here, so calling this before readArguments throws
        // a NullPointerException.
        getOutput().setupListView(getApplication(), activity, shoppingListId);
    }

    public void onSearchClicked() {
        SegmentTracker.setPreviousScreen("inspiration detail");
        SegmentTracker.trackCurrentScreen();
        getOutput().openSearch();
    }
}
