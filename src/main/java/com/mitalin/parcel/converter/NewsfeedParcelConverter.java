/*
 * Carries a Newsfeed as a Parcelable extra, built by its toParcel and read back by Parcels.unwrap.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.model.Newsfeed;

import org.parceler.Parcels;

public class NewsfeedParcelConverter
    extends ExtrasTypeConverter<Newsfeed, Parcelable> {
    @Override
    public Parcelable encode(Newsfeed input) {
        // Calls toParcel directly, so the input must be non-null.
        return input.toParcel();
    }

    @Override
    public Newsfeed decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
