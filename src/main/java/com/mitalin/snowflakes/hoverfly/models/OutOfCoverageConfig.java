/*
 * Holds the service image and the list of location guides, which Gson fills from the service_image
 * and location_guides keys.
 */
package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * What the out-of-coverage screen shows (config/location_guides).
 */
public class OutOfCoverageConfig {

    @SerializedName("service_image")
    public String serviceImage;

    @SerializedName("location_guides")
    public List<LocationGuides> locationGuides;
}
