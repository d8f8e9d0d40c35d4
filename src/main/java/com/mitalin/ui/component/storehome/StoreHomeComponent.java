/*
 * Builds the store home screen from bus events and from callbacks of the recipe preview and
 * category list plugins, turning each into show or remove calls on StoreHomeUiView. Empty data
 * removes a section and non-empty data shows it. It keeps the last product section list, so a
 * shorter new list can drop leftover sections and order events know the section count. Showing
 * categories stops a performance tracer, and a lazily read switch lets the store name become the
 * search hint.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Plugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.ProductSectionPayload;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.category.list.CategoryListPlugin;
import com.mitalin.ui.component.recipe.preview.RecipePreviewPlugin;
import com.mitalin.ui.event.uistateevent.FlashSaleNewsfeedLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedListLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedListPointBoosterLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedPositionLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedVoucherLoaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.PaymentPromotionListLoaded;
import com.mitalin.ui.event.uistateevent.ProductSectionListLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.uistateevent.UserLoaded;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

@Plugin(value = {
    RecipePreviewPlugin.class,
    CategoryListPlugin.class
})
public class StoreHomeComponent extends BaseComponent<StoreHomeUiView>
    implements RecipePreviewPlugin.Component, CategoryListPlugin.Component {

  // The last list received by subscribeProductSectionListLoaded; it is null until the first list
  // arrives, which CollectionUtils.size treats as zero in onOrderLoaded.
  private List<ProductSectionPayload> previousProductSectionPayloads;

  public StoreHomeComponent(@NonNull View root, @NonNull LifecycleOwner lifecycleOwner) {
    super(root, lifecycleOwner);
  }

  @Override public void onErrorCategoryList(Throwable error) {
    getUiView().removeCategories();
  }

  @Override public void onErrorRecipePreview(Throwable error) {
    getUiView().removeRecipes();
  }

  @Override public void onHideCategoryList() {
    getUiView().removeCategories();
  }

  @Override public void onHideRecipePreview() {
    getUiView().removeRecipes();
  }

  @Override public void onLoadingCategoryList() {
    getUiView().showCategoriesProgress();
  }

  // Recipes are removed, not replaced by a progress indicator, while the preview loads.
  @Override public void onLoadingRecipePreview() {
    getUiView().removeRecipes();
  }

  @Subscribe(StoreHomeComponent.class)
  public void onNewsfeedDisplayOnStoreHome(NewsfeedListLoaded data) {
    if (CollectionUtils.isEmpty(data.getData())) {
      getUiView().removeNewsfeedOnStoreHome();
    } else {
      getUiView().showNewsfeedOnStoreHome(data.getData());
    }
  }

  @Subscribe(StoreHomeComponent.class)
  public void onNewsfeedDisplayOnVoucherTiles(NewsfeedVoucherLoaded data) {
    if (data.getData().isEmpty()) {
      getUiView().removeNewsfeedOnVoucherTiles();
    } else {
      getUiView().showNewsfeedOnVoucherTiles(data.getData());
    }
  }

  @Subscribe(StoreHomeComponent.class)
  public void onNewsfeedPositionLoaded(NewsfeedPositionLoaded event) {
    showNewsfeedPosition(event.getData(), event.getPosition());
  }

  @Subscribe(UiStateEvent.class)
  public void onOrderLoaded(OrderLoaded event) {
    // Passes the current number of product sections, for example 3 after a three-item list, or 0
    // before any list.
    getUiView().setOrderLoaded(event, CollectionUtils.size(previousProductSectionPayloads));
  }

  @Subscribe(StoreHomeComponent.class)
  public void onPaymentPromotionLoaded(PaymentPromotionListLoaded data) {
    if (data.getData().isEmpty()) {
      getUiView().removePaymentPromotions();
    } else {
      getUiView().showPaymentPromotions(data.getData());
    }
  }

  @Subscribe(StoreHomeComponent.class)
  public void onPointBoosterLoaded(NewsfeedListPointBoosterLoaded data) {
    if (CollectionUtils.isEmpty(data.getData())) {
      getUiView().removePointBooster();
    } else {
      getUiView().showPointBoosters(data.getData());
    }
  }

  @Override public void onShowCategoryList(List<Taxon> taxons) {
    getUiView().showCategories(taxons);
    storeHomeCreateStartTracer.stop();
  }

  @Override public void onShowRecipePreview(List<RecipeListItem> listItems) {
    getUiView().showRecipes(listItems);
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void onUserLoaded(UserLoaded loaded) {
    if (loaded.getData() != null) {
      getUiView().showReorderQuickly();
    } else {
      getUiView().removeReOrderQuickly();
    }
  }

  // Picks either up to two stacked banners or one grid banner, depending on which type appears
  // first. Stacked items are taken only before any grid is seen. Grids are taken only before any
  // stacked item, each later grid replacing the earlier one. Trace [stacked A, grid B, stacked C,
  // stacked D]: A and C are kept, B is skipped and D exceeds the limit, so stacks [A, C] are
  // shown. With [grid A, grid B], grid B is shown. Empty or null data shows nothing.
  public void showNewsfeedPosition(List<NewsfeedWithCard> data, String position) {
    if (CollectionUtils.isEmpty(data)) {
      return;
    }
    List<NewsfeedWithCard> stacks = new ArrayList<>();
    int stackFound = 0;
    int gridFound = 0;
    NewsfeedWithCard grid = null;
    for (NewsfeedWithCard d : data) {
      if (d.getNewsfeed().getBannerType().equals("stacked") && stackFound < 2
              && gridFound == 0) { // if stacked banner ranking order are higher than grid banner
        stacks.add(d);
        stackFound++;
      } else if (d.getNewsfeed().getBannerType().equals("grid")
              && stackFound == 0) { // if stacked banner ranking order are lower than grid banner
        grid = d;
        gridFound++;
      }
    }
    if (stackFound != 0) {
      getUiView().showNewsfeedPositionStack(stacks, position);
    } else if (gridFound != 0) {
      getUiView().showNewsfeedPositionGrid(grid, position);
    }
  }

  @Subscribe(StoreHomeComponent.class)
  public void subscribeFlashSaleNewsfeedLoaded(FlashSaleNewsfeedLoaded event) {
    List<NewsfeedWithCard> data = event.getData();
    if (CollectionUtils.isEmpty(data)) {
      getUiView().removeFlashSale();
    } else {
      // Only the first newsfeed in the list is shown as the flash sale.
      getUiView().showFlashSale(data.get(0));
    }
  }

  @Subscribe(StoreHomeComponent.class)
  public void subscribeProductSectionListLoaded(ProductSectionListLoaded event) {
    List<ProductSectionPayload> productSectionList = event.getData();
    // Tags start at 1, so the first payload is product_list_1.
    int index = 1;
    for (ProductSectionPayload payload : productSectionList) {
      getUiView().showProductSection(payload, "product_list_" + index);
      index++;
    }
    // When the new list is shorter, tags above its size are removed from the top down. With a
    // previous size of 5 and a new size of 3, product_list_5 and then product_list_4 are removed;
    // an empty new list removes them all.
    if (CollectionUtils.isNotEmpty(previousProductSectionPayloads) &&
            previousProductSectionPayloads.size() > productSectionList.size()) {
      int size = previousProductSectionPayloads.size();
      while (size > productSectionList.size()) {
        getUiView().removeProductSection("product_list_" + size);
        size--;
      }
    }
    // The list is held by reference, and its size drives the next comparison.
    previousProductSectionPayloads = productSectionList;
  }

  @Subscribe(value = UiStateEvent.class, keepAlive = true)
  public void subscribeStockLocationLoadedEvent(StockLocationLoaded event) {
    // The hint changes only for a non-empty store name with the switch true; otherwise the search
    // text is left as is.
    if (event != null
            && event.getData() != null
            && StringUtils.isNotEmpty(event.getData().name)
            && BooleanUtils.isTrue(isSearchHintUseStoreName.getValue())) {
      getUiView().setSearchTextWithStoreName(event.getData().name);
    }
  }

  @NonNull @Override public StoreHomeUiView onCreateView(View root, EventObservable eventObservable) {
    return new StoreHomeUiView(root, eventObservable);
  }

  // Read lazily on first use, and left package-visible so tests can replace it.
  @VisibleForTesting
  NullSafeUtils.LazyValue<Boolean> isSearchHintUseStoreName =
          new NullSafeUtils.LazyValue<>(ApptimizeHelper.ApptimizeVariableKey.searchHintUseStoreName::getVariableValue);

  // Stopped in onShowCategoryList, which ties the measured span to the point where categories are
  // displayed.
  @VisibleForTesting
  PerformanceTracker storeHomeCreateStartTracer =
          CompositeTracker.fromNames("Store Home Create", "Store Home Start");
}
