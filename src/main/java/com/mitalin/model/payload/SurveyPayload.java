/*
 * Mutable bean for a survey's base URL, float version and first view date, built empty and filled
 * in through setters.
 */
package com.mitalin.model.payload;

import java.util.Date;

/**
 * The post-purchase survey: its page, version and when it was first viewed.
 */
public class SurveyPayload {

    private String baseUrl;

    private float version;

    /**
     * Null until setFirstViewDate is called; baseUrl also starts null and version starts at 0.
     */
    private Date firstViewDate;

    public SurveyPayload() {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public float getVersion() {
        return version;
    }

    public void setVersion(float version) {
        this.version = version;
    }

    public Date getFirstViewDate() {
        return firstViewDate;
    }

    public void setFirstViewDate(Date firstViewDate) {
        this.firstViewDate = firstViewDate;
    }
}
