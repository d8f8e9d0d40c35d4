package com.mitalin.snowflakes.hoverfly.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of POST orders/{n}/rate: the ratings of each part of the order.
 */
public class Rating {

    @SerializedName("ratings")
    public List<Ratings> ratingsList = new ArrayList<>();
}
