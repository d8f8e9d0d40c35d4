/*
 * Drives the store home screen. Each public fetch method gets a use case from a public create*
 * factory, subscribes to it, and turns results or failures into UI state events emitted on the
 * caller's EventObservable, addressed by the class meant to receive them. Every fetcher except
 * showFloatingMenu keeps its subscription in a dedicated Disposable field and passes the old one
 * to DisposableUtils.dispose before starting again. Some results chain further work: a current
 * stock location starts the category list and recipe preview fetches for its remoteId, and a
 * product section list starts the per-section category product fetch.
 */
package com.mitalin.ui.module.storehome;

import android.app.Application;

import androidx.annotation.NonNull;

import com.mitalin.remoteconfig.RemoteConfigLoader;
import com.mitalin.search.UseCase;
import com.mitalin.f.a.fleet.FleetUtilizationRequest;
import com.mitalin.ui.hfsplus.HfsPlusFeatureLoader;
import com.mitalin.location.GetMapAddressTask;
import com.mitalin.f.a.misc.HasOrderReceivedRequest;
import com.mitalin.f.a.newsfeed.BannerSupplierFilter;
import com.mitalin.f.a.newsfeed.LoyaltyAllFilter;
import com.mitalin.f.a.newsfeed.StoreHomeFilter;
import com.mitalin.f.a.newsfeed.SupplierFlashSaleFilter;
import com.mitalin.f.a.newsfeed.VoucherTilesFilter;
import com.mitalin.f.a.product.FetchPersonalizedProductsUseCase;
import com.mitalin.f.a.product.FetchRecommendedProductsUseCase;
import com.mitalin.f.a.product.FetchTrendingProductsUseCase;
import com.mitalin.f.a.product.section.HomeSectionsLoader;
import com.mitalin.f.a.product.section.TaxonSectionsLoader;
import com.mitalin.usecase.promotion.PromotionPaymentsUseCase;
import com.mitalin.recipes.FetchRecipeListByIdTask;
import com.mitalin.stocklocation.CachedStockLocation;
import com.mitalin.stocklocation.SupplierStockLocations;
import com.mitalin.f.a.taxon.HomeTaxonsRequest;
import com.mitalin.f.a.taxon.StoreTaxonsRequest;
import com.mitalin.f.a.taxon.TaxonRankRequest;
import com.mitalin.account.user.CurrentUserLoader;
import com.mitalin.happyarch.DisposableUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.NewInstanceProvider;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.model.payload.ProductSectionPayload;
import com.mitalin.snowflakes.hoverfly.models.RecipeListItem;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.component.category.list.CategoryListComponent;
import com.mitalin.ui.component.recipe.preview.RecipePreviewComponent;
import com.mitalin.ui.component.storehome.StoreHomeComponent;
import com.mitalin.ui.component.storehome.StoreHomeFloatingMenuComponent;
import com.mitalin.ui.component.storehome.StoreHomeInfoComponent;
import com.mitalin.ui.event.ShowFloatingMenuLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.FlashSaleNewsfeedLoaded;
import com.mitalin.ui.event.uistateevent.FleetUtilizationAvailabilityLoaded;
import com.mitalin.ui.event.uistateevent.HfsPlusLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.NewsfeedListLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedListPointBoosterLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedPositionLoaded;
import com.mitalin.ui.event.uistateevent.NewsfeedVoucherLoaded;
import com.mitalin.ui.event.uistateevent.PaymentPromotionListLoaded;
import com.mitalin.ui.event.uistateevent.ProductSectionListLoaded;
import com.mitalin.ui.event.uistateevent.StockLocationLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.viewmodel.BaseViewModel;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreHomeViewModel extends BaseViewModel {

    /**
     * Read with isEnabled once per fetchProductSection call. That single value goes to both the
     * home section loader and the later category product loader, so the two agree even if the flag
     * changes in between.
     */
    ApptimizeHelper.FeatureFlag ffAlwaysCheaper = ApptimizeHelper.FeatureFlag.FF_ALWAYS_CHEAPER;

    /**
     * One handle per fetch. The owning fetch method passes the old value to
     * DisposableUtils.dispose before storing the new one. The three Observer-based fetchers set
     * theirs in onSubscribe instead of from a return value.
     */
    private Disposable productStoreHomeSectionDisposable;
    private Disposable fetchCurrentStockLocationDisposable;
    private Disposable fetchFlashSaleDisposable;
    private Disposable fetchNewsfeedDisposable;
    private Disposable fetchNewsfeedPositionDisposable;
    private Disposable fetchListStockLocationDisposable;
    private Disposable fetchNewsfeedLoyaltyPointBoosterDisposable;
    private Disposable fetchNewsfeedVoucherDisposable;
    private Disposable fetchListPromotionPaymentDisposable;
    private Disposable prepareHfsPlusUserChoiceDisposable;
    private Disposable sectionCategoryProductDisposable;
    private Disposable fetchFleetUtilizationAvailabilityDisposable;
    private Disposable fetchPreviewListRecipeDisposable;
    private Disposable fetchCategoryListDisposable;
    private Disposable fetchCategoryRankDisposable;

    /**
     * Holds the last list delivered by fetchListStockLocation. It is null until the first onNext
     * and is replaced wholesale on each later one.
     */
    private List<StockLocation> stockLocationList;

    public StoreHomeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Builds a fresh instance per call without NewInstanceProvider. fetchCurrentStockLocation and
     * fetchListStockLocation therefore each get their own CachedStockLocation.
     */
    public CachedStockLocation createGetCurrentStockLocationUseCase()
    {
        return new CachedStockLocation();
    }

    /**
     * Public and non-final, like every create* method, so a subclass can override what a fetch
     * method subscribes to. The wrapped ones pass NewInstanceProvider.create the class along with
     * a new default instance.
     */
    public CurrentUserLoader createGetCurrentUserUseCase()
    {
        return NewInstanceProvider.create(CurrentUserLoader.class, new CurrentUserLoader());
    }

    public SupplierFlashSaleFilter createGetFlashSaleUseCase(long supplierId)
    {
        return NewInstanceProvider.create(SupplierFlashSaleFilter.class, new SupplierFlashSaleFilter(supplierId));
    }

    public FleetUtilizationRequest createGetFleetUtilizationAvailabilityUseCase(long supplierId)
    {
        return NewInstanceProvider.create(FleetUtilizationRequest.class, new FleetUtilizationRequest(supplierId));
    }

    public HasOrderReceivedRequest createGetHasOrderReceivedUseCase()
    {
        return NewInstanceProvider.create(HasOrderReceivedRequest.class, new HasOrderReceivedRequest());
    }

    public HfsPlusFeatureLoader createGetHfsPlusUserChoiceUseCase(Boolean hfsPlusOption, User currentuser)
    {
        return NewInstanceProvider.create(HfsPlusFeatureLoader.class, new HfsPlusFeatureLoader(hfsPlusOption, currentuser));
    }

    public LoyaltyAllFilter createGetListNewsfeedLoyaltyPointBoosterUseCase()
    {
        return NewInstanceProvider.create(LoyaltyAllFilter.class, new LoyaltyAllFilter());
    }

    public StoreHomeFilter createGetListNewsfeedDisplayOnStorehomeScreenUseCase()
    {
        return NewInstanceProvider.create(StoreHomeFilter.class, new StoreHomeFilter());
    }

    /**
     * Built directly without NewInstanceProvider. The same holds for the stock location, category,
     * recipe, map address and product recommendation factories.
     */
    public BannerSupplierFilter createGetListNewsfeedPositionUseCase(long supplierId)
    {
        return new BannerSupplierFilter(supplierId);
    }

    public VoucherTilesFilter createGetListNewsfeedVoucherUseCase()
    {
        return NewInstanceProvider.create(VoucherTilesFilter.class, new VoucherTilesFilter());
    }

    public HomeSectionsLoader createGetListProductStoreHomeSectionUseCase(long supplierId, String authentication, boolean ffAlwaysCheaper, String eventname)
    {
        return NewInstanceProvider.create(HomeSectionsLoader.class,
            new HomeSectionsLoader(supplierId, authentication, ffAlwaysCheaper, eventname));
    }

    /**
     * The StoreTaxonsRequest comes from createGetListCategoryUseCase, so an override of that
     * factory also changes this one.
     */
    public HomeTaxonsRequest createGetListCategoryOnStoreHomeUseCase(long supplierId)
    {
        return new HomeTaxonsRequest(createGetListCategoryUseCase(supplierId));
    }

    public TaxonRankRequest createGetListCategoryRankUsecase(long taxonId, Long supplierId)
    {
        return NewInstanceProvider.create(TaxonRankRequest.class, new TaxonRankRequest(taxonId, supplierId));
    }

    public StoreTaxonsRequest createGetListCategoryUseCase(long supplierId){
        return new StoreTaxonsRequest(supplierId);
    }

    public TaxonSectionsLoader createGetListSectionCategoryProductUseCase(long supplierId, List<ProductSectionPayload> storeHomeSectionList, boolean ffAlwaysCheaper)
    {
        return NewInstanceProvider.create(TaxonSectionsLoader.class,
            new TaxonSectionsLoader(supplierId, storeHomeSectionList, ffAlwaysCheaper));
    }

    public PromotionPaymentsUseCase createGetListPromotionPaymentUseCase()
    {
        return NewInstanceProvider.create(PromotionPaymentsUseCase.class, new PromotionPaymentsUseCase());
    }

    public FetchRecipeListByIdTask createGetListRecipeByStockLocationIdUseCase(long supplierId)
    {
        return  new FetchRecipeListByIdTask(supplierId);
    }

    /**
     * The map-address task and the stock location cache come in as arguments.
     * fetchListStockLocation supplies fresh ones from the matching factories.
     */
    public SupplierStockLocations createGetListStockLocationUseCase(GetMapAddressTask getMapAddressTask, CachedStockLocation getCache)
    {
        return new SupplierStockLocations(getMapAddressTask, getCache, false);
    }

    public GetMapAddressTask createGetMapAddressUseCase()
    {
        return new GetMapAddressTask();
    }

    public FetchRecommendedProductsUseCase createGetListRecommendationProductUseCase(String stockLocationId)
    {
        return new FetchRecommendedProductsUseCase(stockLocationId);
    }

    public FetchTrendingProductsUseCase createGetListTrendingProductUseCase(String stockLocationId)
    {
        return new FetchTrendingProductsUseCase(stockLocationId, 15);
    }

    public FetchPersonalizedProductsUseCase createGetListPersonalizedProductUseCase(String stockLocationId)
    {
        return new FetchPersonalizedProductsUseCase(stockLocationId);
    }

    /**
     * Emits Loading to the info component before subscribing. Any failure is replaced by a new
     * Throwable that carries only the fixed message, so the original cause is not passed on.
     */
    public void fetchFleetUtilizationAvailability(final EventObservable eventObservable, Long supplierId){
        DisposableUtils.dispose(fetchFleetUtilizationAvailabilityDisposable);
        eventObservable.emit(StoreHomeInfoComponent.class, new Loading());
        fetchFleetUtilizationAvailabilityDisposable = createGetFleetUtilizationAvailabilityUseCase(supplierId)
                .subscribeWithError(response ->
                                eventObservable.emit(StoreHomeInfoComponent.class, new FleetUtilizationAvailabilityLoaded(response)),
                        error -> eventObservable.emit(StoreHomeInfoComponent.class, new Error(
                                new Throwable("empty_slot_banner_error"))));
    }

    /**
     * A failure is reported as an empty NewsfeedListLoaded rather than an Error, so the component
     * receives the same event type on both paths.
     */
    public void fetchNewsfeed(final EventObservable eventObservable)
    {
        DisposableUtils.dispose(fetchNewsfeedDisposable);
        fetchNewsfeedDisposable = createGetListNewsfeedDisplayOnStorehomeScreenUseCase()
                .subscribeWithError(
                        newsfeedListObject ->
                                eventObservable.emit(StoreHomeComponent.class, new NewsfeedListLoaded(newsfeedListObject)),
                        error -> eventObservable.emit(StoreHomeComponent.class, new NewsfeedListLoaded(Collections.emptyList()))
                );
    }

    /**
     * Splits the supplier's newsfeed by position row, matched case-insensitively. It emits one
     * NewsfeedPositionLoaded each for rows A, C and D, in that order, even when a row's list is
     * empty. Other rows are dropped. Example: rows "a", "B", "c" give A one item, C one item and D
     * none, and the "B" item is never emitted.
     */
    public void fetchNewsfeedByPosition(long supplierId, final EventObservable eventObservable)
    {
        DisposableUtils.dispose(fetchNewsfeedPositionDisposable);

        fetchNewsfeedPositionDisposable = createGetListNewsfeedPositionUseCase(supplierId)
                .subscribeNext( newsfeedList -> {
                    List<NewsfeedWithCard> newslistRowA = new ArrayList<>();
                    List<NewsfeedWithCard> newsListRowC = new ArrayList<>();
                    List<NewsfeedWithCard> newsListRowD = new ArrayList<>();

                    for (NewsfeedWithCard newsListObject : newsfeedList) {
                            if (newsListObject.getNewsfeed().getPositionRow().equalsIgnoreCase("A")) {
                                newslistRowA.add(newsListObject);
                            } else if (newsListObject.getNewsfeed().getPositionRow().equalsIgnoreCase("C")) {
                                newsListRowC.add(newsListObject);
                            } else if ("D".equalsIgnoreCase(newsListObject.getNewsfeed().getPositionRow())) {
                                newsListRowD.add(newsListObject);
                            }
                    }
                    eventObservable.emit(StoreHomeComponent.class, new NewsfeedPositionLoaded(newslistRowA, "A"));
                    eventObservable.emit(StoreHomeComponent.class, new NewsfeedPositionLoaded(newsListRowC, "C"));
                    eventObservable.emit(StoreHomeComponent.class, new NewsfeedPositionLoaded(newsListRowD, "D"));
                });
    }

    /**
     * Reads the flag once so the home sections and the category product fetch started from them
     * use the same value. Success is handed to loadProductSectionList, and failure is emitted as
     * an Error addressed to UiStateEvent.
     */
    public void fetchProductSection(final EventObservable eventObservable, long supplierId, String eventname,String authentication)
    {
        boolean ffAlwaysCheaper = this.ffAlwaysCheaper.isEnabled();

        DisposableUtils.dispose(productStoreHomeSectionDisposable);

        productStoreHomeSectionDisposable = createGetListProductStoreHomeSectionUseCase(supplierId, eventname,ffAlwaysCheaper,authentication)

                .subscribeWithError( productList -> loadProductSectionList(eventObservable, supplierId, ffAlwaysCheaper, productList),
                        error -> eventObservable.emit(UiStateEvent.class, new Error(error))
                );
    }

    /**
     * HfsPlusLoaded is emitted only when no choice was passed in, meaning isHfsPlusSelected is
     * null. With true or false the use case still runs, but its result is not emitted. The event
     * is addressed to StoreHomeViewModel.class rather than to a component.
     */
    public void processHfsPlusUserChoice(final EventObservable eventObservable, Boolean isHfsPlusSelected, User currentUser)
    {
        DisposableUtils.dispose(prepareHfsPlusUserChoiceDisposable);

        prepareHfsPlusUserChoiceDisposable = createGetHfsPlusUserChoiceUseCase(isHfsPlusSelected, currentUser)
            .subscribeNext(ctaHfsPlus ->
            {
                if (isHfsPlusSelected == null) {
                    eventObservable.emit(StoreHomeViewModel.class, new HfsPlusLoaded(
                            NullSafeUtils.consumeIfPresent(new ArrayList<>(), list -> list.add(ctaHfsPlus))));
                }
            });
    }

    /**
     * Unlike the newsfeed fetchers, a failure is forwarded as an Error to StoreHomeComponent
     * instead of becoming an empty list.
     */
    public void fetchFlashSale(EventObservable eventObservable, Long supplierId)
    {
        DisposableUtils.dispose(fetchFlashSaleDisposable);

        fetchFlashSaleDisposable =  createGetFlashSaleUseCase(supplierId)
                .subscribeWithError(
                    flashSaleList -> eventObservable
                            .emit(StoreHomeComponent.class, new FlashSaleNewsfeedLoaded(flashSaleList)),
                    error -> eventObservable.emit(StoreHomeComponent.class, new Error(error))
        );
    }

    /**
     * For each location the cache emits, concatMap fetches the store info country and maps it
     * through StockLocationFlyoutMapper before taking the next location, so locations stay in
     * order. The mapper fills in the country only for warehouse suppliers. Each result goes to
     * loadStockLocation, and any error in the chain becomes an Error on UiStateEvent.
     */
    public void fetchCurrentStockLocation(final EventObservable eventObservable)
    {
        DisposableUtils.dispose(fetchCurrentStockLocationDisposable);

        fetchCurrentStockLocationDisposable = createGetCurrentStockLocationUseCase()
            .observe2()
            .concatMap( stockLocation -> RemoteConfigLoader
                .fetchStoreInfoCountry()
                .map(new StockLocationFlyoutMapper(stockLocation)))
            .subscribe(stockLocation        -> loadStockLocation(eventObservable, stockLocation),
                       error                -> eventObservable.emit(UiStateEvent.class, new Error(error)));
    }

    /**
     * Handles errors the same way as fetchNewsfeed: a failure yields an empty
     * NewsfeedVoucherLoaded.
     */
    public void fetchNewsfeedVoucher(final EventObservable eventObservable)
    {
        DisposableUtils.dispose(fetchNewsfeedVoucherDisposable);
        fetchNewsfeedVoucherDisposable = createGetListNewsfeedVoucherUseCase()
                .subscribeWithError(
                        newsfeedListObject ->
                                eventObservable.emit(StoreHomeComponent.class, new NewsfeedVoucherLoaded(newsfeedListObject)),
                        error -> eventObservable.emit(StoreHomeComponent.class, new NewsfeedVoucherLoaded(Collections.emptyList()))
                );
    }

    /**
     * Each call starts its own request. The subscription is not stored in a field, so a repeat
     * call disposes nothing from an earlier one.
     */
    public void showFloatingMenu(final EventObservable eventObservable)
    {
        createGetHasOrderReceivedUseCase().subscribeNext( hasOrderReceived -> {
            eventObservable.emit(StoreHomeFloatingMenuComponent.class, new ShowFloatingMenuLoaded(hasOrderReceived));
        });
    }
    /**
     * Loads the current user, then picks the newsfeed source through getConcatUserPointBooster.
     * The loyalty use case is also passed to onErrorResumeNext2. If the chain still fails, an
     * empty NewsfeedListPointBoosterLoaded is emitted.
     */
    public void fetchNewsfeedLoyaltyPointBooster(final EventObservable eventObservable) {
        DisposableUtils.dispose(fetchNewsfeedLoyaltyPointBoosterDisposable);

        fetchNewsfeedLoyaltyPointBoosterDisposable =
                createGetCurrentUserUseCase()
                .concatMap2(getConcatUserPointBooster())
                .onErrorResumeNext2(createGetListNewsfeedLoyaltyPointBoosterUseCase())
                .subscribeWithError(
                        userResponse -> eventObservable.emit(StoreHomeComponent.class, new NewsfeedListPointBoosterLoaded(userResponse)),
                        error -> eventObservable.emit(StoreHomeComponent.class, new NewsfeedListPointBoosterLoaded(Collections.emptyList()))
                );
    }

    /**
     * Subscribes with a full Observer, so the disposable is captured in onSubscribe rather than
     * taken from a return value. The field is reassigned only once subscription actually happens.
     */
    public void fetchListStockLocation(final EventObservable eventObservable)
    {
        DisposableUtils.dispose(fetchListStockLocationDisposable);

        createGetListStockLocationUseCase(createGetMapAddressUseCase(), createGetCurrentStockLocationUseCase())
            .subscribeObserver( new Observer<List<StockLocation>>() {
            @Override
            public void onSubscribe(Disposable d) {
                fetchListStockLocationDisposable = d;
            }

            // Emits before caching. A listener that calls getStockLocationList while handling this
            // event sees the previous list, or null on the first load, if emit delivers
            // synchronously.
            @Override
            public void onNext(List<StockLocation> stockLocations) {
                eventObservable.emit(StoreHomeInfoComponent.class, new Loaded<>(stockLocations));
                stockLocationList = stockLocations;
            }

            @Override
            public void onError(Throwable e) {
                eventObservable.emit(StoreHomeInfoComponent.class, new Error(e));
            }

            // Completion needs no event; the last list stays cached in stockLocationList.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Emits Loading to the recipe preview before the request. The loaded list goes to
     * RecipePreviewComponent, but errors go to UiStateEvent, so the preview itself gets no error
     * event.
     */
    public void setFetchPreviewListRecipe(final EventObservable eventObservable, Long supplierId)
    {
        DisposableUtils.dispose(fetchPreviewListRecipeDisposable);
        eventObservable.emit(RecipePreviewComponent.class, new Loading());

        createGetListRecipeByStockLocationIdUseCase(supplierId)
                .subscribeObserver( new Observer<List<RecipeListItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fetchPreviewListRecipeDisposable = d;
                    }

                    @Override
                    public void onNext(List<RecipeListItem> recipeListItems) {
                        eventObservable.emit(RecipePreviewComponent.class, new Loaded<>(recipeListItems));
                    }

                    @Override
                    public void onError(Throwable e) {
                        eventObservable.emit(UiStateEvent.class, new Error(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loading, Loaded and Error all go to CategoryListComponent. loadStockLocation calls this with
     * the remoteId of each stock location that is emitted.
     */
    public void fetchCategoryList(final EventObservable eventObservable, long supplierId)
    {
        DisposableUtils.dispose(fetchCategoryListDisposable);
        eventObservable.emit(CategoryListComponent.class, new Loading());

        createGetListCategoryOnStoreHomeUseCase(supplierId)
                .subscribeObserver( new Observer<List<Taxon>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        fetchCategoryListDisposable = d;
                    }

                    @Override
                    public void onNext(List<Taxon> newsCategoryListResponse) {
                        eventObservable.emit(CategoryListComponent.class, new Loaded<>(newsCategoryListResponse));
                    }

                    @Override
                    public void onError(Throwable e) {
                        eventObservable.emit(CategoryListComponent.class, new Error(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fire-and-forget: subscribe2 takes no callbacks and nothing is emitted. The handle is kept
     * only so that a later call can pass it to dispose.
     */
    public void fetchCategoryRank(long taxon, Long supplierId)
    {
        DisposableUtils.dispose(fetchCategoryRankDisposable);
        fetchCategoryRankDisposable = createGetListCategoryRankUsecase(taxon, supplierId)
                .subscribe2();
    }

    /**
     * Starts the per-section category product fetch before emitting the raw section list.
     * StoreHomeComponent therefore receives ProductSectionListLoaded for the whole list and again
     * for each result of the section fetch.
     */
    private void loadProductSectionList(EventObservable eventObservable, long supplierId, boolean ffAlwaysCheaper, List productList)
        throws Exception
    {
        fetchSectionCategoryProduct(eventObservable, productList, supplierId, ffAlwaysCheaper);

        eventObservable.emit(StoreHomeComponent.class, new ProductSectionListLoaded(productList));
    }

    /**
     * Corporate users get a use case wrapping an empty list, so they see no point booster items,
     * and everyone else gets the loyalty filter. currentUser must be non-null because isCorporate
     * is read directly.
     */
    private UseCase<List<NewsfeedWithCard>> getLoyaltyPointBoosterNewsfeed(User currentUser)
            throws Exception
    {
        if (currentUser.isCorporate) {
            return UseCase.of(Collections.emptyList());
        } else {
            return createGetListNewsfeedLoyaltyPointBoosterUseCase();
        }
    }

    /**
     * Method reference handed to concatMap2 in fetchNewsfeedLoyaltyPointBooster, which applies it
     * to the loaded user.
     */
    public Function<User, UseCase<List<NewsfeedWithCard>>> getConcatUserPointBooster()
    {
        return this::getLoyaltyPointBoosterNewsfeed;
    }

    /**
     * Emits the location first, then starts the category list and recipe preview fetches keyed by
     * its remoteId. Each of those first passes its previous subscription to dispose, so a newer
     * location restarts both.
     */
    private void loadStockLocation(EventObservable eventObservable, StockLocation stockLocation)
        throws Exception
    {
        eventObservable.emit(UiStateEvent.class, new StockLocationLoaded(stockLocation));

        fetchCategoryList(eventObservable, stockLocation.remoteId);

        setFetchPreviewListRecipe(eventObservable, stockLocation.remoteId);
    }

    /**
     * Errors go to UiStateEvent, not StoreHomeComponent. A new product section list passes the
     * previous subscription to dispose before subscribing again.
     */
    private void fetchSectionCategoryProduct(EventObservable eventObservable, List<ProductSectionPayload> storeHomeSectionList, long supplierId, boolean ffAlwaysCheaper) {
        DisposableUtils.dispose(sectionCategoryProductDisposable);
        sectionCategoryProductDisposable = createGetListSectionCategoryProductUseCase(supplierId, storeHomeSectionList, ffAlwaysCheaper)
                .subscribeWithError(
                        productSectionItem ->
                                eventObservable.emit(StoreHomeComponent.class, new ProductSectionListLoaded(productSectionItem)),
                        error -> eventObservable.emit(UiStateEvent.class, new Error(error))
                );
    }

    /**
     * A failure emits an empty PaymentPromotionListLoaded, matching the newsfeed fetchers.
     */
    public void fetchListPromotionPayment(final EventObservable eventObservable) {
        DisposableUtils.dispose(fetchListPromotionPaymentDisposable);

        fetchListPromotionPaymentDisposable = createGetListPromotionPaymentUseCase()
                .subscribeWithError(relevantPromotion ->
                                eventObservable.emit(StoreHomeComponent.class, new PaymentPromotionListLoaded(relevantPromotion)),
                        error -> eventObservable.emit(StoreHomeComponent.class, new PaymentPromotionListLoaded(Collections.emptyList())));
    }

    /**
     * Null until fetchListStockLocation has delivered a list. Returns the cached reference itself,
     * so callers share the same List object.
     */
    public List<StockLocation> getStockLocationList() {
        return stockLocationList;
    }
}
