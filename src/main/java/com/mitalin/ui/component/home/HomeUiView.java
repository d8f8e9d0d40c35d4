/*
 * Builds the home screen as one vertical RecyclerView whose rows are heterogeneous sections. All
 * rows live in a single SimpleAdapter that is created lazily; its first use registers the view
 * holders and attaches the adapter, layout manager and spacing decoration to recyclerView. Each
 * public init method inserts or updates one kind of section, and the matching remove method takes
 * it out again. Insert indexes come from the current positions of other rows, looked up by layout
 * id or through homePayloadMap, so the order in which sections arrive changes where later ones
 * land. A shared scroll listener forwards scroll offsets to HomeComponent and, after a
 * programmatic centred scroll comes to rest, emits a one-time onboarding coach mark to
 * HomeToolbarComponent.
 */
package com.mitalin.ui.component.home;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.EarlyCustomerJourneyData;
import com.mitalin.model.payload.EarlyCustomerJourneyPayload;
import com.mitalin.model.payload.FOINewsfeedPayload;
import com.mitalin.model.payload.HomePayload;
import com.mitalin.model.payload.LoyaltyPayload;
import com.mitalin.model.payload.LoyaltyVoucherPayload;
import com.mitalin.model.payload.StoreCategoryPayload;
import com.mitalin.model.payload.SupplierCardPayload;
import com.mitalin.model.payload.SupplierSectionPayload;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.trace.CompositeTracker;
import com.mitalin.trace.PerformanceTracker;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.EarlyCustomerJourneyViewHolder;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.cart.pending.CartPendingListPlugin;
import com.mitalin.ui.component.cart.pending.CartPendingListUiViewDefaults;
import com.mitalin.ui.component.cart.pending.CartPendingListViewHolder;
import com.mitalin.ui.component.category.home.CategoryHomeViewHolder;
import com.mitalin.ui.component.categorystore.CategoryStoreSectionViewHolder;
import com.mitalin.ui.component.myvouchers.MyVouchersViewHolder;
import com.mitalin.ui.component.newsfeed.displayonhomescreen.NewsfeedDisplayOnHomeScreenComponent;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionViewHolder;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedLoyaltyListSectionViewHolder;
import com.mitalin.ui.component.order.liveorderstatus.LiveOrderStatusComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewPlugin;
import com.mitalin.ui.component.recipe.preview.RecipePreviewViewHolder;
import com.mitalin.ui.component.supplier.list.SupplierCardListItemViewHolder;
import com.mitalin.ui.component.supplier.list.SupplierListBrandItemViewHolder;
import com.mitalin.ui.component.supplier.list.SupplierViewMoreTilesViewHolder;
import com.mitalin.ui.custom.smoothscroler.CenterSmoothScroller;
import com.mitalin.ui.event.IntentOpenNewsfeedList;
import com.mitalin.ui.event.IntentOpenRecipeList;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.MissionSectionShow;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.userinteractionevent.OnScrolled;
import com.mitalin.util.NullSafeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeUiView extends BaseUiView implements CartPendingListPlugin.UiView, RecipePreviewPlugin.UiView {

    /**
     * Non-null only while a scroll started by scrollToCartPendingList or scrollToMyMission is
     * pending. The listener clears it at the next idle state. While it is set, OnScrolled events
     * are held back and the idle handler may show a coach mark.
     */
    CenterSmoothScroller centerSmoothScroller;

    /**
     * Gap passed to HomeItemDecoration when the adapter is attached.
     */
    @BindDimen(R.dimen.xx_tiny) int spacing;
    @BindView(R.id.ui_view_home_recycler_view) RecyclerView recyclerView;
    /**
     * These section titles also serve as keys in homePayloadMap, so two sections whose strings
     * resolve to the same text would share one map entry.
     */
    @BindString(R.string.rewards) String newsfeedLoyaltySectionTitle;
    @BindString(R.string.promotions) String newsfeedSectionTitle;
    @BindString(R.string.finish_your_orders) String cartPendingTitle;
    @BindString(R.string.recipe) String recipeTitle;

    /**
     * Non-null while the FOI newsfeed row exists. initFoiNewsfeed mutates this same object on
     * later calls, and removeFoiNewsfeed sets it back to null so the next call inserts a fresh
     * row.
     */
    @VisibleForTesting FOINewsfeedPayload foiNewsfeedPayload;
    /**
     * One instance is reused for the tier row, so getPosition can find that row again after its
     * fields change. It is created in init, and initLoyaltyTier, initNewsfeedLoyalty and
     * loadLoyaltyVoucher all read it, so init must run first.
     */
    LoyaltyPayload loyaltyPayload;
    /**
     * loadLoyaltyVoucher replaces this with a new object each time it inserts the voucher row.
     */
    LoyaltyVoucherPayload loyaltyVoucherPayload;

    /**
     * Keeps the last voucher count after removeMyVouchersSection nulls the payload, so
     * loadLoyaltyVoucher can still copy it into the voucher row.
     */
    int myVouchersCountForLoyaltyVoucher;
    /**
     * The boxed count is itself the adapter item for the my-vouchers row; null means no such row
     * is shown.
     */
    Integer myVouchersCountPayload;

    /**
     * A single instance is kept so initMission can find and refresh its existing row instead of
     * adding a second one.
     */
    EarlyCustomerJourneyPayload earlyCustomerJourneyPayload = new EarlyCustomerJourneyPayload();
    /**
     * Starts true. It is cleared once the mission coach mark has been emitted or removeMission
     * runs, and initMission overwrites it.
     */
    boolean isShouldShowOnBoardingMission = true;


    /**
     * Keys are the section titles above, "categories", "categories_store" and supplier section
     * names. Values are the exact payload objects held by the adapter, so they work for both
     * position lookup and removal.
     */
    Map<String, HomePayload> homePayloadMap = new HashMap<>();

    /**
     * Factories handed to section payloads: horizontal list, vertical list, and horizontal grids.
     * For a horizontal GridLayoutManager the span count is the number of rows, so these grids have
     * two or three rows.
     */
    NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> onCreateLinearLayoutManagerListener = context -> new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> onCreateLinearLayoutVerticalManagerListener = context -> new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
    NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> onCreateGrid2LayoutManagerListener = context -> new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false);
    NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> onCreateGrid3LayoutManagerListener = context -> new GridLayoutManager(context, 3, RecyclerView.HORIZONTAL, false);
    /**
     * Registered by init and the scroll methods. Each of them removes it before adding it, so it
     * stays attached only once.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Coach marks are considered only when scrolling has stopped, so they appear over a
            // settled list.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The pending-cart coach mark takes priority. It is shown once because the
                // preference is cleared right after, and it is skipped after a mission scroll.
                // isMissionScrolled is never reset in this class, so after scrollToMyMission this
                // branch no longer fires.
                if (centerSmoothScroller != null && sharedPreferencesManager.getValue().isShouldShowOnBoardingPendingCart() && !isMissionScrolled) {
                    ShowCoachMark existingEvent = new ShowCoachMark(R.id.component_pending_cart_container,
                            R.drawable.button_on_boarding_transparant,
                            null,
                            getContext().getString(R.string.here_are_your_past_carts_ready_to_checkout),
                            getContext().getString(R.string.got_it),
                            R.color.hf_onboarding_primary);
                    sharedPreferencesManager.getValue().setShouldShowOnBoardingPendingCart(false);
                    // Sent to the toolbar component, which draws the coach mark over the view with
                    // the given id.
                    eventObservable.emit(HomeToolbarComponent.class, existingEvent);
                } else if (centerSmoothScroller != null && isShouldShowOnBoardingMission) {
                    ShowCoachMark existingEvent = new ShowCoachMark(R.id.component_mission_container,
                            R.drawable.button_on_boarding_transparant,
                            null,
                            getContext().getString(R.string.you_got_a_mission_to_complete_to_unlock_the_prize_reward_track_your_progress_here_or_tap_this_section_to_learn_more),
                            getContext().getString(R.string.got_it),
                            R.color.hf_onboarding_primary);
                    eventObservable.emit(HomeToolbarComponent.class, existingEvent);

                    isShouldShowOnBoardingMission = false;
                }
                // Ends the programmatic scroll whether or not a coach mark was shown. Dropping
                // this line would keep OnScrolled forwarding blocked and would show coach marks
                // after later manual scrolls.
                centerSmoothScroller = null;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Direction is sent as 1 for downward movement and 0 for upward or purely horizontal
            // movement.
            boolean scrollingDown = dy > 0;
            // Scroll events are only forwarded while no programmatic smooth scroll is running
            if (centerSmoothScroller == null) {
                // The second value is the list's total vertical offset, not the per-event delta
                // dy.
                eventObservable.emit(HomeComponent.class, new OnScrolled(scrollingDown ? 1 : 0, recyclerView.computeVerticalScrollOffset()));
            }
        }
    };

    /**
     * Lazy, so the manager and the adapter are built only when first needed. The first
     * adapter.getValue() runs onAdapterCreated, which binds to recyclerView, so that view must
     * already be bound.
     */
    NullSafeUtils.LazyValue<LinearLayoutManager> linearLayoutManager = new NullSafeUtils.LazyValue<>(this::createLinearLayoutManager);
    NullSafeUtils.LazyValue<SimpleAdapter> adapter = new NullSafeUtils.LazyValue<>(this::createAdapter);
    /**
     * Stopped at the end of every initSupplier call.
     */
    PerformanceTracker globalHomeStartTracer = CompositeTracker.fromNames("Global Home Start");

    private LinearLayoutManager createLinearLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    private SimpleAdapter createAdapter() {
        return onAdapterCreated(new SimpleAdapter(eventObservable));
    }

    /**
     * The position is read before removal because the payload can no longer be found afterwards.
     */
    private void removeCartPendingPayload(HomePayload payload) {
        int position = adapter.getValue().getPosition(payload);
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyItemRemoved(position);
    }

    private void removeCategoryPayload(HomePayload payload) {
        int position = adapter.getValue().getPosition(payload);
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyItemRemoved(position);
    }

    /**
     * Uses a full refresh instead of a positional removal notice.
     */
    private void removeCategoryStorePayload(HomePayload payload) {
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyDataSetChanged();
    }

    private void removeNewsfeedLoyaltyPayload(HomePayload payload) {
        int currentPosition = adapter.getValue().getPosition(payload);
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyItemRemoved(currentPosition);
    }

    private void removeNewsfeedSectionPayload(HomePayload payload) {
        int currentPosition = adapter.getValue().getPosition(payload);
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyItemRemoved(currentPosition);
    }

    private void removeRecipePayload(HomePayload payload) {
        int position = adapter.getValue().getPosition(payload);
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyItemRemoved(position);
    }

    /**
     * Like removeCategoryStorePayload, this refreshes the whole list instead of notifying a single
     * position.
     */
    private void removeSupplierPayload(HomePayload payload) {
        adapter.getValue().removeItem(payload);
        adapter.getValue().notifyDataSetChanged();
    }

    /**
     * This and the similar getters below serve as mapping functions for NullSafeUtils.mapOrDefault
     * on homePayloadMap entries.
     */
    private Integer getLoyaltyListPosition(HomePayload payload) {
        return adapter.getValue().getPosition(payload);
    }

    private Integer getRecipePosition(HomePayload payload) {
        return adapter.getValue().getPosition(payload);
    }

    private Integer getNewsfeedSectionPosition(HomePayload homePayload) {
        return adapter.getValue().getPosition(homePayload);
    }

    private Integer getCategoriesPosition(HomePayload payload) {
        return adapter.getValue().getPosition(payload);
    }

    /**
     * Picks the layout for a supplier section from its display type and item count. For example,
     * "D" with 5 items gives a 3-row grid and with 3 items a vertical list; "C" with 4 items gives
     * a 2-row grid; "E" with 2 items gives a vertical list. Null or unknown types give a
     * horizontal list. Matching ignores case.
     */
    private NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> getLayoutManagerFactory(String displayType, int size) {
        if ("A".equalsIgnoreCase(displayType) || "B".equalsIgnoreCase(displayType) || "G".equalsIgnoreCase(displayType)) {
            return onCreateLinearLayoutManagerListener;
        } else if ("D".equalsIgnoreCase(displayType)) {
            return size > 3 ? onCreateGrid3LayoutManagerListener : onCreateLinearLayoutVerticalManagerListener;
        } else if ("C".equalsIgnoreCase(displayType)) {
            return size > 3 ? onCreateGrid2LayoutManagerListener : onCreateLinearLayoutManagerListener;
        } else if ("E".equalsIgnoreCase(displayType) || "F".equalsIgnoreCase(displayType)) {
            return size > 2 ? onCreateGrid2LayoutManagerListener : onCreateLinearLayoutVerticalManagerListener;
        }

        return onCreateLinearLayoutManagerListener;
    }

    /**
     * Wraps each supplier in a card payload that carries a normalised display type and the section
     * name, keeping the input order.
     */
    private List<SupplierCardPayload> getSupplierCardPayload(List<Supplier> items, String displayType, String name) {
        List<SupplierCardPayload> result = new ArrayList<>();

        if (displayType == null) {
            // A null type is treated as "A" for the cards.
            displayType = "A";
        }

        // Unknown display types fall back to "A"
        switch (displayType) {
            case "A":
            case "B":
            case "C":
            case "D":
            case "E":
            case "F":
            case "G":
                break;
            default:
                displayType = "A";
        }

        for (Supplier item : items) {
            result.add(new SupplierCardPayload(item, displayType, name));
        }

        return result;
    }

    /**
     * Sections named "brands", in any case, get the brand holder; all others get the card holder.
     */
    private Class<? extends SimpleAdapter.ViewHolder> getViewHolderClass(String name) {
        if ("brands".equalsIgnoreCase(name)) {
            return SupplierListBrandItemViewHolder.class;
        }

        return SupplierCardListItemViewHolder.class;
    }

    /**
     * Maps a display type to an item layout, with the brands name taking precedence over any type.
     * "E" reuses the type D layout, and anything unrecognised gets type A.
     */
    private int getViewHolderType(String displayType, String name) {
        if ("brands".equalsIgnoreCase(name)) {
            return R.layout.item_supplier_brand_list;
        } else if ("A".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_a;
        } else if ("B".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_b;
        } else if ("C".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_c;
        } else if ("D".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_d;
        } else if ("E".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_d;
        } else if ("F".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_f;
        } else if ("G".equalsIgnoreCase(displayType)) {
            return R.layout.item_supplier_list_item_type_g;
        } else {
            return R.layout.item_supplier_list_item_type_a;
        }
    }

    private Integer getNewsfeedSectionIndex(HomePayload newsfeedSectionPayload) {
        return adapter.getValue().getPosition(newsfeedSectionPayload);
    }

    /**
     * Returns the slot just below the pending-cart row, so a section inserted there follows it.
     */
    private Integer getCartPendingNextPosition(HomePayload payload) {
        return adapter.getValue().getPosition(payload) + 1;
    }

    private Integer getRecipeSlotPosition(HomePayload payload) {
        return adapter.getValue().getPosition(payload);
    }

    private void openNewsfeedList(String sectionType) {
        eventObservable.emit(NewsfeedDisplayOnHomeScreenComponent.class, new IntentOpenNewsfeedList(sectionType));
    }

    // Sum of both values, capped at the adapter's last index
    private Integer clampPosition(int offset, Integer position) {
        // Example: with offset 5, position 2 and 6 items, this gives min(7, 5) = 5, the last
        // index.
        return Math.min(position + offset, adapter.getValue().getItemCount() - 1);
    }

    private Integer getCategoriesSlotPosition(HomePayload homePayload) {
        return adapter.getValue().getPosition(homePayload);
    }

    /**
     * Delegates to the plugin's default layout manager for the pending-cart list, passing this
     * view.
     */
    @Override
    public RecyclerView.LayoutManager onCreateCartPendingListLayoutManager(Context context) {
        return CartPendingListUiViewDefaults.onCreateCartPendingListLayoutManager(this, context);
    }

    /**
     * The recipe layout manager depends on the item count, which is why the list is captured.
     */
    private RecyclerView.LayoutManager createRecipeLayoutManager(List list, Context context) {
        return onCreateRecipePreviewLayoutManager(context, list.size());
    }

    private void openRecipeList() {
        eventObservable.emit(RecipePreviewComponent.class, new IntentOpenRecipeList());
    }

    /**
     * Removes without a change notification; initSupplier sends a single full refresh after its
     * loop.
     */
    private void removeExistingSupplierPayload(HomePayload payload) {
        adapter.getValue().removeItem(payload);
    }

    /**
     * Each call builds a fresh scroller tied to the current context.
     */
    CenterSmoothScroller getCenterSmoothScroller() {
        return new CenterSmoothScroller(getContext());
    }

    /**
     * Set by scrollToMyMission so that the next idle state does not show the pending-cart coach
     * mark.
     */
    boolean isMissionScrolled = false;
    /**
     * The preferences manager is fetched lazily, the first time the scroll listener needs it.
     */
    NullSafeUtils.LazyValue<SharedPreferencesManager> sharedPreferencesManager = new NullSafeUtils.LazyValue<>(SharedPreferencesManager::getInstance);

    public HomeUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    /**
     * Seeds the list with the address row at index 0 and the newsfeed row at index 1. Many insert
     * positions elsewhere are computed relative to these two rows.
     */
    public void init() {
        // Creates the loyalty payload only once, so repeated init calls keep the instance the tier
        // row is tracked by.
        if (loyaltyPayload == null) {
            loyaltyPayload = new LoyaltyPayload();
        }

        // The first adapter access happens here, which triggers createAdapter and attaches
        // everything to recyclerView.
        adapter.getValue().addItem(R.layout.component_address_info, 0 , R.id.component_address_info);
        adapter.getValue().addItem(R.layout.component_newsfeed_display_on_home_screen, 1, NewsfeedDisplayOnHomeScreenComponent.class);
        adapter.getValue().notifyItemRangeInserted(0, 2);

        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);

    }

    /**
     * Adds or refreshes the pending-cart section. A new row is placed at the loyalty newsfeed
     * row's index, or at the recipe row's index, or at the end, in that order of preference. For
     * example, with loyalty newsfeed at 3 and recipe at 4, it lands at 3 and pushes both down.
     */
    public void initCartPendingList(List<Order> list, Map<String, EditingCartInProgress> editingCartInProgressMap) {
        HomePayload payload = new HomePayload(cartPendingTitle,
                R.layout.item_cart_pending,
                CartPendingListViewHolder.class,
                list,
                this::onCreateCartPendingListLayoutManager);
        payload.setAdditionalItems(editingCartInProgressMap);
        // This id matches the target of the pending-cart coach mark in the scroll listener.
        payload.setCustomViewId(R.id.component_pending_cart_container);

        // Finding an existing row relies on the adapter matching this new payload against the one
        // already stored.
        int currentPosition = adapter.getValue().getPosition(payload);
        if (currentPosition == -1) {
            Integer position = NullSafeUtils.mapOrDefault(homePayloadMap.get(newsfeedLoyaltySectionTitle), this::getLoyaltyListPosition,
                    NullSafeUtils.mapOrDefault(homePayloadMap.get(recipeTitle), this::getRecipePosition, adapter.getValue().getItemCount()));
            adapter.getValue().addItem(R.layout.component_preview_home, position, payload, recyclerView.getRecycledViewPool());
            adapter.getValue().notifyItemInserted(position);
        } else {
            adapter.getValue().updateItem(R.layout.component_preview_home, payload, recyclerView.getRecycledViewPool());
            adapter.getValue().notifyItemChanged(currentPosition);
        }

        // The map now holds the newest payload, which later position lookups and
        // removeCartPendingList use.
        homePayloadMap.put(cartPendingTitle, payload);
    }

    /**
     * Inserts the categories section just below the lowest header row, optionally shifted by
     * offset. Example: address 0, newsfeed 1, loyalty tier 2 gives a base of 3; offset 1 makes 4;
     * an FOI row at 3 makes 5; a newsfeed section at 6 is below 5 and causes no shift.
     */
    public void initCategorySection(@Nullable Integer offset, String displayName, String description, List<Taxon> categoryList) {
        HomePayload payload = new HomePayload(displayName, description, "categories", R.layout.item_category_list, CategoryHomeViewHolder.class, categoryList, onCreateLinearLayoutManagerListener);
        // Absent layouts report -1, so the maximum is the index of the lowest header row that
        // exists.
        Integer currentPosition = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                adapter.getValue().getLastPosition(R.layout.item_my_vouchers),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                adapter.getValue().getLastPosition(R.layout.component_live_order_status),
                adapter.getValue().getLastPosition(R.layout.component_my_mission));
        // When no header row exists, the row goes just before the current last item.
        int insertPosition = currentPosition > -1 ? currentPosition + 1 : adapter.getValue().getItemCount() - 1;

        if (offset != null) {
            insertPosition += offset;
        }

        int FOINewsfeed = adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed);
        // The FOI newsfeed and newsfeed sections are not counted in the offset, so each one found
        // above the target pushes the insert down by one.
        if (FOINewsfeed != -1 && FOINewsfeed < insertPosition) {
            insertPosition ++;
        }

        int newsfeedPayloadPosition = NullSafeUtils.mapOrDefault(homePayloadMap.get(newsfeedSectionTitle), this::getNewsfeedSectionPosition, -1);

        if (newsfeedPayloadPosition != -1 && newsfeedPayloadPosition < insertPosition) {
            insertPosition ++;
        }

        adapter.getValue().addItem(R.layout.component_preview_home, insertPosition, payload, recyclerView.getRecycledViewPool());
        adapter.getValue().notifyItemInserted(insertPosition);
        homePayloadMap.put("categories", payload);
    }

    /**
     * Adds the category store strip once, directly below the address row. It returns early while
     * the stored payload still has a row.
     */
    public void initCategoryStoreSection(List<StoreCategoryPayload> storeCategoryPayloadList) {
        HomePayload payload = homePayloadMap.get("categories_store");

        if (adapter.getValue().getPosition(payload) != -1) {
            return;
        }

        // Title and description are empty strings, so this section shows no heading text.
        HomePayload homePayload = new HomePayload("", "", "categories_store", R.layout.item_categorystore_globalhome, CategoryStoreSectionViewHolder.class, storeCategoryPayloadList, onCreateLinearLayoutManagerListener);
        int insertPosition = adapter.getValue().getLastPosition(R.layout.component_address_info) + 1;

        adapter.getValue().addItem(R.layout.component_preview_home, insertPosition, homePayload, recyclerView.getRecycledViewPool());
        adapter.getValue().notifyDataSetChanged();
        homePayloadMap.put("categories_store", homePayload);
    }

    /**
     * Places the FOI newsfeed below the header rows, plus offset, then steps past the categories
     * and newsfeed sections above that slot. On later calls it updates the stored payload in place
     * and moves its row only if the computed slot differs.
     */
    public void initFoiNewsfeed(@Nullable Integer offset, String title, String subTitle, List<NewsfeedWithCard> newsfeedWithCardList, String state) {
        Integer currentPosition = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                adapter.getValue().getLastPosition(R.layout.item_my_vouchers),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                adapter.getValue().getLastPosition(R.layout.component_live_order_status),
                adapter.getValue().getLastPosition(R.layout.component_my_mission));
        int insertPosition = currentPosition > -1 ? currentPosition + 1 : adapter.getValue().getItemCount() - 1;

        if (offset != null) {
            insertPosition += offset;
        }

        int categoryPositions = NullSafeUtils.mapOrDefault(homePayloadMap.get("categories"), this::getCategoriesPosition, -1);
        // Each section found above the slot adds one, for the same reason as in
        // initCategorySection.
        if (categoryPositions != -1 && categoryPositions < insertPosition) {
            insertPosition ++;
        }

        int newsfeedPayloadPosition = NullSafeUtils.mapOrDefault(homePayloadMap.get(newsfeedSectionTitle), this::getNewsfeedSectionIndex, -1);
        if (newsfeedPayloadPosition != -1 && newsfeedPayloadPosition < insertPosition) {
            insertPosition ++;
        }

        if (foiNewsfeedPayload == null) {
            foiNewsfeedPayload = new FOINewsfeedPayload(title, subTitle, newsfeedWithCardList, state);
            adapter.getValue().addItem(R.layout.component_foi_newsfeed, insertPosition, foiNewsfeedPayload);
            adapter.getValue().notifyItemInserted(insertPosition);
        } else {
            // The current index is read before the setters run, while the row is still where it
            // was last placed.
            int position = adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed);
            foiNewsfeedPayload.setTitle(title);
            foiNewsfeedPayload.setSubTitle(subTitle);
            foiNewsfeedPayload.setNewsfeedWithCardList(newsfeedWithCardList);
            foiNewsfeedPayload.setState(state);

            // Same slot: only rebind. Otherwise remove by index and re-add the same object at the
            // new slot, followed by a full refresh.
            if (position == insertPosition) {
                adapter.getValue().notifyItemChanged(insertPosition);
            } else {
                adapter.getValue().removeItem(position);
                adapter.getValue().addItem(R.layout.component_foi_newsfeed, insertPosition, foiNewsfeedPayload);
                adapter.getValue().notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the live order status row once, directly below the loyalty, newsfeed and voucher rows.
     * The literal 0 keeps the result at least 1 when none of those exist; with newsfeed at 1 and
     * loyalty tier at 2, it lands at 3.
     */
    public void initLiveOrderStatus() {
        if (adapter.getValue().getPosition(LiveOrderStatusComponent.class) != -1) {
            return;
        }

        int currentPosition = NullSafeUtils.max(adapter.getValue().getPosition(loyaltyPayload),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                0) + 1;
        // The component class itself is the item, which is what the early-return check looks up.
        adapter.getValue().addItem(R.layout.component_live_order_status, currentPosition, LiveOrderStatusComponent.class);
        adapter.getValue().notifyDataSetChanged();
    }

    /**
     * Adds a single loading placeholder below every header row, including FOI. Loading.class is
     * the item key, so a second call returns early.
     */
    public void initLoading() {
        if (adapter.getValue().getPosition(Loading.class) != -1) {
            return;
        }

        int currentPosition = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                adapter.getValue().getLastPosition(R.layout.item_my_vouchers),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                adapter.getValue().getLastPosition(R.layout.component_live_order_status),
                adapter.getValue().getLastPosition(R.layout.component_my_mission),
                adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed)) + 1;

        adapter.getValue().addItem(R.layout.item_supplier_list_loading, currentPosition, Loading.class);
        adapter.getValue().notifyDataSetChanged();
    }

    /**
     * Updates the shared loyalty payload and either rebinds its row or inserts it just below the
     * address and newsfeed rows.
     */
    public void initLoyaltyTier(Loyalty loyalty, String activeScreen) {
        loyaltyPayload.loyalty = loyalty;
        loyaltyPayload.activeScreen = activeScreen;

        int currentPosition = adapter.getValue().getPosition(loyaltyPayload);

        if (currentPosition > -1) {
            adapter.getValue().notifyItemChanged(currentPosition);
        } else {
            // Places the tier above my-vouchers, live status and mission, which are all positioned
            // after it.
            int insertPosition = Math.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                    adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen)) + 1;
            adapter.getValue().addItem(R.layout.component_loyalty_tier, insertPosition, loyaltyPayload);
            adapter.getValue().notifyItemInserted(insertPosition);
        }
    }

    /**
     * Updates the reused mission payload and inserts it below the newsfeed, loyalty and live
     * status rows if it is not shown yet. The flag argument controls whether the mission coach
     * mark may appear on the next idle scroll.
     */
    public void initMission(EarlyCustomerJourneyData data, NewsfeedWithCard newsfeedWithCard, String customerSegment, boolean isShouldShowOnBoardingMission) {
        this.isShouldShowOnBoardingMission = isShouldShowOnBoardingMission;
        earlyCustomerJourneyPayload.setData(data);
        earlyCustomerJourneyPayload.setNewsfeedWithCard(newsfeedWithCard);
        earlyCustomerJourneyPayload.setViewState(customerSegment);
        // Matches the coach mark target id used by the listener's mission branch.
        earlyCustomerJourneyPayload.setViewId(R.id.component_mission_container);

        int currentPosition = adapter.getValue().getPosition(earlyCustomerJourneyPayload);

        if (currentPosition > -1) {
            adapter.getValue().notifyItemChanged(currentPosition);
        } else {
            int insertPosition = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                    adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                    adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                    adapter.getValue().getLastPosition(R.layout.component_live_order_status)) + 1;
            adapter.getValue().addItem(R.layout.component_my_mission, insertPosition, earlyCustomerJourneyPayload);
            adapter.getValue().notifyDataSetChanged();
        }
    }

    /**
     * Replaces any existing my-vouchers row with one holding the new count, placed directly below
     * the newsfeed row. Both count fields are updated, so loadLoyaltyVoucher later sees the same
     * number.
     */
    public void initMyVouchersSection(int myVouchersCount) {
        if (myVouchersCountPayload != null) {
            // The argument is an Integer, so Java resolves this call to the reference-typed
            // removal rather than one taking an int index.
            adapter.getValue().removeItem(myVouchersCountPayload);
        }
        this.myVouchersCountForLoyaltyVoucher = myVouchersCount;
        this.myVouchersCountPayload = myVouchersCount;
        int insertPosition = adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen) + 1;
        adapter.getValue().addItem(R.layout.item_my_vouchers, insertPosition, myVouchersCountPayload);
        adapter.getValue().notifyDataSetChanged();
    }

    /**
     * Adds or moves the loyalty newsfeed section. When it is not shown, it goes right after the
     * pending-cart row, or at the recipe row's index, or at the end.
     */
    public void initNewsfeedLoyalty(List<NewsfeedWithCard> newsfeedWithCardList) {
        HomePayload payload = new HomePayload(newsfeedLoyaltySectionTitle,
                R.layout.item_newsfeed_loyalty_list_section,
                NewsfeedLoyaltyListSectionViewHolder.class,
                newsfeedWithCardList,
                onCreateLinearLayoutManagerListener);
        // Reads loyaltyPayload, so init must have created it before this call.
        payload.setAdditionalItems(loyaltyPayload.getLoyalty(), newsfeedLoyaltySectionTitle);

        int position = adapter.getValue().getPosition(payload);

        if (position == -1) {
            position = NullSafeUtils.mapOrDefault(
                    homePayloadMap.get(cartPendingTitle), this::getCartPendingNextPosition,
                    NullSafeUtils.mapOrDefault(
                            homePayloadMap.get(recipeTitle), this::getRecipeSlotPosition,
                            adapter.getValue().getItemCount()));
        }

        // Removing first and re-adding at the same index keeps an existing row where it was while
        // swapping in the new payload.
        adapter.getValue().removeItem(payload);
        adapter.getValue().addItem(R.layout.component_preview_home, position, payload, recyclerView.getRecycledViewPool());
        adapter.getValue().notifyDataSetChanged();
        homePayloadMap.put(newsfeedLoyaltySectionTitle, payload);
    }

    /**
     * Inserts the promotions newsfeed section. Without an offset it goes below every header row,
     * including FOI and loading. With an offset, the base leaves FOI out, the offset is added and
     * capped at the last index, and any categories or FOI rows above the target shift it down.
     */
    public void initNewsfeedSection(@Nullable Integer offset, String sectionType, List<NewsfeedWithCard> newsfeedWithCardList) {
        HomePayload payload = new HomePayload(
                newsfeedSectionTitle,
                R.layout.item_newsfeed_list_section,
                NewsfeedListSectionViewHolder.class,
                newsfeedWithCardList,
                onCreateLinearLayoutManagerListener);
        payload.setAdditionalItems(sectionType);
        // See-all sends the captured section type to the newsfeed component to open the full list.
        payload.setAction(R.string.see_all, () -> openNewsfeedList(sectionType));

        int defaultPosition = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                adapter.getValue().getLastPosition(R.layout.item_my_vouchers),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                adapter.getValue().getLastPosition(R.layout.component_live_order_status),
                adapter.getValue().getLastPosition(R.layout.component_my_mission),
                adapter.getValue().getLastPosition(R.layout.item_supplier_list_loading)) + 1;

        if (offset == null) {
            defaultPosition = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                    adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                    adapter.getValue().getLastPosition(R.layout.item_my_vouchers),
                    adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                    adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                    adapter.getValue().getLastPosition(R.layout.component_live_order_status),
                    adapter.getValue().getLastPosition(R.layout.component_my_mission),
                    adapter.getValue().getLastPosition(R.layout.item_supplier_list_loading),
                    adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed)) + 1;
        }

        int basePosition = defaultPosition;
        // The separate copy exists because the lambda can only capture an effectively final local,
        // and defaultPosition may be reassigned above. Example with 10 items and offset 2: base 3
        // gives min(5, 9) = 5; categories at 4 makes 6; FOI at 3 makes 7.
        int position = NullSafeUtils.applyOrDefault(offset, value -> clampPosition(basePosition, value), defaultPosition);

        // Steps past the categories and FOI newsfeed rows above the target, as initCategorySection
        // does for this row. Without an offset the base already sits below the FOI newsfeed row.
        int categoryPositions = NullSafeUtils
                .mapOrDefault(
                        homePayloadMap.get("categories"),
                        this::getCategoriesSlotPosition, -1);
        if (categoryPositions != -1 && categoryPositions < position) {
            position++;
        }

        int FOINewsfeedPosition = adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed);
        if (offset != null && FOINewsfeedPosition != -1 && FOINewsfeedPosition < position) {
            position ++;
        }

        // Drops any row equal to this payload before adding it at the computed slot, followed by a
        // full refresh.
        adapter.getValue().removeItem(payload);
        adapter.getValue().addItem(R.layout.component_preview_home, position, payload, recyclerView.getRecycledViewPool());
        adapter.getValue().notifyDataSetChanged();
        homePayloadMap.put(newsfeedSectionTitle, payload);
    }

    /**
     * The recipe section is appended at the end when absent, otherwise refreshed in place. Its
     * layout manager is built from this call's list size.
     */
    public void initRecipe(List<RecipeListItem> recipeListItems) {
        HomePayload payload = new HomePayload(recipeTitle, R.layout.component_recipe_screen_item, RecipePreviewViewHolder.class, recipeListItems, (context) -> createRecipeLayoutManager(recipeListItems, context));
        payload.setAction(R.string.see_all, this::openRecipeList);

        int position = adapter.getValue().getPosition(payload);

        if (position == -1) {
            adapter.getValue().addItem(R.layout.component_preview_home, payload, recyclerView.getRecycledViewPool());
            // addItem without a position appends, so the new row is at the last index.
            adapter.getValue().notifyItemInserted(adapter.getValue().getItemCount() - 1);
        } else {
            adapter.getValue().updateItem(R.layout.component_preview_home, payload, recyclerView.getRecycledViewPool());
            adapter.getValue().notifyItemChanged(position);
        }

        homePayloadMap.put(recipeTitle, payload);
    }

    /**
     * Inserts supplier sections one after another below the header rows, in list order. With a
     * base of 4 and three sections they take 4, 5 and 6. A section whose name is already in the
     * map has its old row replaced.
     */
    public void initSupplier(List<SupplierSectionPayload> list, String headTile) {
        int position = NullSafeUtils.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen),
                adapter.getValue().getLastPosition(R.layout.item_my_vouchers),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_tier),
                adapter.getValue().getLastPosition(R.layout.component_loyalty_voucher),
                adapter.getValue().getLastPosition(R.layout.component_live_order_status),
                adapter.getValue().getLastPosition(R.layout.component_my_mission),
                adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed)) + 1;

        for (SupplierSectionPayload supplierSectionPayload : list) {
            SupplierSection item = supplierSectionPayload.getSupplierSection();

            // The layout choice uses the size of the section's supplier id list, not the size of
            // the supplier list shown.
            HomePayload payload = new HomePayload(
                    item.displayName == null ? "" : item.displayName,
                    item.description,
                    item.headerImage,
                    getViewHolderType(item.displayType, item.name),
                    getViewHolderClass(item.name),
                    getSupplierCardPayload(supplierSectionPayload.getSupplierList(), item.displayType, item.name),
                    getLayoutManagerFactory(item.displayType, item.supplierIdList.size()),
                    item.name,
                    headTile);

            // Sections flagged for it get an extra view-more tile that uses its own layout and
            // holder.
            if (supplierSectionPayload.isHasViewMoreTiles()) {
                payload.setViewMoreType(R.layout.item_supplier_view_more_tiles);
                payload.setViewMoreHolderClass(SupplierViewMoreTilesViewHolder.class);
            }

            payload.setAdditionalItems(item.name);

            // The old row is removed without notifying; the single refresh after the loop covers
            // every change.
            NullSafeUtils.consumeIfPresent(
                    homePayloadMap.remove(item.name), this::removeExistingSupplierPayload);

            // The brand container layout is picked only for the exact name "brands", whereas the
            // holder and item layout checks ignore case.
            adapter.getValue().addItem(
                    "brands".equals(item.name) ? R.layout.component_preview_supplier_brand : R.layout.component_preview_home,
                    position,
                    payload,
                    recyclerView.getRecycledViewPool());
            homePayloadMap.put(supplierSectionPayload.getSupplierSection().name, payload);
            position += 1;
        }
        adapter.getValue().notifyDataSetChanged();
        // Stopped after each call, including an empty list.
        globalHomeStartTracer.stop();
    }

    /**
     * Replaces the separate loyalty tier and my-vouchers rows with one combined voucher row below
     * the address and newsfeed rows. Both removals run even when the voucher row already exists
     * and the method returns early.
     */
    public void loadLoyaltyVoucher() {
        removeLoyaltyTier();
        removeMyVouchersSection();

        if (adapter.getValue().getPosition(loyaltyVoucherPayload) != -1) {
            return;
        }

        loyaltyVoucherPayload = new LoyaltyVoucherPayload();
        loyaltyVoucherPayload.loyalty = loyaltyPayload.loyalty;
        // Taken from the preserved count, because removeMyVouchersSection has just nulled the
        // payload field.
        loyaltyVoucherPayload.myVoucherCount = myVouchersCountForLoyaltyVoucher;
        int currentPosition = Math.max(adapter.getValue().getLastPosition(R.layout.component_address_info),
                adapter.getValue().getLastPosition(R.layout.component_newsfeed_display_on_home_screen)) + 1;
        adapter.getValue().addItem(R.layout.component_loyalty_voucher, currentPosition, loyaltyVoucherPayload);
        adapter.getValue().notifyItemInserted(currentPosition);
    }

    /**
     * Registers one view holder class per row layout, then attaches the adapter, the vertical
     * layout manager and the spacing decoration to recyclerView. createAdapter calls this, so it
     * runs on the first adapter access.
     */
    public SimpleAdapter onAdapterCreated(SimpleAdapter adapter) {
        adapter.addViewHolder(R.layout.component_newsfeed_display_on_home_screen, HomeNewsfeedViewHolder.class);
        adapter.addViewHolder(R.layout.component_loyalty_tier, HomeLoyaltyTierViewHolder.class);
        adapter.addViewHolder(R.layout.component_loyalty_voucher, HomeLoyaltyVoucherViewHolder.class);
        adapter.addViewHolder(R.layout.component_live_order_status, HomeLiveOrderStatusViewHolder.class);
        adapter.addViewHolder(R.layout.component_my_mission, EarlyCustomerJourneyViewHolder.class);
        adapter.addViewHolder(R.layout.component_address_info, HomeAddressViewHolder.class);
        adapter.addViewHolder(R.layout.component_foi_newsfeed, FOINewsfeedViewHolder.class);
        adapter.addViewHolder(R.layout.component_preview_home, HomeViewHolder.class);
        // The brands container shares the generic section holder; only its layout differs.
        adapter.addViewHolder(R.layout.component_preview_supplier_brand, HomeViewHolder.class);
        adapter.addViewHolder(R.layout.item_my_vouchers, MyVouchersViewHolder.class);
        // The loading placeholder uses the plain holder and binds no data.
        adapter.addViewHolder(R.layout.item_supplier_list_loading, SimpleAdapter.ViewHolder.class);

        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager.getValue());
        recyclerView.addItemDecoration(new HomeItemDecoration(spacing));

        return adapter;
    }

    /**
     * This and the other map-based removals below do nothing when the section has no map entry.
     */
    public void removeCartPendingList() {
        HomePayload payload = homePayloadMap.remove(cartPendingTitle);

        NullSafeUtils.consumeIfPresent(payload, this::removeCartPendingPayload);
    }

    public void removeCategorySection() {
        HomePayload payload = homePayloadMap.remove("categories");
        NullSafeUtils.consumeIfPresent(payload, this::removeCategoryPayload);
    }

    public void removeCategoryStoreSection() {
        HomePayload payload = homePayloadMap.remove("categories_store");
        NullSafeUtils.consumeIfPresent(payload, this::removeCategoryStorePayload);
    }

    /**
     * Finds the FOI row by layout and clears the payload, so the next initFoiNewsfeed inserts a
     * new row.
     */
    public void removeFoiNewsfeed() {
        int position = adapter.getValue().getLastPosition(R.layout.component_foi_newsfeed);

        if (position != -1) {
            adapter.getValue().removeItem(position);
            adapter.getValue().notifyItemRemoved(position);
            this.foiNewsfeedPayload = null;
        }
    }

    /**
     * Removes the live status row by its class key, only if it is present.
     */
    public void removeLiveOrderStatus() {
        if (adapter.getValue().getPosition(LiveOrderStatusComponent.class) == -1) {
            return;
        }

        adapter.getValue().removeItem(LiveOrderStatusComponent.class);
        adapter.getValue().notifyDataSetChanged();
    }

    public void removeLoading() {
        adapter.getValue().removeItem(Loading.class);
    }

    /**
     * The payload object is kept, so a later initLoyaltyTier puts the same instance back.
     */
    public void removeLoyaltyTier() {
        if (adapter.getValue().getPosition(loyaltyPayload) == -1) {
            return;
        }
        adapter.getValue().removeItem(this.loyaltyPayload);
        adapter.getValue().notifyDataSetChanged();
    }

    /**
     * The flag is cleared and MissionSectionShow(false) is sent even when no mission row is
     * present.
     */
    public void removeMission() {
        isShouldShowOnBoardingMission = false;
        eventObservable.emit(HomeComponent.class, new MissionSectionShow(false));
        int currentPosition = adapter.getValue().getPosition(earlyCustomerJourneyPayload);
        if (currentPosition == -1) {
            return;
        }

        adapter.getValue().removeItem(earlyCustomerJourneyPayload);
        adapter.getValue().notifyItemRemoved(currentPosition);
    }

    /**
     * Only the row and its payload are cleared; myVouchersCountForLoyaltyVoucher keeps the last
     * count.
     */
    public void removeMyVouchersSection() {
        if (myVouchersCountPayload == null) {
            return;
        }

        adapter.getValue().removeItem(myVouchersCountPayload);
        adapter.getValue().notifyDataSetChanged();
        myVouchersCountPayload = null;
    }

    public void removeNewsfeedLoyaltyList() {
        HomePayload payload = this.homePayloadMap.remove(newsfeedLoyaltySectionTitle);

        NullSafeUtils.consumeIfPresent(payload, this::removeNewsfeedLoyaltyPayload);
    }

    public void removeNewsfeedSection() {
        HomePayload payload = homePayloadMap.remove(newsfeedSectionTitle);

        NullSafeUtils.consumeIfPresent(payload, this::removeNewsfeedSectionPayload);
    }

    public void removeRecipe() {
        HomePayload payload = homePayloadMap.remove(recipeTitle);

        NullSafeUtils.consumeIfPresent(payload, this::removeRecipePayload);
    }

    /**
     * Removes each listed section by name; names with no map entry are skipped.
     */
    public void removeSupplier(List<SupplierSectionPayload> list) {
        for (SupplierSectionPayload supplierSectionPayload : list) {
            NullSafeUtils.consumeIfPresent(homePayloadMap.remove(supplierSectionPayload.getSupplierSection().name), this::removeSupplierPayload);
        }
    }

    /**
     * Scrolls back to the top row. It does not set centerSmoothScroller, so scroll events keep
     * being forwarded and no coach mark follows.
     */
    public void scrollToAddressInfo() {
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
        linearLayoutManager.getValue().smoothScrollToPosition(recyclerView, null,0);
    }

    public void scrollToCartPendingList() {
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
        // Targets the pending-cart row found through its map entry.
        int targetPosition = adapter.getValue().getPosition(homePayloadMap.get(cartPendingTitle));

        // An existing scroller is reused and retargeted. A new scroll starts only when none is
        // already running.
        if (centerSmoothScroller == null) {
            centerSmoothScroller = getCenterSmoothScroller();
        }
        centerSmoothScroller.setTargetPosition(targetPosition);

        if (!linearLayoutManager.getValue().isSmoothScrolling()) {
            linearLayoutManager.getValue().startSmoothScroll(centerSmoothScroller);
        }
    }

    /**
     * Centres the list near the mission row and marks the scroll as a mission scroll, so the idle
     * handler chooses the mission coach mark over the pending-cart one.
     */
    public void scrollToMyMission() {
        isMissionScrolled = true;
        recyclerView.removeOnScrollListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
        int targetPosition = adapter.getValue().getPosition(earlyCustomerJourneyPayload);

        if (centerSmoothScroller == null) {
            centerSmoothScroller = getCenterSmoothScroller();
        }
        // The target is the row after the mission row, not the mission row itself.
        centerSmoothScroller.setTargetPosition(targetPosition + 1);

        if (!linearLayoutManager.getValue().isSmoothScrolling()) {
            linearLayoutManager.getValue().startSmoothScroll(centerSmoothScroller);
        }
    }

    /**
     * Stores the loaded address as extra data for the address layout, then rebinds every row.
     */
    public void setAddressLoaded(AddressLoaded addressLoaded) {
        adapter.getValue().setAdditionalItems(R.layout.component_address_info, addressLoaded);
        adapter.getValue().notifyDataSetChanged();
    }
}
