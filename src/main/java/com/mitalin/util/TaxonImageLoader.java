/*
 * Loads a taxon's icon into an ImageView through WrapperPicasso, preferring the display product
 * image's small URL and falling back to the taxon's iconUrl. The first request sets
 * errorImageResId as its placeholder but has no error image. If it fails, the callback makes a
 * second request for iconUrl that does set errorImageResId as its error image. A null taxon, or an
 * empty URL, loads the error image resource directly.
 */
package com.mitalin.util;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.DisplayProductImage;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.ui.module.WrapperPicasso.WrapperRequestCreator;
import com.squareup.picasso.Callback;

import org.apache.commons.lang3.StringUtils;

public class TaxonImageLoader {

    /**
     * If StringUtils.isNotEmpty does not hold for sourceUrl, the error image itself is loaded instead of a URL.
     */
    private static WrapperRequestCreator createRequest(
        @NonNull final String sourceUrl,
        WrapperPicasso picasso,
        int errorImageResId,
        boolean isFallback) {
        WrapperRequestCreator requestCreator;

        if (StringUtils.isNotEmpty(sourceUrl)) {
            requestCreator = picasso.load(sourceUrl).placeholder(errorImageResId);
        } else {
            requestCreator = picasso.load(errorImageResId);
        }

        // Only the retry passes true, so the first attempt leaves failure handling to the callback
        // in loadTaxonIcon.
        if (isFallback) {
            requestCreator.error(errorImageResId);
        }
        requestCreator.fit().centerInside();

        return requestCreator;
    }

    public static void loadTaxonIcon(final Context context, final Taxon taxon, final ImageView imageView,
                                     final int errorImageResId) {

        final WrapperPicasso picasso = WrapperPicasso.with(context);
        if (taxon == null) {
            picasso.load(errorImageResId).into(imageView);
            return;
        }

        final DisplayProductImage displayProductImage = taxon.getDisplayProductImage();
        String url;

        // Example: if smallImageUrl is empty and iconUrl is set, iconUrl is loaded first, and on
        // failure the retry loads the same iconUrl again, this time with the error image.
        if (displayProductImage != null && StringUtils.isNotEmpty(displayProductImage.smallImageUrl)) {
            url = displayProductImage.smallImageUrl;
        } else {
            url = taxon.iconUrl;
        }

        WrapperRequestCreator requestCreator = createRequest(url, picasso, errorImageResId, false);
        // Cancels any earlier request for this view before the new one starts, so a slower older
        // load does not land after this one.
        picasso.cancelRequest(imageView);
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
                // taxon is non-null here, because the null case returned earlier. iconUrl may be
                // empty, and then the retry just loads the error image resource.
                WrapperRequestCreator r = createRequest(taxon.iconUrl, picasso, errorImageResId, true);
                r.into(imageView);
            }

        });


    }
}
