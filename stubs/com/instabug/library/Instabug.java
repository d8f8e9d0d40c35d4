// Plain stand-in for the Instabug SDK's entry point (its crash-reporting service and backend are
// not rebuilt): it keeps the application context, app token, user and switches that the app sets,
// builds a report for the handler when one is created, and, once enabled, starts the upload of
// the cached ANRs as the SDK does.
package com.instabug.library;

import android.app.Application;
import android.content.Context;

import com.instabug.anr.upload.AnrUploaderJob;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.invocation.InstabugInvocationEvent;
import com.instabug.library.model.Report;
import com.instabug.library.visualusersteps.State;

public class Instabug {
    private static Context applicationContext;
    private static String appToken;
    private static boolean enabled;
    private static boolean debugEnabled;
    private static Feature.State sessionProfilerState = Feature.State.DISABLED;
    private static Report.OnReportCreatedListener reportHandler;
    private static String userName;
    private static String userEmail;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
        if (applicationContext != null) AnrUploaderJob.getInstance().start();
    }

    public static void disable() {
        enabled = false;
    }

    public static void setDebugEnabled(boolean debug) {
        debugEnabled = debug;
    }

    public static void setSessionProfilerState(Feature.State state) {
        sessionProfilerState = state;
    }

    public static void onReportSubmitHandler(Report.OnReportCreatedListener handler) {
        reportHandler = handler;
    }

    public static void identifyUser(String name, String email) {
        userName = name;
        userEmail = email;
    }

    public static void logoutUser() {
        userName = null;
        userEmail = null;
    }

    public static String getUserEmail() {
        return userEmail;
    }

    /**
     * Builds a report and hands it to the handler first, as the SDK does before sending it.
     */
    public static Report createReport() {
        Report report = new Report();
        if (reportHandler != null) reportHandler.onReportCreated(report);
        return report;
    }

    public static class Builder {
        private final Application application;
        private final String token;

        public Builder(Application application, String token) {
            this.application = application;
            this.token = token;
        }

        public Builder setConsoleLogState(Feature.State state) {
            return this;
        }

        public Builder setInvocationEvents(InstabugInvocationEvent... events) {
            return this;
        }

        public Builder setTrackingUserStepsState(Feature.State state) {
            return this;
        }

        public Builder setReproStepsState(State state) {
            return this;
        }

        public void build(Feature.State state) {
            applicationContext = application.getApplicationContext();
            appToken = token;
            DatabaseManager.init(applicationContext);
            if (state == Feature.State.ENABLED) enable();
        }
    }
}
