/*
 * Maps a LineItem to a Parcelable with the model's toParcel and restores it with Parcels.unwrap,
 * so it can be passed as an extra.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.LineItem;

import org.parceler.Parcels;

public class LineItemParcelConverter extends ExtrasTypeConverter<LineItem, Parcelable> {
    @Override
    public Parcelable encode(LineItem input) {
        // There is no null check, so a null item throws.
        return input.toParcel();
    }

    @Override
    public LineItem decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
