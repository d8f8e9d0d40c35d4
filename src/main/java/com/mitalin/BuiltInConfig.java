package com.mitalin;

import com.mitalin.core.app.state.ApiEndpoints;

public class BuiltInConfig {
    public static String serverHost = ApiEndpoints.getDefaultApiHost();
    /**
     * Computed once at class load. Reassigning serverHost later does not update apiBaseUrl.
     */
    public static String apiBaseUrl = serverHost + "/api/";
    /**
     * Read at class initialization, so these hold the placeholder names if native-lib did not
     * load.
     */
    public static String appToken = Keys.getAppToken();
    /**
     * No store until the user picks one; -1 is also what the stock location preferences hold then.
     */
    public static final Long defaultStoreId = -1L;
    public static final String appsFlyerDevId = Keys.getAppsFlyerDevId();
    public static final String apptimizeKey = Keys.getApptimizeKey();
    public static final String fulfillmentToken = Keys.getFulfillmentToken();
    public static final String segmentKey = Keys.getSegmentKey();
    public static final String sendBirdAppId = Keys.getSendBirdAppId();
}
