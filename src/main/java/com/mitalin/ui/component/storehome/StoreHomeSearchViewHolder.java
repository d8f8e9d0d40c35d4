/*
 * A RecyclerView holder that shows a search prompt on the store home list, using the bound String
 * as the supplier name, and emits an open-search intent when the item is clicked. onBind lets the
 * base class bind first. It then passes the view binding created by getViewBinding to
 * bindSearchText, which picks either a formatted label or the default one.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.binding.SearchStoreHomeBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProduct;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class StoreHomeSearchViewHolder extends BaseViewHolderBinding<String,SearchStoreHomeBinding> {

    public StoreHomeSearchViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    /**
     * When StringUtils.isNotEmpty rejects the name, the text view gets the layout's default text, so a recycled
     * holder does not keep text from an earlier bind.
     */
    private void bindSearchText(String supplierName, @NonNull SearchStoreHomeBinding searchStoreHomeBinding){
        if(StringUtils.isNotEmpty(supplierName)){
            final String template = getContext().getString(R.string.search_in,supplierName);
            searchStoreHomeBinding.searchStoreTextView.setText(template);
        } else {
            searchStoreHomeBinding.searchStoreTextView.setText(R.string.search_store_home);
        }
    }

    @Override
    public void onItemClick() {
        // The intent is sent under the eventTag given at construction, so the listener that
        // handles the click depends on the caller's tag.
        eventObservable.emit(eventTag,IntentOpenSearchProduct.newInstance());
    }

    @Override
    public SearchStoreHomeBinding getViewBinding(View itemView) {
        return SearchStoreHomeBinding.bind(itemView);
    }

    @Override
    public void onBind(@NonNull String data) {
        super.onBind(data);
        // bindSearchText runs through NullSafeUtils.consumeIfPresent on viewBinding rather than
        // dereferencing the field directly.
        NullSafeUtils.consumeIfPresent(viewBinding, searchStoreHomeBinding -> bindSearchText(data, searchStoreHomeBinding));
    }
}
