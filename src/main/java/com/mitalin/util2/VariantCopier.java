package com.mitalin.util2;

import androidx.annotation.Nullable;

import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.util.ObservableUtils;

import org.apache.commons.collections4.b;

public class VariantCopier {

    /**
     * Overwrites the updated variant with each value present on the local one. Absent local values
     * leave the updated variant's field as it is. Does nothing if either variant is null.
     */
    public static void copyVariant(@Nullable Variant localVariant, @Nullable Variant updatedVariant) {
        if (localVariant != null && updatedVariant != null) {
            ObservableUtils.consumeIfPresent(localVariant.name,
                    name -> updatedVariant.name = name);
            ObservableUtils.consumeIfPresent(localVariant.description,
                    description -> updatedVariant.description = description);
            ObservableUtils.consumeIfPresent(localVariant.displayPrice,
                    price -> updatedVariant.displayPrice = price);
            ObservableUtils.consumeIfPresent(localVariant.displayNormalPrice,
                    normalPrice -> updatedVariant.displayNormalPrice = normalPrice);
            ObservableUtils.consumeIfPresent(localVariant.displayUnit,
                    unit -> updatedVariant.displayUnit = unit);
            ObservableUtils.consumeIfPresent(localVariant.price,
                    price -> updatedVariant.price = price);
            ObservableUtils.consumeIfPresent(
                    localVariant.normalPrice,
                    normalPrice -> updatedVariant.normalPrice = normalPrice);
            ObservableUtils.consumeIfPresent(
                    localVariant.displayPromoPricePercentage,
                    discount -> updatedVariant.displayPromoPricePercentage = discount
            );
            ObservableUtils.consumeIfPresent(
                    localVariant.images,
                    images -> {
                        // Images are copied only when b.c accepts the list. Otherwise the updated
                        // variant keeps its own images.
                        if (b.c(images)) {
                            updatedVariant.images = images;
                        }
                    }
            );
        }
    }

}
