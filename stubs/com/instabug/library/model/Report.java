// Stand-in for the Instabug SDK's bug report (the crash-reporting service is not rebuilt): the
// attributes that the app adds to a report as it is created.
package com.instabug.library.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class Report {
    public interface OnReportCreatedListener {
        void onReportCreated(Report report);
    }

    private final Map<String, String> userAttributes = new LinkedHashMap<>();

    public void setUserAttribute(String key, String value) {
        userAttributes.put(key, value);
    }

    public Map<String, String> getUserAttributes() {
        return userAttributes;
    }
}
