/*
 * Gives the app Rx access to Apptimize feature flags, variables and experiments. Each lookup is a
 * Single that first waits, on the io scheduler, for initSignal to complete and only then queries
 * the SDK, so lookups made before initialize or skipInitialize stay pending instead of reading an
 * unset SDK. On error, flag lookups give false and variable lookups give their key's default.
 * Experiments are wrapped as a SingleSource that starts the test when subscribed and emits the
 * first variation reported through onVariation.
 */
package com.mitalin.util2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.apptimize.Apptimize;
import com.apptimize.ApptimizeOptions;
import com.apptimize.ApptimizeTest;
import com.apptimize.ApptimizeVar;
import com.mitalin.BuiltInConfig;
import com.mitalin.util.NullSafeUtils.LazyValue;
import com.mitalin.util.NullSafeUtils.TwoArgFunction;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.observers.TestObserver;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * Wraps Apptimize setup, feature flags, variables and experiments. initSignal is completed at the
 * end of initialize (or by skipInitialize), and the flag, variable and test lookups below are all
 * built on it.
 */
public class ApptimizeHelper {
    /**
     * As a CompletableSubject it remembers completion, so lookups subscribing after completion go
     * on at once.
     */
    @VisibleForTesting
    static CompletableSubject initSignal = CompletableSubject.create();

