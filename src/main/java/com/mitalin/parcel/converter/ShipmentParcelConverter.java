/*
 * Moves a Shipment in and out of a Parcelable extra, using toParcel to encode and Parcels.unwrap
 * to decode.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.Shipment;

import org.parceler.Parcels;

public class ShipmentParcelConverter
    extends ExtrasTypeConverter<Shipment, Parcelable> {
    @Override
    public Parcelable encode(Shipment input) {
        // Throws if the shipment is null.
        return input.toParcel();
    }

    @Override
    public Shipment decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
