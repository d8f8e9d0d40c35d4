/*
 * Fills the low-stock popup header from one Product. The variant's first small image is loaded
 * into the image view through WrapperPicasso, and the trimmed name, the unit price and the price
 * go into three text views bound by id.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>
 * UiView Layer implementation for the product header of the low stock popup.
 */

class HeaderLowStockPopupUiView extends BaseUiView {

    @BindView(R.id.ui_view_product_name_textview)
    AppCompatTextView productName;

    @BindView(R.id.ui_view_product_weight_textview)
    AppCompatTextView productWeight;

    @BindView(R.id.ui_view_product_price_textview)
    AppCompatTextView productPrice;

    @BindView(R.id.ui_view_oos_dialog_product_image)
    AppCompatImageView productImage;

    public HeaderLowStockPopupUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    public void loadView(Product product) {
        // The product must carry a variant, because its image URL is read before any text is set.
        Variant variant = product.getVariant();
        // When StringUtils.isNotEmpty does not accept the image URL, the image view is left as it was.
        if (StringUtils.isNotEmpty(variant.getFirstImageSmallUrl())) {
            // Cancelling any request still aimed at this image view keeps an earlier product's
            // image from landing after this one; fit() scales the image to the view's size.
            WrapperPicasso.with(getContext()).cancelRequest(productImage);
            WrapperPicasso.with(getContext()).load(variant.getFirstImageSmallUrl()).fit().
                    placeholder(2131231868).into(productImage);
        }

        // Surrounding whitespace is trimmed from the name; displayUnitPrice goes into the weight
        // view and displayPrice into the price view.
        productName.setText(product.name.trim());
        productWeight.setText(product.displayUnitPrice);
        productPrice.setText(product.displayPrice);
    }
}
