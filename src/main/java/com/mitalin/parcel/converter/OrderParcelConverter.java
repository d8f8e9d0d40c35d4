/*
 * Encodes an Order as a Parcelable with toParcel and decodes it with Parcels.unwrap, so orders can
 * be passed as extras.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.Order;

import org.parceler.Parcels;

public class OrderParcelConverter
    extends ExtrasTypeConverter<Order, Parcelable> {
    @Override
    public Parcelable encode(Order input) {
        // A null input throws here.
        return input.toParcel();
    }

    @Override
    public Order decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
