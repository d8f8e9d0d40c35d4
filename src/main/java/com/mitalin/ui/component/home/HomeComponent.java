/*
 * Drives the home screen list by turning plugin callbacks and subscribed events into calls that
 * add or remove sections on HomeUiView. A supplier response goes through supplierLoaded, which
 * either runs the free-delivery experiment or calls showSupplier directly. showSupplier rebuilds
 * the supplier section payloads, records where the promotions, first-order-incentive and
 * categories sections sit, and re-adds any newsfeed or category data cached earlier. The loyalty,
 * my-vouchers and loyalty-voucher events each set a flag, and the loyalty voucher area is loaded
 * only once all three flags are set, whatever order the events come in.
 */
package com.mitalin.ui.component.home;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;

import com.apptimize.ApptimizeTest;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Plugin;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.EarlyCustomerJourneyData;
import com.mitalin.model.payload.LiveOrderStatusPayload;
import com.mitalin.model.payload.StoreCategoryPayload;
import com.mitalin.model.payload.SupplierSectionPayload;
import com.mitalin.models.EditingCartInProgress;
import com.mitalin.snowflakes.hoverfly.exceptions.HoverflyException;
import com.mitalin.snowflakes.hoverfly.models.Loyalty;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.component.cart.pending.CartPendingListPlugin;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionPlugin;
import com.mitalin.ui.component.order.liveorderstatus.LiveOrderStatusPlugin;
import com.mitalin.ui.component.recipe.preview.RecipePreviewPlugin;
import com.mitalin.ui.event.IntentOpenCart;
import com.mitalin.ui.event.uistateevent.AddressLoaded;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyError;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyLoaded;
import com.mitalin.ui.event.uistateevent.EarlyCustomerJourneyLoading;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.LoyaltyError;
import com.mitalin.ui.event.uistateevent.LoyaltyLoaded;
import com.mitalin.ui.event.uistateevent.LoyaltyLoading;
import com.mitalin.ui.event.uistateevent.LoyaltyRemoved;
import com.mitalin.ui.event.uistateevent.LoyaltyVoucherLoaded;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.uistateevent.SupplierResponseLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.home.HomeViewModel;
import com.mitalin.ui.viewmodel.UserViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ApptimizeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

/**
 * The four plugins listed here match the four Component interfaces this class implements, whose
 * callbacks make up most of the methods below.
 */
