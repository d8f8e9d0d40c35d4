/*
 * Turns a StockLocation into a Parcelable with its toParcel and back with Parcels.unwrap, so it
 * can be passed as an extra.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;

import org.parceler.Parcels;

public class StockLocationParcelConverter
    extends ExtrasTypeConverter<StockLocation, Parcelable> {
    @Override
    public Parcelable encode(StockLocation input) {
        // There is no null guard, so a null location throws.
        return input.toParcel();
    }

    @Override
    public StockLocation decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