    /**
     * Flags 0 ask only for the basic package fields, which is all the version readers below use.
     */
    private static PackageInfo getOwnPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * Apptimize variable with its key and default value; the ApptimizeVar is created lazily.
     *
     * @param <T> type of the variable's value
     */
    public static class ApptimizeVariableKey<T> extends LazyValue<ApptimizeVar<T>> {
        public static final ApptimizeVariableKey<String> forceUpdateUrl = new ApptimizeVariableKey<>("force_update_url", "https://assets.example/forceupdate_{lang}.html", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<Integer> maxNewsfeedInHomescreen = new ApptimizeVariableKey<>("maximum_newsfeed_in_homescreen", 5, ApptimizeVar::createInteger);
        public static final ApptimizeVariableKey<Integer> maxNewsfeedInSearchscreen = new ApptimizeVariableKey<>("maximum_newsfeed_in_searchscreen", 5, ApptimizeVar::createInteger);
        public static final ApptimizeVariableKey<Integer> defaultPerPagePagination = new ApptimizeVariableKey<>("default_per_page_pagination", 15, ApptimizeVar::createInteger);
        public static final ApptimizeVariableKey<Integer> developerModeAttempt = new ApptimizeVariableKey<>("developer_mode_attempt", 5, ApptimizeVar::createInteger);
        /**
         * Keys made without a default hold null there, so getVariable passes their lookup errors
         * on instead of substituting a value.
         */
        public static final ApptimizeVariableKey<Double> minimumBasketSize = new ApptimizeVariableKey<>("minimum_basket_size", ApptimizeVar::createDouble);
        public static final ApptimizeVariableKey<String> searchVariant = new ApptimizeVariableKey<>("search_variant", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<Integer> performanceMonitoringTools = new ApptimizeVariableKey<>("performance_monitoring_tools", 1, ApptimizeVar::createInteger);
        public static final ApptimizeVariableKey<Boolean> hideLoyaltySection = new ApptimizeVariableKey<>("hide_loyalty_section", false, ApptimizeVar::createBoolean);
        public static final ApptimizeVariableKey<Boolean> dvCombinedVoucherAndLoyalty = new ApptimizeVariableKey<>("dv_combined_voucher_and_loyalty", false, ApptimizeVar::createBoolean);
        public static final ApptimizeVariableKey<Boolean> dvStorehomeFloatingMenu = new ApptimizeVariableKey<>("dv_storehome_floating_menu", false, ApptimizeVar::createBoolean);
        public static final ApptimizeVariableKey<Boolean> dvStoreCategorySection = new ApptimizeVariableKey<>("dv_store_category_section", false, ApptimizeVar::createBoolean);
        /**
         * Default is one comma-separated string of section names.
         */
        public static final ApptimizeVariableKey<String> storeHomeSectionPosition = new ApptimizeVariableKey<>(
                "store_home_section_position",
                "search,newsfeeds,voucher,categories,flash_sale,product_list_1,product_list_2,reorder_quickly,newsfeed_a_position,product_list_3,product_list_4,point_boosters,product_list_5,product_list_6,newsfeed_c_position,product_list_7,product_list_8,newsfeed_d_position,my_list,payment_promotions,recipes",
                ApptimizeVar::createString);
        public static final ApptimizeVariableKey<String> onboardingScreenPosition = new ApptimizeVariableKey<>("onboarding_screen_position", "promotions,assortment,convenience,quality service", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<String> globalSearchVariant = new ApptimizeVariableKey<>("global_search_variant", "a", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<String> storeInfoFlyoutCountryCodes = new ApptimizeVariableKey<>("store_info_flyout_country_codes", "", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<String> hfsStoreInTopPicksVariant = new ApptimizeVariableKey<>("hfs_store_in_top_picks_variant", "a", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<String> hfsPositionOnGlobalSearch = new ApptimizeVariableKey<>("hfs_position_on_global_search", "a", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<Boolean> searchHintUseStoreName = new ApptimizeVariableKey<>("search_hint_use_store_name", false, ApptimizeVar::createBoolean);
        public static final ApptimizeVariableKey<Boolean> abExperimentNewIdentity = new ApptimizeVariableKey<>("ab_experiment_new_identity", false, ApptimizeVar::createBoolean);
        public static final ApptimizeVariableKey<String> hfsPlusChoicesShuffle =
                new ApptimizeVariableKey<>("hfs_plus_choices_shuffle", "A", ApptimizeVar::createString);
        public static final ApptimizeVariableKey<Boolean> abExperimentGlobalCategory = new ApptimizeVariableKey<>("ab_experiment_global_category", false, ApptimizeVar::createBoolean);

        /**
         * Read by getVariable as its fallback on error.
         */
        T defaultValue;
        String key;

        ApptimizeVariableKey(String key, TwoArgFunction<String, T, ApptimizeVar<T>> factory) {
            this(key, null, factory);
        }

        ApptimizeVariableKey(String key, T defaultValue, TwoArgFunction<String, T, ApptimizeVar<T>> factory) {
            // The factory is wrapped in a supplier for LazyValue, so the ApptimizeVar is built
            // from this key and default only when its value is requested.
            super(() -> factory.apply(key, defaultValue));
            this.defaultValue = defaultValue;
            this.key = key;
        }

        public T getDefaultValue() {
            return defaultValue;
        }

        public String getKey() {
            return key;
        }

        public T getVariableValue() {
            // Reads the variable's current value directly; calling this skips the wait on
            // initSignal that getVariable adds.
            return ((ApptimizeVar<T>) getValue()).value();
        }
    }

    /**
     * Feature flag simple pair of feature flag key -> boolean value.
     */
    public enum FeatureFlag {
        FORCE_UPDATE("force_update_flag"),
        NEW_SIGN_UP_FLOW("new_sign_up_flow_flag"),
        SAFE_DISTANCE("safe_distance_flag"),
        UXCAM_RECORD("ux_cam_recording_flag"),
        PRIVACY_POLICY_CONSENT("privacy_policy_consent_flag"),
        HFC_ASSORTMENT_INFORMATION_PLP("hfc_assortment_information_plp"),
        FF_GLOBAL_SEARCH("ff_global_search"),
        VOUCHER_SECTION_ON_CART("voucher_section_on_cart"),
        INSTABUG_APM("instabug_apm_flag"),
        COPY_CART("copy_cart_flag"),
        COPY_CART_FLYOUT("copy_cart_flyout_flag"),
        VOUCHER_LABEL("voucher_label_flag"),
        BRAZE_NEWSFEED_MIGRATION("newsfeed_migration_flag"),
        MY_VOUCHERS_SECTION("my_vouchers_section"),
        FF_ALWAYS_CHEAPER("ff_always_cheaper"),
        HFS_STOCKLOCATION_STORE_FRONT_IMAGE("hfs_stocklocation_store_front_image"),
        HIDE_REPETITIVE_STORE("hide_repetitive_store"),
        HFS_VIRTUAL_STORE("hfs_virtual_store"),
        EXPRESS_30MINS_DELIVERY("express_30mins_delivery"),
        FF_EARLY_CUSTOMER_JOURNEY_MISSION_VIEW("ff_early_customer_journey_mission_view");

        String flag;

        FeatureFlag(String flag) {
            this.flag = flag;
        }

        /**
         * Asks the SDK synchronously with no wait on initSignal; getFlagObservable is the path
         * that waits for initialization first.
         */
        public boolean isEnabled() {
            return Apptimize.isFeatureFlagOn(flag);
        }
    }

    public enum Experiment {
        RECOMMENDED_PRODUCT_ON_CART("recommended_products_on_cart"),
        PACKAGING_POSITION("packaging_position"),
        EXPERIMENT_SMALL_BASKET("ab_experiment_small_basket"),
        CATEGORY_TILES_ALL("ab_category_tiles_all"),
        SEARCH_BAR("ab_seachbar_plp"),
        WEB_PAYMENT("ab_enable_payment_web"),
        CART_BUTTON_REORDER_SCREEN("ab_cart_button_reorder_screen"),
        GLOBAL_HOME_WET_MARKET_SECTION("global_home_wet_market_section"),
        CART_AT_GLOBAL_HOME("ab_experiment_cart_at_globalhome"),
        HFS_FREE_DELIVERY_LABEL_GLOBAL_HOME("ab_experiment_hfs_free_delivery"),
        HFS_STORE_INFO_FLYOUT_FOR_ID("hfs_store_info_flyout_for_ID"),
        GLOBAL_SEARCH_STORE_COUNT("global_search_store_count"),
        GLOBAL_SEARCH_SEARCH_STORE("global_search_search_store"),
        AB_EXPERIMENT_CATEGORY("ab_experiment_category");

        String experiment;

        Experiment(String experiment) {
            this.experiment = experiment;
        }

        public String getExperimentName() {
            return experiment;
        }

        public void runTest(ApptimizeTest test) {
            // Hands this test to Apptimize under the experiment name; the SDK then runs the test's
            // variation code for this user.
            Apptimize.runTest(experiment, test);
        }
    }

    public static abstract class ApptimizeObservableTest<T> extends ApptimizeTest implements SingleSource<T> {
        /**
         * One-shot result: the first onVariation value is kept and replayed to later subscribers,
         * and any later value is ignored.
         */
        public SingleSubject<T> variationSubject = SingleSubject.create();
        private final Experiment abTest;

        public ApptimizeObservableTest(Experiment abTest) {
            this.abTest = abTest;
        }

        private void runExperiment(io.reactivex.disposables.Disposable disposable) throws Exception {
            abTest.runTest(this);
        }

        public Experiment getAbTest() {
            return abTest;
        }

        /**
         * Variation code in subclasses calls this to emit the chosen value; the subject rejects
         * null.
         */
        public void onVariation(@NonNull T t) {
            variationSubject.onSuccess(t);
        }

        @Override
        public void subscribe(@NonNull SingleObserver<? super T> s) {
            // The experiment starts from doOnSubscribe, so it runs again for each subscriber; a
            // variation reported during that run is still delivered because the subject stores its
            // value for observers.
            variationSubject
                    .doOnSubscribe(disposable -> {
                        runExperiment(disposable);
                    })
                    .subscribe(s);
        }

        @VisibleForTesting
        public TestObserver<T> test() {
            return test(false);
        }

        /**
         * Observes the subject directly, so unlike subscribe it does not start the experiment; the
         * flag is Single.test's cancel argument, so true disposes the observer before it
         * subscribes.
         */
        @VisibleForTesting
        public TestObserver<T> test(boolean shouldReset) {
            return variationSubject.test(shouldReset);
        }
    }

    public static void initialize(Context context) {
        // Setup runs before the attributes are set, and its options ask the SDK to refresh
        // metadata during setup.
        Apptimize.setup(context, BuiltInConfig.apptimizeKey, new ApptimizeOptions().setIsRefreshingMetadataOnSetup(true));
        // The version lookups can throw NameNotFoundException; catching it here still lets
        // initSignal complete when the attributes cannot be set.
        try {
            Apptimize.setUserAttribute("version", getVersionName(context));
            Apptimize.setUserAttribute("build_number", getVersionCode(context));
        } catch (Exception ignored) {

        }
        // Completed here, or without the SDK by skipInitialize, and never reset in this class.
        initSignal.onComplete();
    }

    /**
     * Without consent the SDK is never set up: the lookups below go on with its defaults.
     */
    public static void skipInitialize() {
        initSignal.onComplete();
    }

    /**
     * A call made before initialization waits until initSignal completes, then reads the flag on
     * an io thread; any error, from the signal or the read, gives false instead of failing the
     * caller.
     */
    public static Single<Boolean> getFlagObservable(FeatureFlag flag) {
        Scheduler scheduler = Schedulers.io();
        return initSignal.subscribeOn(scheduler)
                .observeOn(scheduler)
                .andThen(
                        Single.just(flag)
                                .subscribeOn(scheduler)
                                .observeOn(scheduler)
                                .map(FeatureFlag::isEnabled)
                )
                .onErrorReturnItem(false);
    }

    /**
     * On success the SDK value is returned; on any error the key's default replaces it, e.g.
     * maxNewsfeedInHomescreen falls back to 5.
     */
    public static <T> Single<T> getVariable(ApptimizeVariableKey<T> key) {
        Scheduler scheduler = Schedulers.io();
        return initSignal.subscribeOn(scheduler)
                .observeOn(scheduler)
                .andThen(
                        Single.just(key)
                                .subscribeOn(scheduler)
                                .observeOn(scheduler)
                                .map(ApptimizeVariableKey::getVariableValue)
                )
                .onErrorResumeNext(throwable -> {
                    T value = key.getDefaultValue();
                    // A null default, as with minimumBasketSize, lets the original error reach the
                    // caller.
                    if (value == null) return Single.error(throwable);
                    return Single.just(value).subscribeOn(scheduler).observeOn(scheduler);
                });
    }

    public static <T> Single<T> observeTest(ApptimizeObservableTest<T> test) {
        Scheduler scheduler = Schedulers.io();
        // onErrorComplete lets the test run even if the signal fails; the result is whatever the
        // test's subject emits, and subscribing here is what starts the experiment once the signal
        // is done.
        return initSignal.subscribeOn(scheduler)
                .observeOn(scheduler)
                .onErrorComplete()
                .andThen(test);
    }

    private static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = getOwnPackageInfo(context);
        // The integer code sent as the build_number attribute.
        return info.versionCode;
    }

    private static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = getOwnPackageInfo(context);
        return info.versionName;
    }
}
