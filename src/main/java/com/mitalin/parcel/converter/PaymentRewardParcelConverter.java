/*
 * Wraps a PaymentReward as a Parcelable through its toParcel and unwraps it with Parcels.unwrap,
 * so it can travel as an extra.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.PaymentReward;

import org.parceler.Parcels;

public class PaymentRewardParcelConverter
    extends ExtrasTypeConverter<PaymentReward, Parcelable> {
    @Override
    public Parcelable encode(PaymentReward input) {
        // encode dereferences the input, so a null reward throws.
        return input.toParcel();
    }

    @Override
    public PaymentReward decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
