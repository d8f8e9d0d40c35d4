/*
 * Builds the store home screen as one vertical list of sections, each filed under a string key, in
 * the order given by a comma-separated experiment variable read in onInitTopics. Each public show
 * method wraps a section's data in a PreviewRecyclerViewPayload, or passes the data on as it is.
 * It then sets the section's inner adapter factory, layout manager, title and "see more" action,
 * and adds the row at the position getTargetPosition returns for its key; the remove methods drop
 * a key. onAdapterCreated registers the outer view holders, installs the sticky layout manager and
 * adds the search bar and my-list rows. Inner lists all receive the outer list's recycled view
 * pool, taps emit intent events through eventObservable, and product rows read the order state
 * that setOrderLoaded stores.
 */
package com.mitalin.ui.component.storehome;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.brandongogetap.stickyheaders.StickyLayoutManager;
import com.brandongogetap.stickyheaders.exposed.StickyHeaderListener;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.PreviewRecyclerViewPayload;
import com.mitalin.model.payload.ProductSectionPayload;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.category.storehome.adapter.CategoryStoreHomeViewHolder;
import com.mitalin.ui.component.flashsale.FlashSaleViewHolder;
import com.mitalin.ui.component.loyalty.NewsfeedLoyaltyPointBoosterViewHolder;
import com.mitalin.ui.component.newsfeed.displaybyposition.NewsfeedPositionGridViewHolder;
import com.mitalin.ui.component.newsfeed.displaybyposition.NewsfeedPositionStackViewHolder;
import com.mitalin.ui.component.newsfeed.displayonstorehome.NewsfeedDisplayOnStoreHomeViewHolder;
import com.mitalin.ui.component.newsfeed.displayonvouchertiles.NewsfeedDisplayOnVoucherTilesViewHolder;
import com.mitalin.ui.component.newsfeed.preview.viewholder.PaymentPromotionPreviewViewHolder;
import com.mitalin.ui.component.preview.viewholder.PreviewRecyclerViewHolder;
import com.mitalin.ui.component.product.list.adapter.ProductListItemViewHolder;
import com.mitalin.ui.component.recipe.preview.RecipePreviewComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewPlugin;
import com.mitalin.ui.component.recipe.preview.RecipePreviewViewHolder;
import com.mitalin.ui.component.topic.TopicUiView;
import com.mitalin.ui.event.IntentOpenBestDeal;
import com.mitalin.ui.event.IntentOpenBestSeller;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.IntentOpenRecipeList;
import com.mitalin.ui.event.IntentOpenReorderQuickly;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenMyList;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Keys passed to put, remove, notifyUpdate and getTargetPosition are section names. Four come from
 * fields (search, voucher, reorder_quickly, my_list); the rest are literals such as categories,
 * flash_sale, newsfeeds, recipes, payment_promotions, point_boosters, product_list_N and
 * newsfeed_X_position.
 */
public class StoreHomeUiView extends TopicUiView implements RecipePreviewPlugin.UiView {

    /**
     * The outer vertical list. onAdapterCreated gives it its adapter, its sticky layout manager
     * and its item decoration, and its recycled view pool is handed to every nested preview list.
     */
    @BindView(R.id.ui_view_store_home_recycler_view)
    RecyclerView recyclerView;
    /**
     * Titles bound from string resources. getSectionTitleBySectionTopic maps product section names
     * onto the first eight of them; the rest become fixed titles of other sections.
     */
    @BindString(R.string.recommendation_for_you)
    String recommendationTitle;
    @BindString(R.string.top_savers_this_week)
    String discountTitle;
    @BindString(R.string.stock_up_essentials)
    String bundleTitle;
    @BindString(R.string.more_free_items)
    String buyXGetYTitle;
    @BindString(R.string.free_delivery)
    String freeDeliveryTitle;
    @BindString(R.string.inspiration_this_week)
    String trendingTitle;
    @BindString(R.string.a_healthy_start)
    String freshProduceTitle;
    @BindString(R.string.always_cheaper)
    String cheaperTitle;
    @BindString(R.string.products_by_category)
    String categoryTitle;
    /**
     * seeMoreText labels the action on product sections, recipes and payment promotions.
     * seeMorePromoText is used only by the special offers section.
     */
    @BindString(R.string.see_more)
    String seeMoreText;
    @BindString(R.string.see_more_promo)
    String seeMorePromoText;
    @BindString(R.string.explore_recipes)
    String recipeTitle;
    @BindString(R.string.special_offers_for_you)
    String newsfeedStoreHomeTitle;
    @BindString(R.string.bank_e_wallet_promo)
    String paymentPromotionTitle;
    @BindString(R.string.point_booster)
    String pointBoosterTitle;
    /**
     * spacingCompat is the compat padding given to product and recipe rows. spacing goes to
     * StoreHomeItemDecoration on the outer list.
     */
    @BindDimen(R.dimen.x_micro)
    int spacingCompat;
    @BindDimen(R.dimen.medium)
    int spacing;
    /**
     * The start/end value is shared out between neighbouring category grid cells by
     * createGridSpacingDecoration. The bottom value is put under every grid row except the last.
     */
    @BindDimen(R.dimen.category_list_store_home_item_padding_start_end)
    int categoryListStoreHomeItemPaddingStartEnd;
    @BindDimen(R.dimen.category_list_store_home_item_padding_bottom)
    int categoryListStoreHomeItemPaddingBottom;

