/*
 * Merges a locally held Variant into an updated Variant. Each field is passed from localVariant to
 * NullSafeUtils.consumeIfPresent, whose consumer writes it onto updatedVariant. Values flow from
 * local into updated, so the local copy overrides the server copy. Nothing happens unless both
 * variants are non-null.
 */
package com.mitalin.util2;

import androidx.annotation.Nullable;

import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.collections4.CollectionUtils;

public class VariantCopier {

    /**
     * updatedVariant is changed in place and nothing is returned. localVariant is only read.
     */
    public static void copyVariant(@Nullable Variant localVariant, @Nullable Variant updatedVariant) {
        if (localVariant != null && updatedVariant != null) {
            NullSafeUtils.consumeIfPresent(localVariant.name,
                    name -> updatedVariant.name = name);
            NullSafeUtils.consumeIfPresent(localVariant.description,
                    description -> updatedVariant.description = description);
            NullSafeUtils.consumeIfPresent(localVariant.displayPrice,
                    price -> updatedVariant.displayPrice = price);
            NullSafeUtils.consumeIfPresent(localVariant.displayNormalPrice,
                    normalPrice -> updatedVariant.displayNormalPrice = normalPrice);
            NullSafeUtils.consumeIfPresent(localVariant.displayUnit,
                    unit -> updatedVariant.displayUnit = unit);
            // price and normalPrice are copied separately from displayPrice and
            // displayNormalPrice. Each field is decided on its own, so the two representations can
            // end up from different sources.
            NullSafeUtils.consumeIfPresent(localVariant.price,
                    price -> updatedVariant.price = price);
            NullSafeUtils.consumeIfPresent(
                    localVariant.normalPrice,
                    normalPrice -> updatedVariant.normalPrice = normalPrice);
            NullSafeUtils.consumeIfPresent(
                    localVariant.displayPromoPricePercentage,
                    discount -> updatedVariant.displayPromoPricePercentage = discount
            );
            NullSafeUtils.consumeIfPresent(
                    localVariant.images,
                    images -> {
                        // Images are copied only when CollectionUtils.isNotEmpty accepts the list. Otherwise the updated
                        // variant keeps its own images.
                        if (CollectionUtils.isNotEmpty(images)) {
                            updatedVariant.images = images;
                        }
                    }
            );
        }
    }

}
