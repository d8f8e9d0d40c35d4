/*
 * Passes a Product as a Parcelable extra: toParcel builds the Parcelable and Parcels.unwrap turns
 * it back into the model.
 */
package com.mitalin.parcel.converter;

import android.os.Parcelable;

import com.mitalin.extras.ExtrasTypeConverter;
import com.mitalin.snowflakes.hoverfly.models.Product;

import org.parceler.Parcels;

public class ProductParcelConverter
    extends ExtrasTypeConverter<Product, Parcelable> {

    @Override
    public Parcelable encode(Product input) {
        // Null input is not handled and throws.
        return input.toParcel();
    }

    @Override
    public Product decode(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
