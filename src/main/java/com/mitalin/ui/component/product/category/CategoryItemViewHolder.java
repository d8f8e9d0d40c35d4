/*
 * Renders one Taxon as a category tile with a name and an icon, and reports taps as an
 * IntentOpenCategory event. onBind fills in the text and the image. It then forces fixed pixel
 * sizes on the tile and the image, and applies text limits and style. The sizes come from
 * dimension resources bound into the int fields.
 */
package com.mitalin.ui.component.product.category;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.util.TaxonImageLoader;

public class CategoryItemViewHolder extends SimpleAdapter.ViewHolder<Taxon> {

    @BindView(R.id.ui_view_item_category_menu_image) ImageView categoryImage;
    @BindView(R.id.ui_view_item_category_menu_text) TextView categoryName;
    @BindDimen(R.dimen.container_category_width) int containerWidth;
    @BindDimen(R.dimen.container_category_height) int containerHeight;
    @BindDimen(R.dimen.spacing_xxx_large) int imageWidthHeight;

    public CategoryItemViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    private void setCategoryNameStyle() {
        categoryName.setTextAppearance(getContext(), R.style.hf_tiny);
    }

    private void setMaxline() {
        // Names longer than three lines are cut at the end with an ellipsis.
        categoryName.setMaxLines(3);
        categoryName.setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Writes directly into the existing layout params. The tile gets the category width and
     * height, and the image is made square using one dimension.
     */
    private void setWidthHeight() {
        itemView.getLayoutParams().width = containerWidth;
        itemView.getLayoutParams().height = containerHeight;

        categoryImage.getLayoutParams().width = imageWidthHeight;
        categoryImage.getLayoutParams().height = imageWidthHeight;
    }

    @Override
    public void onBind(@NonNull Taxon taxon) {
        super.onBind(taxon);
        categoryName.setText(taxon.name);
        TaxonImageLoader.loadTaxonIcon(getContext(), taxon, categoryImage, 2131231865);
        setWidthHeight();
        setMaxline();
        setCategoryNameStyle();
    }

    /**
     * Marked optional, so a layout without item_category_menu gets no click handling. The event
     * carries the item held by the base view holder.
     */
    @Optional
    @OnClick(R.id.item_category_menu)
    public void onItemClick() {
        eventObservable.emit(eventTag, new IntentOpenCategory(item));
    }
}
