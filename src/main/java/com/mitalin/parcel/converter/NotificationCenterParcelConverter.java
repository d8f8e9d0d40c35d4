/*
 * Turns a NotificationCenter into a Parcelable through its own toParcel and recovers it with
 * Parcels.unwrap, so it can be passed as an extra.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;

import org.parceler.Parcels;

public class NotificationCenterParcelConverter
    extends ExtrasTypeConverter<NotificationCenter, Parcelable> {
    @Override
    public Parcelable encode(NotificationCenter input) {
        return input.toParcel();
    }

    @Override
    public NotificationCenter decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
