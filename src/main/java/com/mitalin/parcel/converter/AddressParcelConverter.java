/*
 * Lets an Address travel as a Parcelable extra: encode calls the model's toParcel, and decode
 * unwraps the Parcelable with Parceler's Parcels.unwrap.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.Address;

import org.parceler.Parcels;

public class AddressParcelConverter
    extends ExtrasTypeConverter<Address, Parcelable>
{
    @Override
    public Parcelable encode(Address input) {
        // The input must not be null, or this throws.
        return input.toParcel();
    }

    @Override
    public Address decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
