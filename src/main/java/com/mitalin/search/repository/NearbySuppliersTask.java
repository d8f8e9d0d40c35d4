package com.mitalin.search.repository;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.common.ICartApplication;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.core.app.country.CountryBounds;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.CombineResult;
import com.mitalin.model.CombineThreeResult;
import com.mitalin.search.UseCase;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.mitalin.snowflakes.hoverfly.response.SupplierResponse;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationService;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.StockLocationStorage;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.AnalyticsTracker;
import com.mitalin.util2.ApptimizeHelper;
import com.mitalin.util2.NewsfeedManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Task to get suppliers that are near with your current address. Caching suppliers from previous
 * task.
 */

public class NearbySuppliersTask extends UseCase<SupplierResponse> {
  NullSafeUtils.LazyValue<StockLocationService> serviceProvider =
      new NullSafeUtils.LazyValue<>(() ->
          ServiceLocator.getService(StockLocationService.class));

  NullSafeUtils.LazyValue<StockLocationStorage> storageProvider =
      new NullSafeUtils.LazyValue<>(() ->
          ServiceLocator.getStorage(StockLocationStorage.class));

  /**
   * Each branch emits a (letter, category flag) pair and tracks which branch ran: baseline
   * A/false, variation1 A/true, variation2 B/true. The letter becomes topPicksVar; the flag is the
   * eighth fetch argument.
   */
  Observable<CombineResult<String, Boolean>> categoryExperiment =
      ApptimizeHelper.observeTest(new ApptimizeHelper.ApptimizeObservableTest<CombineResult<String, Boolean>>(
          ApptimizeHelper.Experiment.AB_EXPERIMENT_CATEGORY) {
        @Override
        public void baseline() {
          onVariation(new CombineResult<>("A", Boolean.FALSE));
          AnalyticsTracker.trackEntries(cartApplication, new AnalyticsTracker.PropertyEntry(getAbTest().getExperimentName(), "without category"));
        }

        public void variation1() {
          onVariation(new CombineResult<>("A", Boolean.TRUE));
          AnalyticsTracker.trackEntries(cartApplication, new AnalyticsTracker.PropertyEntry(getAbTest().getExperimentName(), "category only"));
        }

        public void variation2() {
          onVariation(new CombineResult<>("B", Boolean.TRUE));
          AnalyticsTracker.trackEntries(cartApplication, new AnalyticsTracker.PropertyEntry(getAbTest().getExperimentName(), "category new design"));
        }
      }).toObservable();

  /**
   * zip pairs the two flags by emission order: object1 is HFS_VIRTUAL_STORE, object2 is
   * HIDE_REPETITIVE_STORE.
   */
  Observable<CombineResult<Boolean, Boolean>> flagExperiments = Observable.zip(
      ApptimizeHelper.getFlagObservable(ApptimizeHelper.FeatureFlag.HFS_VIRTUAL_STORE).toObservable(),
      ApptimizeHelper.getFlagObservable(ApptimizeHelper.FeatureFlag.HIDE_REPETITIVE_STORE).toObservable(),
      CombineResult::new
  );

  /**
   * Emits only after all three sources have emitted, then again whenever any of them changes; each
   * emission starts a new fetch.
   */
  Observable<CombineThreeResult<CombineResult<String, Boolean>, String, CombineResult<Boolean, Boolean>>> combinedExperiments =
      Observable.combineLatest(
          categoryExperiment,
          observeCountryCode(),
          flagExperiments,
          CombineThreeResult::new
      );

  private final Double latitude;
  private final Double longitude;
  private boolean filterEnabled;
  private ICartApplication cartApplication;

  /**
   * filterEnabled and cartApplication are set only here; the two-argument constructor leaves them
   * false and null.
   */
  public NearbySuppliersTask(Double latitude, Double longitude, boolean filterEnabled, ICartApplication cartApplication) {
    this(latitude, longitude);
    this.filterEnabled = filterEnabled;
    this.cartApplication = cartApplication;
  }