    /**
     * One factory shared by special offers, voucher tiles, payment promotions, point boosters and
     * product sections. Each call builds a new horizontal, non-reversed manager, so no two nested
     * lists share a manager instance.
     */
    private final NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> linearLayoutManagerFactory = context -> new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

    /**
     * Lazy, so recyclerView is read when the first section row is added rather than during
     * construction. Every nested preview row is added with this same pool.
     */
    NullSafeUtils.LazyValue<RecyclerView.RecycledViewPool> recycledViewPool = new NullSafeUtils.LazyValue<>(this::findRecycledViewPool);
    /**
     * Set by setOrderLoaded and null before it runs. addProductItems reads both fields when a
     * product section's item factory runs, not when the factory is set, so sections refreshed
     * afterwards get the newer values.
     */
    Order order;
    EditingCartInProgress editingCartInProgress;
    /**
     * Keys used in more than one place in this class. searchBar and myList are filled in
     * onAdapterCreated, while voucher and reorderQuickly are used by their show and remove
     * methods.
     */
    String searchBar = "search";
    String voucher = "voucher";
    String reorderQuickly = "reorder_quickly";
    String myList = "my_list";
    /**
     * Initial text of the sticky search bar row. It stays empty until setSearchTextWithStoreName
     * stores a store name.
     */
    String stockLocationName = "";
    /**
     * Experiment variable whose comma-separated value sets the section order in onInitTopics.
     */
    ApptimizeHelper.ApptimizeVariableKey<String> storeHomeSectionPosition = ApptimizeHelper.ApptimizeVariableKey.storeHomeSectionPosition;
    /**
     * Stopped in two places: when the special offers inner adapter receives its newsfeed items,
     * and when the newsfeeds section is removed. The timing therefore ends whether or not
     * newsfeeds are shown.
     */
    PerformanceTracker storeStartToNewsfeedReady = CompositeTracker.fromNames("Store Start To Newsfeed Ready");

