/*
 * Converts a BasketThreshold to a Parcelable through its toParcel for use as an extra, and back
 * through Parcels.unwrap.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;

import org.parceler.Parcels;

public class BasketThresholdParcelConverter
    extends ExtrasTypeConverter<BasketThreshold, Parcelable> {
    @Override
    public Parcelable encode(BasketThreshold input) {
        // A null threshold throws a NullPointerException here.
        return input.toParcel();
    }

    @Override
    public BasketThreshold decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
