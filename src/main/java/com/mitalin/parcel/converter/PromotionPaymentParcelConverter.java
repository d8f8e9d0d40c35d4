/*
 * Converts a PromotionPayment to a Parcelable through its own toParcel and back through
 * Parcels.unwrap, so it can be carried as an extra.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.PromotionPayment;

import org.parceler.Parcels;

public class PromotionPaymentParcelConverter
    extends ExtrasTypeConverter<PromotionPayment, Parcelable> {
    @Override
    public Parcelable encode(PromotionPayment input) {
        // The payment must be non-null.
        return input.toParcel();
    }

    @Override
    public PromotionPayment decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