    public StoreHomeUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }


    private void openRecipeList() {
        // Emits with RecipePreviewComponent.class as the target; every other open action here uses
        // StoreHomeComponent.class.
        eventObservable.emit(RecipePreviewComponent.class, new IntentOpenRecipeList());
    }

    private void openNewsfeedList() {
        // Action of the payment promotions section. It emits the same event as
        // openNewsfeedListFromStoreHome, which serves special offers.
        eventObservable.emit(StoreHomeComponent.class, new IntentOpenNewsfeedList());
    }

    /**
     * banners widget on store home
     */
    private void addNewsfeedOnStoreHomeItems(List newsfeedWithCards, SimpleAdapter simpleAdapter) {
        simpleAdapter.addViewHolder(R.layout.item_newsfeed_display_on_store_home, NewsfeedDisplayOnStoreHomeViewHolder.class);
        simpleAdapter.addItems(R.layout.item_newsfeed_display_on_store_home, newsfeedWithCards);

        // This method runs inside the special offers adapter factory, so the tracker stops when
        // the inner list is filled, not when the section is put.
        storeStartToNewsfeedReady.stop();
    }

    /**
     * Special offers section on store home : openSeeMore
     */
    private void openNewsfeedListFromStoreHome(){
        eventObservable.emit(StoreHomeComponent.class, new IntentOpenNewsfeedList());
    }

    private RecyclerView.LayoutManager createGridLayoutManager(Context context) {
        // Four fixed columns. Returning false from canScrollVertically keeps the grid from
        // scrolling vertically inside the outer list.
        return new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
    }

    private RecyclerView.ItemDecoration createGridSpacingDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adapter position of this cell, used to find its row. The decoration is asked
                // once per cell on each layout pass.
                int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewAdapterPosition();

                int totalItem = state.getItemCount();
                // Every row but the last gets bottom padding, so row is the row count minus one. With 8
                // items row is 1, so only positions 0 to 3 get bottom padding. With 12 items rows
                // 0 and 1 get it and row 2 gets none.
                int row = (totalItem - 1) / 4;
                int column = 4;

                int currentRow = position / column;
                int currentItem = position;

                int padding = categoryListStoreHomeItemPaddingStartEnd;
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams)view.getLayoutParams();
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

                // Dividing by the span size treats wide cells as columns of a coarser grid. A cell
                // of span size 2 in 4 spans gives 2 effective columns, and span index 2 becomes
                // column 1.
                float currentSpanSize = layoutManager.getSpanSizeLookup().getSpanSize(currentItem);
                float currentSpanCount = layoutManager.getSpanCount() / currentSpanSize;
                float currentDecorationSpanIndex = lp.getSpanIndex() / currentSpanSize;
                // With span size 1, 4 spans and padding 16, columns 0 to 3 get left 16, 12, 8, 4
                // and right 4, 8, 12, 16. Neighbouring cells therefore add up to 16 (4+12, 8+8,
                // 12+4) and both outer edges get 16, so every gap is equal.
                float left = (currentSpanCount - currentDecorationSpanIndex) / currentSpanCount * padding;
                float right = (currentDecorationSpanIndex + 1) / currentSpanCount * padding;

                // The int casts truncate. With padding 10, column 1 gets left 7 (from 7.5) and
                // column 0 gets right 2 (from 2.5).
                outRect.left = (int) left;
                outRect.right = (int) right;

                // currentRow counts from 0, so only the last row, where currentRow equals row,
                // gets bottom 0.
                if(currentRow < row)
                    outRect.bottom = categoryListStoreHomeItemPaddingBottom;
                else
                    outRect.bottom = 0;
            }
        };
    }


    private void addFlashSale(NewsfeedWithCard newsfeedFlashSale, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // The flash sale is a single item in a vertical inner list, and it has no action.
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            simpleAdapter.addViewHolder(R.layout.component_flash_sale, FlashSaleViewHolder.class);
            simpleAdapter.addItem(R.layout.component_flash_sale, newsfeedFlashSale);
        });
        previewRecyclerViewPayload.setLayoutManagerFactory(context -> new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        // getTargetPosition(key) decides where the row lands in the outer list, and the shared
        // pool goes in with it. The same pattern is repeated in every preview section below.
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    /**
     * Uses component_special_offers instead of the plain preview row layout. onAdapterCreated maps
     * both layouts to PreviewRecyclerViewHolder.
     */
    private void addSpecialOffers(List newsfeedWithCardList, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            addNewsfeedOnStoreHomeItems(newsfeedWithCardList, simpleAdapter);
        });
        previewRecyclerViewPayload.setLayoutManagerFactory(linearLayoutManagerFactory);
        previewRecyclerViewPayload.setActionText(seeMorePromoText);
        previewRecyclerViewPayload.setActionFactory(this::openNewsfeedListFromStoreHome);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        // Pager snapping is turned on only here and in voucher tiles.
        previewRecyclerViewPayload.setPagerSnapHelperAttached(true);
        adapter.getValue().addItem(R.layout.component_special_offers, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    /**
     * The payload is built with the no-argument constructor, so voucher tiles get no title, and no
     * action is set.
     */
    private void addVoucherTiles(List newsfeedWithCardList, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            simpleAdapter.addViewHolder(R.layout.item_newsfeed_voucher, NewsfeedDisplayOnVoucherTilesViewHolder.class);
            simpleAdapter.addItems(R.layout.item_newsfeed_voucher, newsfeedWithCardList);
        });
        previewRecyclerViewPayload.setLayoutManagerFactory(linearLayoutManagerFactory);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        previewRecyclerViewPayload.setPagerSnapHelperAttached(true);
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }


    private void addPositionGridBanner(String key, NewsfeedWithCard newsfeedWithCard) {
        // Position grid banners and stacks are added straight to the outer adapter without a
        // preview payload. Their holders are registered in onAdapterCreated.
        adapter.getValue().addItem(R.layout.item_newsfeed_position_grid_banner, getTargetPosition(key), newsfeedWithCard);
    }

    private void addPositionStack(String key, List newsfeedWithCard) {
        adapter.getValue().addItem(R.layout.component_newsfeed_position_stack, getTargetPosition(key), newsfeedWithCard);
    }

    private void addPaymentPromotions(List promotionPaymentList, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // The raw List is handed to the inner adapter as it is. Each element is bound by
        // PaymentPromotionPreviewViewHolder.
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            simpleAdapter.addViewHolder(R.layout.item_payment_promotion_preview, PaymentPromotionPreviewViewHolder.class);
            simpleAdapter.addItems(R.layout.item_payment_promotion_preview, promotionPaymentList);
        });
        previewRecyclerViewPayload.setLayoutManagerFactory(linearLayoutManagerFactory);
        previewRecyclerViewPayload.setActionText(seeMoreText);
        previewRecyclerViewPayload.setActionFactory(this::openNewsfeedList);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    private void addPointBoosters(List newsfeedWithCardList, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // Point boosters get a title from showPointBoosters but no action and no snapping.
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            simpleAdapter.addViewHolder(R.layout.item_newsfeed_pointbooster, NewsfeedLoyaltyPointBoosterViewHolder.class);
            simpleAdapter.addItems(R.layout.item_newsfeed_pointbooster, newsfeedWithCardList);
        });
        previewRecyclerViewPayload.setLayoutManagerFactory(linearLayoutManagerFactory);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    /**
     * Product slot on store home
     * @return action opening the section's full list, or null when there is none
     */
    private NullSafeUtils.Action getSectionAction(ProductSectionPayload productSectionPayload) {
        // The name checks come before the taxon check, so a deal section that also has a taxon
        // opens best deals, not its category. Matching ignores case, so "Discount" counts. A name
        // such as "for_you" with no taxon gets null, and addProductSection passes that null to
        // setActionFactory.
        if ("discount".equalsIgnoreCase(productSectionPayload.getSectionName())
                || "bundle".equalsIgnoreCase(productSectionPayload.getSectionName())
                || "buy_x_get_y".equalsIgnoreCase(productSectionPayload.getSectionName())
                || "free_shipping".equalsIgnoreCase(productSectionPayload.getSectionName())) {
            return () -> openBestDeal(productSectionPayload);
        } else if ("best_seller".equalsIgnoreCase(productSectionPayload.getSectionName())) {
            return this::openBestSeller;
        } else if (productSectionPayload.getTaxon() != null) {
            return () -> openCategory(productSectionPayload);
        }
        return null;
    }

    private void addCategories(NullSafeUtils.Consumer<SimpleAdapter> simpleAdapterConsumer, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // The category grid uses a four-column manager and a fresh spacing decoration from each
        // factory call. The caller supplies the items through the adapter factory.
        previewRecyclerViewPayload.setLayoutManagerFactory(this::createGridLayoutManager);
        previewRecyclerViewPayload.setSpacingItemDecorationFactory(this::createGridSpacingDecoration);
        previewRecyclerViewPayload.setAdapterFactory(simpleAdapterConsumer);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    private void addProductItems(ProductSectionPayload productSectionPayload, SimpleAdapter simpleAdapter) {
        simpleAdapter.addViewHolder(R.layout.item_product_preview, ProductListItemViewHolder.class);
        // The section name goes with each product item, together with the order and cart-editing
        // state current at the moment the factory runs.
        simpleAdapter.addItems(R.layout.item_product_preview, productSectionPayload.getProductList(), order, editingCartInProgress, productSectionPayload.getSectionName());
    }

    private void addProductSection(NullSafeUtils.Consumer<SimpleAdapter> simpleAdapterConsumer, ProductSectionPayload productSectionPayload, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        previewRecyclerViewPayload.setAdapterFactory(simpleAdapterConsumer);
        // Text and action follow separate rules. A deal section with 10 or fewer products gets an
        // action but empty text, while best_seller gets both.
        previewRecyclerViewPayload.setActionText(getSectionActionText(productSectionPayload));
        previewRecyclerViewPayload.setActionFactory(getSectionAction(productSectionPayload));
        previewRecyclerViewPayload.setLayoutManagerFactory(linearLayoutManagerFactory);
        previewRecyclerViewPayload.setCompatPadding(spacingCompat);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    /**
     * new update of products list
     */
    private void updateProductSectionPayload(ProductSectionPayload productSectionPayload, NullSafeUtils.Consumer<SimpleAdapter> consumerSimpleAdapter, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // Only the title, factory, action text and action change. The layout manager, compat
        // padding and nested flag set at creation stay as they are, and the row keeps its
        // position.
        previewRecyclerViewPayload.setTitle(getSectionTitleBySectionTopic(productSectionPayload.getSectionName()));
        previewRecyclerViewPayload.setAdapterFactory(consumerSimpleAdapter);
        previewRecyclerViewPayload.setActionText(getSectionActionText(productSectionPayload));
        previewRecyclerViewPayload.setActionFactory(getSectionAction(productSectionPayload));
    }

    private void openBestDeal(ProductSectionPayload productSectionPayload) {
        eventObservable.emit(StoreHomeComponent.class, new IntentOpenBestDeal(productSectionPayload.getSectionName()));
    }

    private void addRecipes(List recipeListItems, String key, PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // Each recipe is bound by RecipePreviewViewHolder in the inner adapter.
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            simpleAdapter.addViewHolder(R.layout.component_recipe_screen_item, RecipePreviewViewHolder.class);
            simpleAdapter.addItems(R.layout.component_recipe_screen_item, recipeListItems);
        });
        // The lambda keeps hold of the list, so the layout manager is sized from the recipe count
        // whenever it is created.
        previewRecyclerViewPayload.setLayoutManagerFactory(context -> createRecipeLayoutManager(recipeListItems, context));
        previewRecyclerViewPayload.setActionText(seeMoreText);
        previewRecyclerViewPayload.setActionFactory(this::openRecipeList);
        previewRecyclerViewPayload.setCompatPadding(spacingCompat);
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(key), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    private void openBestSeller() {
        eventObservable.emit(StoreHomeComponent.class, IntentOpenBestSeller.getInstance());
    }

    private void addReorderQuickly(PreviewRecyclerViewPayload previewRecyclerViewPayload) {
        // A single row whose item is a new IntentOpenReorderQuickly, bound by StaticViewHolder.
        previewRecyclerViewPayload.setAdapterFactory((simpleAdapter) -> {
            simpleAdapter.addViewHolder(R.layout.component_reorder_quickly, StaticViewHolder.class);
            simpleAdapter.addItem(R.layout.component_reorder_quickly, new IntentOpenReorderQuickly());
        });
        previewRecyclerViewPayload.setLayoutManagerFactory(context -> new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        previewRecyclerViewPayload.setRecycleViewNestedEnabled(false);
        // Positioned by the reorderQuickly field key, which is also the key used by
        // showReorderQuickly and removeReOrderQuickly.
        adapter.getValue().addItem(R.layout.component_preview__recycler_view, getTargetPosition(reorderQuickly), previewRecyclerViewPayload, recycledViewPool.getValue());
    }

    private void openCategory(ProductSectionPayload payload) {
        eventObservable.emit(StoreHomeComponent.class, new IntentOpenCategory(payload.getTaxon(), true));
    }

    private RecyclerView.RecycledViewPool findRecycledViewPool() {
        // Called once, on the first read of recycledViewPool.
        return recyclerView.getRecycledViewPool();
    }

    private RecyclerView.LayoutManager createRecipeLayoutManager(List recipeListItems, Context context){
        // Passes the recipe count to the RecipePreviewPlugin.UiView hook; five recipes pass 5.
        return onCreateRecipePreviewLayoutManager(context, recipeListItems.size());
    }

    /**
     * Categories Section
     * created preview payload
     */
    public PreviewRecyclerViewPayload createCategoriesPayload(String key, NullSafeUtils.Consumer<SimpleAdapter> categoryItemsSupplier) {
        // The title is categoryTitle. addCategories sets up and adds the row, and showCategories
        // passes the result to put under the same key.
        return NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(categoryTitle), previewRecyclerViewPayload -> addCategories(categoryItemsSupplier, key, previewRecyclerViewPayload));
    }

    /**
     * product section on store home
     */
    public PreviewRecyclerViewPayload createProductSectionPayload(String key, ProductSectionPayload productSectionPayload, NullSafeUtils.Consumer<SimpleAdapter> consumerSimpleAdapter) {
        // The title comes from getSectionTitleBySectionTopic, so a name with no mapping is shown
        // exactly as sent.
        return NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(getSectionTitleBySectionTopic(productSectionPayload.getSectionName()), StoreHomeComponent.class), previewRecyclerViewPayload -> addProductSection(consumerSimpleAdapter, productSectionPayload, key, previewRecyclerViewPayload));
    }

    /**
     * "See more" text of a product slot on store home, empty when the slot has no full list to open
     */
    @VisibleForTesting
    public String getSectionActionText(ProductSectionPayload productSectionPayload) {
        // Trace: "discount" with total 25 passes both checks and gets seeMoreText. "discount" with
        // 10 fails 10 > 10, is not best_seller, and gets "". A section with a taxon and 11
        // products gets seeMoreText.
        if ("discount".equalsIgnoreCase(productSectionPayload.getSectionName())
                || "bundle".equalsIgnoreCase(productSectionPayload.getSectionName())
                || "buy_x_get_y".equalsIgnoreCase(productSectionPayload.getSectionName())
                || "free_shipping".equalsIgnoreCase(productSectionPayload.getSectionName())
                || productSectionPayload.getTaxon() != null) {
            if (productSectionPayload.getTotalCount() > 10) {
                return seeMoreText;
            }
        }
        // best_seller gets the text whatever its total count.
        if ("best_seller".equalsIgnoreCase(productSectionPayload.getSectionName())) {
            return seeMoreText;
        }
        return "";
    }

    /**
     * Title by topic on store home
     */
    @VisibleForTesting
    public String getSectionTitleBySectionTopic(String sectionTopics) {
        // Matching is exact and case-sensitive, unlike the equalsIgnoreCase checks elsewhere, so
        // "Discount" falls to default and is returned as "Discount". A null name throws
        // NullPointerException from the switch.
        switch (sectionTopics) {
            case "discount":
                return discountTitle;
            case "bundle":
                return bundleTitle;
            case "buy_x_get_y":
                return buyXGetYTitle;
            case "free_shipping":
                return freeDeliveryTitle;
            case "best_seller":
                return trendingTitle;
            case "fresh_produce":
                return freshProduceTitle;
            case "always_cheaper":
                return cheaperTitle;
            case "for_you":
                return recommendationTitle;
            default:
                return sectionTopics;
        }
    }

    @Override
    public SimpleAdapter onAdapterCreated(SimpleAdapter simpleAdapter) {
        // Holder classes are registered for each outer layout id before any row with that layout
        // is added below.
        super.onAdapterCreated(simpleAdapter);
        StickyLayoutManager layoutManager = new StickyLayoutManager(getContext(), simpleAdapter);
        simpleAdapter.addViewHolder(R.layout.component_preview__recycler_view, PreviewRecyclerViewHolder.class);
        simpleAdapter.addViewHolder(R.layout.component_special_offers, PreviewRecyclerViewHolder.class);
        simpleAdapter.addViewHolder(R.layout.component_search_store_home, StoreHomeSearchViewHolder.class);
        simpleAdapter.addViewHolder(R.layout.component_browse_your_list, StaticViewHolder.class);
        simpleAdapter.addViewHolder(R.layout.component_newsfeed_position_stack, NewsfeedPositionStackViewHolder.class);
        simpleAdapter.addViewHolder(R.layout.item_newsfeed_position_grid_banner, NewsfeedPositionGridViewHolder.class);

        // While the search bar is pinned as the sticky header it shows the search container
        // drawable. Once detached it goes back to plain white.
        layoutManager.setStickyHeaderListener(new StickyHeaderListener() {
            @Override
            public void headerAttached(View headerView, int adapterPosition) {
                headerView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_background_container));
            }

            @Override
            public void headerDetached(View headerView, int adapterPosition) {
                headerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_white));
            }
        });
        // The StickyLayoutManager was built with this same adapter. The adapter is set before the
        // manager is installed.
        recyclerView.setAdapter(simpleAdapter);
        layoutManager.disableParentViewRestrictions();
        recyclerView.setLayoutManager(layoutManager);
        // The decoration gets topicMaps and the topic list along with the spacing.
        recyclerView.addItemDecoration(new StoreHomeItemDecoration(spacing, topicMaps, getTopics()));

        // The search bar is added as a sticky item holding the current stockLocationName, which is
        // empty if no store name has arrived yet. setSearchTextWithStoreName later changes it
        // through updateStickyItem.
        put(searchBar, NullSafeUtils.consumeIfPresent(stockLocationName, (initialSearchBarText) -> simpleAdapter.addStickyItem(R.layout.component_search_store_home, initialSearchBarText)));
        // The my-list row holds a new IntentOpenMyList as its item.
        put(myList, NullSafeUtils.consumeIfPresent(new IntentOpenMyList(), (item) -> simpleAdapter.addItem(R.layout.component_browse_your_list, item)));

        return simpleAdapter;
    }

    @Override
    public SimpleAdapter onCreateAdapter() {
        return new SimpleAdapter(eventObservable, StoreHomeComponent.class, true);
    }

    @Override
    public void onInitTopics(List<Object> topics) {
        // "search,voucher,categories" gives three topics in that order. split does not trim, so "
        // voucher" with a space is a different key. Trailing empty parts are dropped ("a,b," gives
        // a and b), but an empty value gives one empty topic.
        String storeHome = storeHomeSectionPosition.getVariableValue();
        topics.addAll(Arrays.asList(storeHome.split(",")));
    }

    public void removeCategories() {
        remove("categories");
    }
    public void removeFlashSale() {
        remove("flash_sale");
    }
    public void removeNewsfeedOnStoreHome() {
        remove("newsfeeds");
        // Stopping here as well means the newsfeed timing ends even when no newsfeed section is
        // shown.
        storeStartToNewsfeedReady.stop();
    }
    public void removeNewsfeedOnVoucherTiles(){
        remove(voucher);
    }
    public void removePaymentPromotions(){
        remove("payment_promotions");
    }
    public void removePointBooster(){
        remove("point_boosters");
    }
    public void removeProductSection(String key) {
        // The key is chosen by the caller, the same key given to showProductSection.
        remove(key);
    }
    public void removeReOrderQuickly() {
        remove(reorderQuickly);
    }
    public void removeRecipes() {
        remove("recipes");
    }

    /**
     * With productSectionSize 3, product_list_1, product_list_2 and product_list_3 are notified.
     * With 0 none are, but the fields are still stored. Product sections under other keys are not
     * refreshed.
     */
    public void setOrderLoaded(OrderLoaded orderLoaded, int productSectionSize) {
        order = orderLoaded.getOrder();
        editingCartInProgress = orderLoaded.getEditingCartInProgress();

        for (int i = 1; i <= productSectionSize; i++) {
            notifyUpdate("product_list_" + i);
        }
    }

    /**
     * update searchbar title
     */
    public void setSearchTextWithStoreName(String stockLocationName) {
        // Stored first so that a later onAdapterCreated builds the search bar with this name.
        this.stockLocationName = stockLocationName;
        adapter.getValue().updateStickyItem(R.layout.component_search_store_home, this.stockLocationName);
    }

    public void showCategories(List<Taxon> taxonList) {
        // Each call passes a new factory holding taxonList, replacing the one on any existing
        // categories payload.
        showCategories("categories", (concreteAdapter) -> {
            concreteAdapter.addViewHolder(R.layout.item_category_store_home, CategoryStoreHomeViewHolder.class);
            concreteAdapter.addItems(R.layout.item_category_store_home, taxonList);
        });
    }

    public void showCategoriesProgress() {
        // A null factory shows the categories row before taxons arrive. A later showCategories
        // call fills that same payload and notifies it.
        showCategories("categories", null);
    }

    public void showFlashSale(NewsfeedWithCard newsfeedFlashSale) {
        String key = "flash_sale";
        // Empty title. No case for an existing flash_sale payload is handled here.
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload("", StoreHomeComponent.class),
                        previewRecyclerViewPayload -> addFlashSale(newsfeedFlashSale, key, previewRecyclerViewPayload)));
    }

    public void showNewsfeedOnStoreHome(List<NewsfeedWithCard> newsfeedWithCardList) {
        String key = "newsfeeds";
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(newsfeedStoreHomeTitle),
                        previewRecyclerViewPayload -> addSpecialOffers(newsfeedWithCardList, key, previewRecyclerViewPayload)));
    }

    public void showNewsfeedOnVoucherTiles(List<NewsfeedWithCard> newsfeedWithCardList){
        String key = voucher;
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(),
                        previewRecyclerViewPayload -> addVoucherTiles(newsfeedWithCardList, key, previewRecyclerViewPayload)));
    }

    public void showNewsfeedPositionGrid(NewsfeedWithCard newsfeedWithCard, String componentPosition) {
        // The key is built from the position name, e.g. "TOP" gives "newsfeed_top_position".
        // toLowerCase(Locale.ROOT) is independent of the device locale. Grid and stack banners for the same position
        // build the same key.
        String key = "newsfeed_" + componentPosition.toLowerCase(Locale.ROOT) + "_position";
        put(key,
                NullSafeUtils.consumeIfPresent(newsfeedWithCard,
                        (newsfeedWithCardForGrid) -> addPositionGridBanner(key, newsfeedWithCardForGrid)));
    }

    public void showNewsfeedPositionStack(List<NewsfeedWithCard> newsfeedWithCardList, String componentPosition) {
        // Same key scheme as showNewsfeedPositionGrid, so a stack and a grid for one position use
        // one key.
        String key = "newsfeed_" + componentPosition.toLowerCase(Locale.ROOT) + "_position";
        put(key,
                NullSafeUtils.consumeIfPresent(newsfeedWithCardList,
                        (newsfeedWithCardForStack) -> addPositionStack(key, newsfeedWithCardForStack)));
    }


    public void showPaymentPromotions(List<PromotionPayment> promotionPaymentList){
        String key = "payment_promotions";
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(paymentPromotionTitle),
                        previewRecyclerViewPayload -> addPaymentPromotions(promotionPaymentList, key, previewRecyclerViewPayload)));
    }

    public void showPointBoosters(List<NewsfeedWithCard> newsfeedWithCardList) {
        String key = "point_boosters";
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(pointBoosterTitle),
                        previewRecyclerViewPayload -> addPointBoosters(newsfeedWithCardList, key, previewRecyclerViewPayload)));
    }

    public void showProductSection(ProductSectionPayload productSectionPayload, String key) {
        // addProductItems becomes the factory, used either to build a new payload or to replace
        // the factory on the existing one.
        showProductSection(key, productSectionPayload, (simpleAdapter) -> addProductItems(productSectionPayload, simpleAdapter));
    }

    public void showRecipes(List<RecipeListItem> recipeListItems) {
        String key = "recipes";
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload(recipeTitle),
                        previewRecyclerViewPayload -> addRecipes(recipeListItems, key, previewRecyclerViewPayload)));
    }

    public void showReorderQuickly() {
        // Uses the reorderQuickly field, the key addReorderQuickly positions by.
        String key = reorderQuickly;
        put(key,
                NullSafeUtils.consumeIfPresent(new PreviewRecyclerViewPayload("", StoreHomeComponent.class),
                        previewRecyclerViewPayload -> addReorderQuickly(previewRecyclerViewPayload)));
    }

    public void showCategories(String key, NullSafeUtils.Consumer<SimpleAdapter> categoryItemsSupplier) {
        // Anything already stored under key must be a PreviewRecyclerViewPayload; any other type
        // throws ClassCastException at this cast.
        PreviewRecyclerViewPayload previewRecyclerViewPayload = (PreviewRecyclerViewPayload) getTopicValue(key);
        if (previewRecyclerViewPayload == null) {
            // Create the payload for categories
            put(key, createCategoriesPayload(key, categoryItemsSupplier));
        } else {
            // Update the existing payload
            previewRecyclerViewPayload.setAdapterFactory(categoryItemsSupplier);
            // Only the factory changes. Title, layout manager and grid decoration stay from when
            // the payload was created.
            notifyUpdate(key);
        }
    }

    public void showProductSection(String key, ProductSectionPayload productSectionPayload, NullSafeUtils.Consumer<SimpleAdapter> consumerSimpleAdapter) {
        // A null result means the section has never been put, so it is created; otherwise the
        // payload is updated in place.
        PreviewRecyclerViewPayload previewRecyclerViewPayload = (PreviewRecyclerViewPayload) getTopicValue(key);
        if (previewRecyclerViewPayload == null) {
            // Create the payload for products
            put(key, createProductSectionPayload(key, productSectionPayload, consumerSimpleAdapter));
        } else {
            // Update the existing payload
            NullSafeUtils.consumeIfPresent(previewRecyclerViewPayload, previewRecyclerViewPayload1 -> {
                updateProductSectionPayload(productSectionPayload, consumerSimpleAdapter, previewRecyclerViewPayload1);
            });
            // The update above has already changed the stored payload, so notifying the key is
            // enough to rebind the row.
            notifyUpdate(key);
        }
    }
}
