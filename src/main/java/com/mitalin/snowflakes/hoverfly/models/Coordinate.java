/*
 * A plain holder for a latitude and longitude, parcelled by Coordinate$$Parcelable; its read uses
 * the no-argument constructor.
 */
package com.mitalin.snowflakes.hoverfly.models;

/**
 * A latitude and longitude pair.
 */
public class Coordinate extends BaseParcel {

    public double latitude;

    public double longitude;

    public Coordinate() {
    }

    public Coordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
