/*
 * Shows the empty-result row of the replacement list. It picks one of two title and subtitle pairs
 * by whether the bound string is empty. A non-empty string is treated as the search keyword and
 * inserted into the title. An empty one gives generic no-recommendation text.
 */
package com.mitalin.ui.component.product.replacement.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;

import org.apache.commons.lang3.StringUtils;

public class ProductEmptyChooseReplacementViewHolder extends SimpleAdapter.ViewHolder<String> {
    @BindView(R.id.ui_view_item_choose_replacement_product_empty_title)
    AppCompatTextView emptyTitle;
    @BindView(R.id.ui_view_item_choose_replacement_product_empty_subtitle)
    AppCompatTextView emptySubTitle;

    public ProductEmptyChooseReplacementViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    @Override
    public void onBind(@NonNull String item) {
        super.onBind(item);
        // For example, "milk" is passed as the format argument of the keyword title. Both "" and
        // null make isNotEmpty false and take the else branch.
        if (StringUtils.isNotEmpty(item)) {
            emptyTitle.setText(getContext().getString(R.string.sorry_we_could_find_keyworld, item));
            emptySubTitle.setText(getContext().getString(R.string.please_find_other_keyword_or_check_other_replacement_items));
        } else {
            // Neither text in this branch uses the item, so every empty input looks the same.
            emptyTitle.setText(getContext().getString(R.string.sorry_we_cant_find_good_recommendation));
            emptySubTitle.setText(getContext().getString(R.string.please_find_your_replacement_using_the_search_bar_above));
        }
    }
}
