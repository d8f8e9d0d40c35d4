/*
 * Owns the bound search TextView and chooses between a supplier-specific hint and the plain
 * default hint.
 */
package com.mitalin.ui.component.storehome;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;

public class StoreHomeSearchUiView extends BaseUiView {

    @BindView(R.id.textview_search_store_home) TextView textViewSearch;

    public StoreHomeSearchUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    public void setSearchText(@Nullable String supplierName) {
        // Covers both null and empty names, so callers may pass a missing name.
        if (TextUtils.isEmpty(supplierName)) {
            setSearchTextDefault();
        } else {
            // Formats the search_products_in resource with the name as its argument, so a supplier
            // named Fresh Mart yields that template filled with Fresh Mart.
            final String template = getContext().getString(R.string.search_products_in, supplierName);
            textViewSearch.setText(template);
        }
    }

    public void setSearchTextDefault() {
        textViewSearch.setText(R.string.search_for);
    }
}
