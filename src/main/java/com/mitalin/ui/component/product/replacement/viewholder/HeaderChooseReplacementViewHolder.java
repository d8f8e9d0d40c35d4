/*
 * Renders the header row for the product being replaced: its name, display price, display unit
 * price and a small variant image. The image is loaded through WrapperPicasso when the variant's
 * first small image URL is non-empty. Otherwise the placeholder drawable is set directly.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class HeaderChooseReplacementViewHolder extends SimpleAdapter.ViewHolder<Product> {
    @BindView(R.id.ui_view_item_header_product_replacement_image)
    AppCompatImageView productImage;
    @BindView(R.id.ui_view_item_header_product_replacement_name)
    AppCompatTextView productName;
    @BindView(R.id.ui_view_item_header_product_replacement_price)
    AppCompatTextView productPrice;
    @BindView(R.id.ui_view_item_header_product_replacement_unit)
    AppCompatTextView productUnit;

    public HeaderChooseReplacementViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    @Override
    public void onBind(@NonNull Product item) {
        super.onBind(item);
        productName.setText(item.name);
        // displayUnitPrice goes into productUnit and displayPrice into productPrice, each used as
        // the ready-made text that Product holds.
        productUnit.setText(item.displayUnitPrice);
        productPrice.setText(item.displayPrice);

        // A reused holder may still have a load pending from its previous product, so that request
        // is cancelled before a new image is chosen.
        WrapperPicasso.with(getContext()).cancelRequest(productImage);
        // 2131231868 is the product placeholder drawable
        if (StringUtils.isNotEmpty(item.getVariant().getFirstImageSmallUrl())) {
            // Unlike ProductReplacementViewHolder.showProductImage, this request sets no error
            // drawable and no centerInside.
            WrapperPicasso.with(getContext())
                    .load(item.getVariant().getFirstImageSmallUrl())
                    .fit()
                    .placeholder(2131231868)
                    .into(productImage);
        } else {
            productImage.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231868));
        }
    }
}
