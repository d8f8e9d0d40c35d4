/*
 * Holds a decoded place-details body: a status string and one Result carrying the place id, name,
 * formatted address, address components and a Geometry whose Location holds the latitude and
 * longitude.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.AddressComponentResponse;
import com.mitalin.snowflakes.hoverfly.models.Coordinate;

import java.util.List;

/**
 * The details of one place (proxy/place/details).
 */
public class ProxyPlaceDetailResponse {

    public Result result;

    public String status;

    public static class Result {

        @SerializedName("place_id")
        public String placeId;

        public String name;

        @SerializedName("formatted_address")
        public String formattedAddress;

        @SerializedName("address_components")
        public List<AddressComponentResponse> addressComponents;

        public Geometry geometry;
    }

    public static class Geometry {

        public Location location;
    }

    public static class Location {

        public double lat;

        public double lng;

        /**
         * Builds a new Coordinate on each call; lat and lng are primitive doubles, so a location
         * missing either key decodes it as 0.0.
         */
        public Coordinate toCoordinate() {
            return new Coordinate(lat, lng);
        }
    }
}
