/*
 * Assembles one map of device signals for a session by merging the output of several collectors
 * into its own inherited map. create builds the collectors, and the constructor starts a
 * background thread that looks up the advertising ID, blocking for up to 500 ms while it waits.
 * The first collect call adds session, build and system data, the next call adds sdkInfo signals
 * once, and every call refreshes location, locale, app, media and native data. setListener and
 * stop pass through to the native signal collector.
 */
package com.calveria.android.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.ads.identifier.AdvertisingIdInfo;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.calveria.android.internal.DeviceUtils;
import com.calveria.android.internal.NativeUtils;
import com.calveria.android.internal.ShieldReporter;
import com.calveria.android.listener.SignalListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class DeviceInfoCollector extends BaseSignals {

    private final String tag = this.getClass().getSimpleName();
    private final Context context;
    /**
     * Set after the sdkInfo signals have been merged, so collect adds them only once.
     */
    private boolean initialized = false;
    private final SystemSignals systemSignals;
    private final NativeSignals nativeSignals;
    private final LocationCollector connectionState;
    private final LocaleSignals localeSignals;
    private final AppScanner appScanner;
    private final ContentScanner contentScanner;
    private final NativeHelper nativeHelper;
    private final RingtoneCollector sdkInfo;

    private final String siteId;
    private final String sessionId;
    private final String sessionCreated;

    /**
     * Monitor shared by the constructor's timed wait and the advertising thread's notifyAll.
     */
    private final Object lock = new Object();

    private DeviceInfoCollector(Context context,
                                String siteId,
                                String sessionId,
                                String sessionCreated,
                                ConcurrentMap<String,String> conc,
                                SystemSignals systemSignals,
                                NativeSignals nativeSignals,
                                LocationCollector connectionState,
                                LocaleSignals localeSignals,
                                AppScanner appScanner,
                                ContentScanner contentScanner,
                                NativeHelper nativeHelper,
                                RingtoneCollector sdkInfo) {
        super(conc);
        this.context = context;
        this.siteId = siteId;
        this.sessionId = sessionId;
        this.sessionCreated = sessionCreated;
        this.systemSignals = systemSignals;
        this.nativeSignals = nativeSignals;
        this.connectionState = connectionState;
        this.localeSignals = localeSignals;
        this.appScanner = appScanner;
        this.contentScanner = contentScanner;
        this.nativeHelper = nativeHelper;
        this.sdkInfo = sdkInfo;
        // The thread writes IDFA into the same map this instance reads, so the ID can still arrive
        // after construction if the lookup takes longer than the wait.
        this.startAdvertisingThread();
        // wait IDFA response
        synchronized(this.lock) {
            try {
                // Bounded wait: construction returns after about 500 ms at most even if the lookup
                // hangs, and if the thread notifies before this wait begins, the full 500 ms
                // elapses.
                this.lock.wait(500);
            } catch (InterruptedException e) {
                ShieldReporter.getDefault().logError(e);
            }
        }
    }

    public static DeviceInfoCollector create(Context context,
                                             String siteId,
                                             String sessionId,
                                             String sessionCreated,
                                             String appId,
                                             NativeUtils nativeUtils,
                                             boolean trackLocation) {
        // The same LocationCollector instance is handed to AppScanner and later polled by collect,
        // so AppScanner's base class and collect share one instance.
        LocationCollector connectionState = new LocationCollector(context, trackLocation);
        SystemSignals systemSignals = new SystemSignals(context);
        NativeSignals nativeSignals = new NativeSignals(context, nativeUtils);
        LocaleSignals localeSignals = new LocaleSignals(context);
        AppScanner appScanner = new AppScanner(context, connectionState, appId);
        ContentScanner contentScanner = new ContentScanner(context);
        NativeHelper nativeHelper = new NativeHelper(nativeUtils);
        RingtoneCollector ringtoneCollector = new RingtoneCollector(context);
        return new DeviceInfoCollector(context, siteId, sessionId, sessionCreated, new ConcurrentHashMap<String, String>(), systemSignals, nativeSignals, connectionState, localeSignals, appScanner, contentScanner, nativeHelper, ringtoneCollector);
    }

    /**
     * Maps the flavor name to the reported FWFLAVOR value: null or anything other than full (case
     * ignored) gives lite, and full gives fraud.
     */
    private String resolveFlavor(String flavor) {
        if (flavor == null) return "lite" ;
        try {
            if (flavor.equalsIgnoreCase("full")) return "fraud";
            return "lite" ;
        } catch (Exception e) {
            return "error";
        }
    }

    /**
     * Snapshots android.os.Build fields into a map whose keys carry a build_ prefix. An exception
     * midway is logged, and the partly filled map is returned rather than discarded.
     */
    private HashMap<String, String> collectBuildInfo(final Context context) {

        HashMap<String, String> build = new HashMap<>();
        try {
            build.put("build_board",  Build.BOARD);
            build.put("build_bootloader", Build.BOOTLOADER);
            build.put("build_brand", Build.BRAND);
            String abi = "";
            // Before API 21 only the two legacy ABI fields exist, giving for example
            // armeabi-v7a,armeabi; later releases join the whole SUPPORTED_ABIS array.
            if (Build.VERSION.SDK_INT < 21) {
                abi = Build.CPU_ABI + "," + Build.CPU_ABI2;
            } else {
                abi = TextUtils.join(",", Build.SUPPORTED_ABIS);
            }
            build.put("build_CPU_ABI", abi);
            build.put("build_device", Build.DEVICE);
            build.put("build_display", Build.DISPLAY);
            build.put("build_fingerprint", Build.FINGERPRINT);
            build.put("build_hardware", Build.HARDWARE);
            build.put("build_host", Build.HOST);
            build.put("build_id", Build.ID);
            build.put("build_manufacturer", Build.MANUFACTURER);
            build.put("build_model", Build.MODEL);
            build.put("build_product", Build.PRODUCT);
            build.put("build_tags", Build.TAGS);
            build.put("build_time", String.valueOf(Build.TIME));
            build.put("build_type", Build.TYPE);
            build.put("build_version_codename", Build.VERSION.CODENAME);
            build.put("build_version_incremental", Build.VERSION.INCREMENTAL);
            build.put("build_version_release", Build.VERSION.RELEASE);
            // Serial rules: below API 26 the static field is read; from 26 to 28 Build.getSerial
            // is called only when READ_PHONE_STATE is granted; from 29 on, build_serial is left
            // out.
            if (Build.VERSION.SDK_INT < 26) {
                build.put("build_serial", Build.SERIAL);
            } else {
                if (Build.VERSION.SDK_INT < 29) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        build.put("build_serial", Build.getSerial());
                    }
                }
            }

        } catch (Exception e) {
            ShieldReporter.forTag(tag).logError(e);
        }

        return build;
    }

    private String buildExtraJson(final Context context) {
        Map<String,String> extras = new HashMap<String, String>();
        try {
            extras.putAll(collectBuildInfo(context));
        } catch (Exception e) {
            ShieldReporter.forTag(tag).logError(e);
        }
        // JSONObject serialises the flat map, so EXTRA carries all build values as one JSON string
        // inside the string-valued signal map.
        JSONObject json = new JSONObject(extras);
        return json.toString();
    }

    /**
     * Merges whatever sdkInfo.collectInfo returns; if collection throws, the failure is logged and
     * nothing from it is merged.
     */
    private void addOptionalSignals() {
        try {
            ConcurrentMap<String, String> sdkSignals = sdkInfo.collectInfo();
            this.merge(sdkSignals);
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
    }

    /**
     * Writes session identity, fixed framework version and build values, the resolved flavor and
     * the build JSON, then merges system and native signals; collect runs this while the map holds
     * at most one entry.
     */
    private void addCoreParams() {
        put("SITE_ID", siteId);
        put("SESSION_ID", sessionId);
        put("SESSION_CREATED", sessionCreated);
        put("FWVERSION", "1.5.10");
        put("FWBUILD", String.valueOf(1051000));
        put("FWFLAVOR", this.resolveFlavor("full"));
        put("EXTRA", buildExtraJson(context));
        ConcurrentMap<String, String> sysSignals = systemSignals.collectSystemInfo();
        this.merge(sysSignals);
        ConcurrentMap<String, String> nativeSignals = this.nativeSignals.collectNativeInfo();
        this.merge(nativeSignals);
    }

    private void startAdvertisingThread() {
        // A separate thread runs the lookup, so the blocking Play services or androidx calls stay
        // off the caller's thread.
        Runnable runnable = () -> fetchAdvertisingId();
        Thread thread = new Thread(runnable);
        thread.start();
    }

    private void fetchAdvertisingId() {
        try {
            // Play services is tried first, then the androidx ads identifier provider; with
            // neither available, IDFA is disabled.
            if (DeviceUtils.isPlayServicesAvailable(context)) {
                AdvertisingIdClient.Info info = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
                // A null or empty ID is recorded as error rather than stored.
                if (info.getId() == null || info.getId().length() == 0) {
                    put("IDFA", "error");
                }else {
                    put("IDFA", info.getId());
                }
            } else if (DeviceUtils.isAndroidxAdsIdentifierAvailable()) {

                if (androidx.ads.identifier.AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
                    // Each get blocks on the future; a null ID makes length throw, and the catch
                    // turns that into error.
                    Future<AdvertisingIdInfo> adInfo = androidx.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context);
                    adInfo.get().getId();
                    if (adInfo.get().getId().length() == 0) {
                        put("IDFA", "error");
                    } else {
                        put("IDFA", adInfo.get().getId());
                    }
                } else {
                    put("IDFA", "disabled");
                }
            } else {
                put("IDFA", "disabled");
            }
        } catch (Exception e) {
            put("IDFA", "error");
            ShieldReporter.getDefault().logError(e);
        }
        // Notification runs after every path, failures included, so a waiting constructor is
        // released as soon as IDFA is settled.
        try {
            synchronized (this.lock) {
                this.lock.notifyAll();
            }
        } catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
    }

    public ConcurrentMap<String, String> collect() {
        ShieldReporter.getDefault().debug("current thread %s", Thread.currentThread().getName());
        // At most one entry, as when only IDFA has been written, means the first call, so core
        // params are added. On the second call, with the map already filled, the sdkInfo signals
        // are added once, which means they never appear in the first result.
        if (this.getSignals().size() <= 1) {
            this.addCoreParams();
        } else {
            if (!this.initialized) {
                this.addOptionalSignals();
                this.initialized = true;
            }
        }

        // These five sources are re-collected and merged on every call, whichever branch ran
        // above.
        ConcurrentMap<String, String> additionalProps = connectionState.collectData();
        this.merge(additionalProps);

        additionalProps = localeSignals.collectData();
        this.merge(additionalProps);

        // App info
        additionalProps = appScanner.collectAppSignals();
        this.merge(additionalProps);

        // Media info
        additionalProps = contentScanner.collectMediaSignals();
        this.merge(additionalProps);

        // Native Data
        additionalProps = nativeHelper.collectNativeData();
        this.merge(additionalProps);

        // Returns the inherited signal map, which the advertising thread may still be writing to.
        return this.getSignals();
    }

    public void setListener(SignalListener listener) {
        if (nativeSignals != null) {
            nativeSignals.setListener(listener);
        }
    }

    public void stop() {
        if (nativeSignals != null) nativeSignals.stop();
    }

}
