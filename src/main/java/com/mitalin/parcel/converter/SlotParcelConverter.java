/*
 * Lets a Slot be passed as a Parcelable extra, encoded by toParcel and decoded by Parcels.unwrap.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.Slot;

import org.parceler.Parcels;

public class SlotParcelConverter
    extends ExtrasTypeConverter<Slot, Parcelable> {

    @Override
    public Parcelable encode(Slot input) {
        // A null slot throws here.
        return input.toParcel();
    }

    @Override
    public Slot decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