  public NearbySuppliersTask(Double latitude, Double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * Runs on subscribe to each fetch, so the old supplier and section rows are deleted before the
   * new response is saved.
   */
  private void clearCachedSuppliers(io.reactivex.disposables.Disposable d) throws Exception {
    storageProvider.getValue().deleteAll(Supplier.class, SupplierSection.class);
  }

  /**
   * Runs after each response is passed downstream. hfsPlusSupplierId stays 0 unless the
   * virtual-store flag is on and a supplier is a virtual store; with several, the last one wins.
   */
  private void saveSuppliers(CombineThreeResult<CombineResult<String, Boolean>, String, CombineResult<Boolean, Boolean>> result, SupplierResponse response) throws Exception {
    // Ids keep the order of response.suppliers, one slot per supplier.
    String[] stockLocationIds = new String[response.suppliers.size()];
    long hfsPlusSupplierId= 0;

    int i = 0;
    for(Supplier supplier : response.suppliers) {
      stockLocationIds[i] = String.valueOf(supplier.stockLocationId);

      if (result.getObject3().getObject1() && supplier.isHfsVirtualStore()) {
        hfsPlusSupplierId = supplier.remoteId;
      }

      supplier.save();
      i++;
    }

    for (SupplierSection section : response.supplierSections) {
      section.save();
    }

    SharedPreferencesManager.getInstance().setHfsPlusSupplierId(hfsPlusSupplierId);
    NewsfeedManager.setCustomAttributes("stock_location_ids", stockLocationIds);
    AnalyticsTracker.trackEntries(cartApplication, new AnalyticsTracker.PropertyEntry("stock_location_ids", stockLocationIds));
  }

  /**
   * Argument order matters: letter, country variant, hide-repetitive flag, category flag,
   * virtual-store flag.
   */
  private ObservableSource fetchNearby(CombineThreeResult<CombineResult<String, Boolean>, String, CombineResult<Boolean, Boolean>> result) throws Exception {
    return serviceProvider.getValue()
        .fetchNearbySuppliers(latitude, longitude, null, filterEnabled,
            result.getObject1().getObject1(),
            org.apache.commons.lang3.StringUtils.isEmpty(result.getObject2()) ? null : result.getObject2(),
            result.getObject3().getObject2(),
            result.getObject1().getObject2(),
            result.getObject3().getObject1())
        .map(response -> NullSafeUtils.consumeIfPresent(response,
            (SupplierResponse resp) -> {
              resp.topPicksVar = result.getObject1().getObject1();
              if (org.apache.commons.lang3.StringUtils.isNotEmpty(result.getObject2())) {
                resp.hfsVariant = result.getObject2();
              }
            }))
        .doOnSubscribe(this::clearCachedSuppliers)
        .doAfterNext((response) -> saveSuppliers(result, response));
  }

  /**
   * Each storeInfoFlyoutCountryCodes value maps either to the hfsStoreInTopPicksVariant value or
   * to an empty string; concatMap keeps updates in order.
   */
  @VisibleForTesting
  public Observable<String> observeCountryCode() {
    return ApptimizeHelper.getVariable(ApptimizeHelper.ApptimizeVariableKey.storeInfoFlyoutCountryCodes).toObservable()
        .concatMap(this::resolveCountryOverride);
  }

  /**
   * Returns an empty string without an application. CountryBounds is the fallback when there is no
   * saved address or its code fails the StringUtils.isEmpty check.
   */
  @VisibleForTesting
  public String getCountryCode() {
    String countryCode = null;

    if(cartApplication == null) {
      return "";
    }

    Address address = cartApplication.getPreferences().getMapAddress();

    if (address != null) {
      countryCode = address.getCountryCode();
    }

    if (org.apache.commons.lang3.StringUtils.isEmpty(countryCode)) {
      countryCode = CountryBounds.getCountryCode(cartApplication);
    }

    return countryCode;
  }

  private ObservableSource resolveCountryOverride(String codes) throws Exception {
    if (org.apache.commons.lang3.StringUtils.equalsIgnoreCase(codes, getCountryCode())) {
      return ApptimizeHelper.getVariable(ApptimizeHelper.ApptimizeVariableKey.hfsStoreInTopPicksVariant).toObservable();
    }

    return Observable.just("");
  }

  @NonNull
  @Override
  public Observable<SupplierResponse> observe2() {
    // concatMap runs fetches one after another, so clearing and saving for one emission never
    // interleave with the next.
    return combinedExperiments
        .concatMap(this::fetchNearby);
  }
}