@Plugin({
    CartPendingListPlugin.class,
    RecipePreviewPlugin.class,
    LiveOrderStatusPlugin.class,
    NewsfeedListSectionPlugin.class,
})
public class HomeComponent extends BaseComponent<HomeUiView>
    implements CartPendingListPlugin.Component, RecipePreviewPlugin.Component,
    LiveOrderStatusPlugin.Component, NewsfeedListSectionPlugin.Component {

    // Holds the payloads last passed to initSupplier, so that loadingLoaded can remove exactly
    // those rows before a reload; showSupplier refills it at the end of each run.
    List<SupplierSectionPayload> oldSupplierSectionPayloads = new ArrayList<>();
    List<SupplierSectionPayload> supplierSectionPayloads;
    // Holds the supplier-section index where "promotions" was found. It is reset to null on each
    // loading event and at the start of each showSupplier run, so a response without that section
    // passes null to initNewsfeedSection.
    Integer newsfeedSectionStartPosition;
    String newsfeedSectionName;
    // Caches the newsfeed lists last received, so showSupplier can add them again after it
    // rebuilds the list.
    List<NewsfeedWithCard> newsfeedListSectionData;
    List<NewsfeedWithCard> newsfeedListFoiData;
    Integer newsfeedFoiStartPosition;
    String newsfeedFoiTitle, newsfeedFoiDescription;
    String categoriesSectionTitle, categoriesSectionSubtitle;
    List<Taxon> categoriesSectionData;
    Integer categoriesSectionPosition;
    // Holds the current live orders, which onDismissLiveOrderStatus narrows.
    List<LiveOrderStatusPayload> liveOrderStatusPayloads;
    List<NewsfeedWithCard> newsfeedLoyaltyListData;
    // These four flags are never reset to false in this class, except that hasOrderReceived takes
    // the value of each LoyaltyVoucherLoaded event.
    boolean hasLoyaltyLoaded;
    boolean hasMyVoucherLoaded;
    boolean hasLoyaltyVoucherLoaded;
    boolean hasOrderReceived;
    boolean isLoyaltyRemoved;
    // Null means the free-delivery experiment has not picked an arm yet; supplierLoaded runs the
    // experiment only while it is null.
    Boolean hfsFreeDeliveryIsVariantB;
    // Latest supplier response, which showSupplier and prepareAddDataCategory read, so
    // supplierLoaded must run before either of them.
    SupplierResponseLoaded supplierResponseLoaded;
    List<StoreCategoryPayload> storeCategoryList = new ArrayList<>();

    // Each arm stores its variant before calling showSupplier, so later supplier responses skip
    // the experiment and reuse the stored value.
    ApptimizeTest hfsFreeDeliveryLabel = new ApptimizeTest() {
        @Override
        public void baseline() {
            hfsFreeDeliveryIsVariantB = false;
            showSupplier(hfsFreeDeliveryIsVariantB);
        }

        public void variation1() {
            hfsFreeDeliveryIsVariantB = true;
            showSupplier(hfsFreeDeliveryIsVariantB);
        }
    };

    public HomeComponent(@NonNull View root, @NonNull LifecycleOwner provider) {
        super(root, provider);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getUiView().init();
    }

    @Override
    public void onLoadingRecipePreview() {}

    @Override
    public void onErrorRecipePreview(Throwable e) {
        // An error and a hide request both drop the recipe row.
        getUiView().removeRecipe();
    }

    @Override
    public void onHideRecipePreview() {
        getUiView().removeRecipe();
    }

    @Override
    public void onShowRecipePreview(List<RecipeListItem> recipeListItemList) {
        ((HomeUiView) getUiView()).initRecipe(recipeListItemList);
    }

    @Override
    public void onLoadingLiveOrderStatus() {}

    @Override
    public void onErrorLiveOrderStatus(Throwable e) {
        getUiView().removeLiveOrderStatus();
    }

    @Override
    public void onHideLiveOrderStatus() {
        getUiView().removeLiveOrderStatus();
    }

    @Override
    public void onShowLiveOrderStatus(List<LiveOrderStatusPayload> liveOrderStatusPayloadList) {
        // Kept so that a later dismiss can filter it.
        this.liveOrderStatusPayloads = liveOrderStatusPayloadList;
        getUiView().initLiveOrderStatus();
    }

    @Override
    public void onDismissLiveOrderStatus(String orderNumber) {
        // With no orders held there is nothing to filter, and the view is left unchanged.
        if (CollectionUtils.isEmpty(liveOrderStatusPayloads)) return;

        // Keeps every payload whose order number differs from the dismissed one; with orders A and
        // B, dismissing A leaves [B].
        List<LiveOrderStatusPayload> afterDismissData = CollectionsKt
            .filter(liveOrderStatusPayloads, liveOrderStatusPayload -> !liveOrderStatusPayload.getOrder().number.equals(orderNumber));

        // The row is removed only when the last order is dismissed; otherwise only the cached list
        // shrinks here.
        if (CollectionUtils.isEmpty(afterDismissData)) {
            getUiView().removeLiveOrderStatus();
        }
        this.liveOrderStatusPayloads = afterDismissData;
    }

    @Override
    public void onShowNewsfeedListSection(List<NewsfeedWithCard> newsfeedWithCardList) {
        // The start position and name come from the last showSupplier run and are null if it has
        // not run or found no "promotions" section.
        this.newsfeedListSectionData = newsfeedWithCardList;
        ((HomeUiView) getUiView()).initNewsfeedSection(newsfeedSectionStartPosition, newsfeedSectionName, newsfeedListSectionData);
    }

    // Shows a placeholder with null data at the first-order-incentive position while it loads.
    @Override
    public void onLoadingNewsfeedFoi() {
        ((HomeUiView) getUiView()).initFoiNewsfeed(newsfeedFoiStartPosition, newsfeedFoiTitle, newsfeedFoiDescription, null, "foi_loading");
    }

    @Override
    public void onErrorNewsfeedFoi(Throwable e) {
        getUiView().removeFoiNewsfeed();
    }

    @Override
    public void onHideNewsFeedFoi() {
        // Clearing the cache stops showSupplier from adding the hidden section back;
        // onErrorNewsfeedFoi keeps the cache.
        newsfeedListFoiData = null;
        getUiView().removeFoiNewsfeed();
    }

    @Override
    public void onShowNewsfeedFoi(List<NewsfeedWithCard> newsfeedWithCardList) {
        // Cached so showSupplier can show it again after a rebuild.
        newsfeedListFoiData = newsfeedWithCardList;
        ((HomeUiView) getUiView()).initFoiNewsfeed(newsfeedFoiStartPosition, newsfeedFoiTitle, newsfeedFoiDescription, newsfeedWithCardList, "foi_state");
    }

    @Override
    public void onLoadingNewsfeedListSection() {
        // Unlike the first-order-incentive section, loading here removes the section instead of
        // showing a placeholder.
        getUiView().removeNewsfeedSection();
    }

    @Override
    public void onErrorNewsfeedListSection(Throwable e) {
        getUiView().removeNewsfeedSection();
    }

    @Override
    public void onHideNewsfeedListSection() {
        getUiView().removeNewsfeedSection();
    }

    @Subscribe(HomeViewModel.class)
    public void supplierLoaded(SupplierResponseLoaded supplierResponseLoaded) {
        // Stored first because showSupplier reads it, whether it is called directly or through the
        // experiment.
        this.supplierResponseLoaded = supplierResponseLoaded;

        // Cleared so the category headers built from this response replace earlier ones instead of
        // adding to them.
        storeCategoryList.clear();
        // The experiment runs only while no variant is stored and at least one supplier has type
        // "warehouse"; otherwise showSupplier gets the stored variant, which may still be null,
        // and then no label is set and no experiment property is tracked.
        if (hfsFreeDeliveryIsVariantB == null && isHfsInCoverage(supplierResponseLoaded.getData().suppliers)) {
            ApptimizeHelper.Experiment.HFS_FREE_DELIVERY_LABEL_GLOBAL_HOME.runTest(hfsFreeDeliveryLabel);
        } else {
            showSupplier(hfsFreeDeliveryIsVariantB);
        }
    }

    // Returns true at the first supplier of type "warehouse"; an empty list gives false.
    private boolean isHfsInCoverage(List<Supplier> suppliers) {
        for (Supplier supplier : suppliers) {
            if ("warehouse".equals(supplier.type)) {
                return true;
            }
        }
        return false;
    }

    // Each flag is read through a LazyValue over its Apptimize variable; callers compare it with
    // Boolean.TRUE or Boolean.FALSE, so a null value counts as neither.
    NullSafeUtils.LazyValue<Boolean> isShowLoyaltyVoucher = new NullSafeUtils.LazyValue<>(ApptimizeHelper.ApptimizeVariableKey.dvCombinedVoucherAndLoyalty::getVariableValue);
    NullSafeUtils.LazyValue<Boolean> isShowCategoryStore = new NullSafeUtils.LazyValue<>(ApptimizeHelper.ApptimizeVariableKey.dvStoreCategorySection::getVariableValue);
    @VisibleForTesting
    NullSafeUtils.LazyValue<Boolean> isLoyaltySectionHide = new NullSafeUtils.LazyValue<>(ApptimizeHelper.ApptimizeVariableKey.hideLoyaltySection::getVariableValue);

    @Subscribe(UserViewModel.class)
    public void onLoyaltyLoading(LoyaltyLoading loyaltyReady) {
        getUiView().initLoyaltyTier(null, "loyalty_loading");
    }

    @Subscribe(UserViewModel.class)
    public void onLoyaltyShow(LoyaltyLoaded loyaltyShow) {
        // The flag is set before the voucher check so the other two handlers see it.
        hasLoyaltyLoaded = true;
        Loyalty loyalty = loyaltyShow.getData();
        getUiView().initLoyaltyTier(loyalty, "loyalty_view");
        // Lets onShowNewsfeedLoyalty show its list again after an earlier LoyaltyRemoved event.
        isLoyaltyRemoved = false;
        // Both flags are plain booleans, so this is true only when both are set.
        if (hasMyVoucherLoaded & hasLoyaltyVoucherLoaded) {
            loadLoyaltyVoucher();
        }

        // Shows the loyalty newsfeed again if it arrived before this event.
        if (!CollectionUtils.isEmpty(newsfeedLoyaltyListData)) {
            onShowNewsfeedLoyalty(newsfeedLoyaltyListData);
        }
    }

    // Without an order the vouchers section is removed whatever the variable says; with an order
    // it loads only when the variable is TRUE, and false or null do nothing.
    private void loadLoyaltyVoucher() {
        if (!hasOrderReceived) {
            getUiView().removeMyVouchersSection();
        } else if (Boolean.TRUE.equals(isShowLoyaltyVoucher.getValue())) {
            getUiView().loadLoyaltyVoucher();
        }
    }

    @Subscribe(UserViewModel.class)
    public void onLoyaltyError(LoyaltyError loyaltyError) {
        // A HoverflyException maps to the non-login state; any other throwable maps to the error
        // state.
        String key = loyaltyError.getThrowable() instanceof HoverflyException ? "loyalty_nonlogin" : "loyalty_error";
        // The error state is always shown; the non-login state is shown only when the hide
        // variable is exactly FALSE, so TRUE or null removes the tier.
        if (key.equals("loyalty_error") || Boolean.FALSE.equals(isLoyaltySectionHide.getValue())) {
            isLoyaltyRemoved = false;
            getUiView().initLoyaltyTier(null, key);
        } else {
            getUiView().removeLoyaltyTier();
        }
    }

    @Subscribe(UserViewModel.class)
    public void onLoyaltyCorporateCheck(LoyaltyRemoved loyaltyRemoved) {
        // Removes the tier and its newsfeed, and marks loyalty as loaded so the voucher check can
        // still go ahead once the other two flags are set.
        getUiView().removeLoyaltyTier();
        getUiView().removeNewsfeedLoyaltyList();
        hasLoyaltyLoaded = true;
        isLoyaltyRemoved = true;
    }

    @Subscribe(keepAlive = true, value = HomeComponent.class)
    public void onLoyaltyVoucherLoaded(LoyaltyVoucherLoaded loyaltyVoucherLoaded) {
        hasLoyaltyVoucherLoaded = true;
        // The event's boolean becomes hasOrderReceived, which gates both the store category
        // section and the vouchers.
        hasOrderReceived = loyaltyVoucherLoaded.getData();
        // Run again here because the store category section depends on hasOrderReceived.
        prepareCategoryStoreSection();
        if (hasLoyaltyLoaded && hasMyVoucherLoaded) {
            loadLoyaltyVoucher();
        }
    }

    @Override
    public void onLoadingNewsfeedLoyalty() {
        getUiView().removeNewsfeedLoyaltyList();
    }

    @Override
    public void onErrorNewsfeedLoyalty(Throwable throwable) {
        getUiView().removeNewsfeedLoyaltyList();
    }

    @Override
    public void onHideNewsfeedLoyalty() {
        getUiView().removeNewsfeedLoyaltyList();
    }

    @Override
    public void onShowNewsfeedLoyalty(List<NewsfeedWithCard> newsfeedWithCardList) {
        // Cached even while loyalty is removed, so a later LoyaltyLoaded can show it.
        this.newsfeedLoyaltyListData = newsfeedWithCardList;
        if (!isLoyaltyRemoved) {
            ((HomeUiView) getUiView()).initNewsfeedLoyalty(newsfeedWithCardList);
        }
    }

    @Override
    public void onShowCartPendingList(List<Order> incompleteOrder, Map<String, EditingCartInProgress> editingOrderNumbers) {
        ((HomeUiView) getUiView()).initCartPendingList(incompleteOrder, editingOrderNumbers);
    }

    @Override
    public void onHideCartPendingList() {
        getUiView().removeCartPendingList();
    }

    @Override
    public void onShowMyVouchersSection(final Integer voucherCount) {
        // Set before the corporate check, so a corporate user still counts as loaded but gets no
        // section and no voucher load from this path.
        hasMyVoucherLoaded = true;
        if (Boolean.TRUE.equals(User.getCurrentUser().isCorporate)) return;
        // A null count is shown as 0.
        getUiView().initMyVouchersSection(voucherCount == null ? 0 : voucherCount);
        if (hasLoyaltyLoaded && hasLoyaltyVoucherLoaded) {
            loadLoyaltyVoucher();
        }
    }

    @Subscribe(HomeComponent.class)
    public void onLoadingEarlyCustomerJourneyMission(EarlyCustomerJourneyLoading loading) {
        getUiView().initMission(null, null, "my_mission_loading", true);
    }

    @Subscribe(HomeComponent.class)
    public void onErrorEarlyCustomer(EarlyCustomerJourneyError error) {
        getUiView().removeMission();
    }

    @Subscribe(HomeComponent.class)
    public void onShowEarlyCustomer(EarlyCustomerJourneyLoaded earlyCustomer) {
        // The payload's inner data is cast to EarlyCustomerJourneyData; a null or invalid mission
        // removes the section.
        EarlyCustomerJourneyData missionData = (EarlyCustomerJourneyData) earlyCustomer.getData().getData();
        if (missionData != null && missionData.isValid()) {
            getUiView().initMission(missionData, earlyCustomer.getData().getNewsfeedWithCard(), "my_mission_view", earlyCustomer.getData().isShowOnBoarding());
            // Scrolls to the mission only when onboarding is to be shown.
            if (earlyCustomer.getData().isShowOnBoarding()) {
                getUiView().scrollToMyMission();
            }
        } else {
            getUiView().removeMission();
        }
    }

    @Subscribe(HomeViewModel.class)
    public void loadingLoaded(Loading loading) {
        // Clears the category and supplier rows, the latter using the payloads saved by the last
        // showSupplier run, then shows the loading state.
        getUiView().removeCategorySection();
        ((HomeUiView) getUiView()).removeSupplier(oldSupplierSectionPayloads);
        getUiView().initLoading();
        // Reset so no stale promotions position survives the reload.
        newsfeedSectionStartPosition = null;
    }

    @Override
    public @NonNull
    HomeUiView onCreateView(View root, EventObservable eventObservable) {
        return new HomeUiView(root, eventObservable);
    }

    @Subscribe(keepAlive = true, value = UiStateEvent.class)
    public void addressLoaded(AddressLoaded addressLoaded) {
        // Subscribed with keepAlive to UiStateEvent.
        getUiView().setAddressLoaded(addressLoaded);
    }

    public SharedPreferencesManager prefManager() {
        return SharedPreferencesManager.getInstance();
    }

    boolean isEnglish() {
        // Compares only the language of the saved locale, ignoring case.
        return "en".equalsIgnoreCase(prefManager().getLocale().getLanguage());
    }

    // Builds one header whose stores follow the order of the section's id list; ids with no
    // matching supplier are skipped, and only the first match per id is taken.
    private void prepareAddDataCategory(SupplierSection section) {
        List<Supplier> categoryStores = new ArrayList<>();
        for (Long supplierId : section.supplierIdList) {
            for (Supplier supplier : supplierResponseLoaded.getData().suppliers) {
                if (supplierId.equals(supplier.remoteId)) {
                    categoryStores.add(supplier);
                    break;
                }
            }
        }
        // Uses the English name only for an English locale, otherwise the localized one.
        String categoryName = isEnglish() ? section.categoryName : section.categoryNameLocale;
        StoreCategoryPayload header = new StoreCategoryPayload(categoryName, section.categoryIcon, categoryStores);
        storeCategoryList.add(header);
    }

    private void prepareCategoryStoreSection() {
        // The section needs the variable on, an order, and at least 3 headers; with 2 headers it
        // is removed and tracked as "without section". Each call sends an analytics entry.
        if (!isShowCategoryStore.getValue() || !hasOrderReceived
            || storeCategoryList.size() < 3) {
            trackIdentifyCategoryStore("without section");
            getUiView().removeCategoryStoreSection();
        } else {
            ((HomeUiView) getUiView()).initCategoryStoreSection(storeCategoryList);
            trackIdentifyCategoryStore("with section");
        }

    }

    public void trackIdentifyCategoryStore(String variant) {
        AnalyticsTracker.trackEntries(getUiView().getContext(),
            new AnalyticsTracker.PropertyEntry("ab_experiment_store_category", variant));
    }

    // Called at the end of each showSupplier run; Boolean.TRUE.equals treats a null variable as
    // off.
    private void reInitCategoryStore() {
        // Unlike prepareCategoryStoreSection, this reports nothing to analytics.
        if (!Boolean.TRUE.equals(isShowCategoryStore.getValue()) || storeCategoryList.size() < 3 || !hasOrderReceived) {
            getUiView().removeCategoryStoreSection();
        } else {
            ((HomeUiView) getUiView()).initCategoryStoreSection(storeCategoryList);
        }
    }

    // Walks the response's supplier sections in order, records the special sections' positions and
    // texts, builds one payload for each section that has supplier ids, then shows them and adds
    // the cached sections again.
    private void showSupplier(Boolean isVariantB) {
        newsfeedSectionStartPosition = null;
        supplierSectionPayloads = new ArrayList<>();
        // Counts only the sections that get a payload, so a special section's position is the
        // number of supplier sections before it; with [top_picks, promotions, nearby], promotions
        // gets 1. Other sections with no ids are skipped and not counted.
        int iterator = 0;
        for (SupplierSection supplierSection : supplierResponseLoaded.getData().supplierSections) {
            if ("promotions".equals(supplierSection.name)) {
                newsfeedSectionStartPosition = iterator;
                newsfeedSectionName = supplierSection.name;
            } else if ("first_order_incentive".equals(supplierSection.name)) {
                newsfeedFoiStartPosition = iterator;
                newsfeedFoiTitle = supplierSection.displayName;
                newsfeedFoiDescription = supplierSection.description;
            } else if ("categories".equals(supplierSection.name)) {
                categoriesSectionPosition = iterator;
                categoriesSectionTitle = NullSafeUtils.orElse(supplierSection.displayName, "");
                categoriesSectionSubtitle = NullSafeUtils.orElse(supplierSection.description, "");
                categoriesSectionData = supplierResponseLoaded.getData().taxons;
            } else if (!CollectionUtils.isEmpty(supplierSection.supplierIdList)) {
                // Category headers are collected before any top-picks trimming.
                if (supplierSection.hasCategoryStoreSection()) {
                    prepareAddDataCategory(supplierSection);
                }
                iterator++;
                boolean isShowSeeAll = false;
                // Variant B keeps only the first 8 top picks and flags that more exist
                if ("top_picks".equals(supplierSection.name) && "B".equalsIgnoreCase(supplierResponseLoaded.getData().topPicksVar)) {
                    // With 10 ids the first 8 are kept and the see-all flag is set; with exactly 8
                    // the loop ends without reaching a ninth id, so it stays false.
                    List<Long> supplierIdLits = new ArrayList<>();
                    int i = 0;
                    for (Long supplierId : supplierSection.supplierIdList) {
                        if (i < 8) {
                            supplierIdLits.add(supplierId);
                            i++;
                        } else {
                            isShowSeeAll = true;
                            break;
                        }
                    }
                    // Trims the section's own list in place, so the payload and any later run see
                    // at most 8 ids.
                    supplierSection.supplierIdList.clear();
                    supplierSection.supplierIdList.addAll(supplierIdLits);
                }

                List<Supplier> suppliers = new ArrayList<>();
                for (Long supplierId : supplierSection.supplierIdList) {
                    for (Supplier supplier : supplierResponseLoaded.getData().suppliers) {
                        // Virtual stores are left out of every section.
                        if (supplier.isHfsVirtualStore()) continue;

                        if (supplierId.equals(supplier.remoteId)) {
                            // Only warehouse suppliers get the label, and only when the variant is
                            // TRUE; the flag is set on the response's own supplier objects.
                            if (supplier.type.equals("warehouse") && BooleanUtils.isTrue(isVariantB)) {
                                supplier.setIsShowFreeDeliveryLabel(true);
                            }
                            suppliers.add(supplier);
                            break;
                        }
                    }
                }
                supplierSectionPayloads.add(new SupplierSectionPayload(supplierSection, suppliers, isShowSeeAll));
            }
        }
        // Removes the loading state shown by loadingLoaded before the rows are added.
        getUiView().removeLoading();
        ((HomeUiView) getUiView()).initSupplier(supplierSectionPayloads, supplierResponseLoaded.getData().topPicksVar);
        // Saved so the next loading event can remove these rows.
        oldSupplierSectionPayloads.clear();
        oldSupplierSectionPayloads.addAll(supplierSectionPayloads);
        // Adds cached sections again, using the positions just recorded.
        if (!CollectionUtils.isEmpty(newsfeedListSectionData)) onShowNewsfeedListSection(newsfeedListSectionData);
        if (!CollectionUtils.isEmpty(newsfeedListFoiData)) onShowNewsfeedFoi(newsfeedListFoiData);
        if (!CollectionUtils.isEmpty(categoriesSectionData)) showCategorySection();
        reInitCategoryStore();
        // Tracked only once an arm has set the variant.
        if (isVariantB != null) {
            AnalyticsTracker.trackEntries(getUiView().getContext(), new AnalyticsTracker.PropertyEntry(
                    "ab_experiment_hfs_free_delivery", isVariantB));
        }
    }

    @Subscribe(HomeComponent.class)
    public void showCoachMark(ShowCoachMark showCoachMark) {
        getUiView().scrollToAddressInfo();
    }

    // Listens to cart-open events from HomeToolbarComponent.
    @Subscribe(HomeToolbarComponent.class)
    public void subscribeIntentOpenCart(IntentOpenCart intentOpenCartEvent) {
        getUiView().scrollToCartPendingList();
    }

    public void showCategorySection() {
        // Removes any existing category section before adding it again at
        // categoriesSectionPosition.
        getUiView().removeCategorySection();
        ((HomeUiView) getUiView()).initCategorySection(categoriesSectionPosition, categoriesSectionTitle, categoriesSectionSubtitle, categoriesSectionData);
    }
}
