/*
 * Binds one tab chip. onBindAdditional stores the selected name and index from SelectedTabPayload.
 * onBind sets the label and styles the chip by comparing this item's name with the stored name. A
 * click on any tab other than the selected one emits IntentOpenNewsfeedTab with that tab's name
 * under the adapter's event tag.
 */
package com.mitalin.ui.component.newsfeed.list.tab;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.SimpleTextBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.NewsfeedTabPayload;
import com.mitalin.model.payload.SelectedTabPayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.userinteractionevent.IntentOpenNewsfeedTab;

public class NewsfeedListTabViewHolder extends BaseViewHolderBinding<NewsfeedTabPayload, SimpleTextBinding> {

    /**
     * Name of the selected tab for the current render, copied from SelectedTabPayload.
     */
    String selectedTab;

    Integer selectedTabPosition;

    public NewsfeedListTabViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    public void onBindAdditional(SelectedTabPayload additionalData) {
        this.selectedTab = additionalData.getSelectedTab();
        this.selectedTabPosition = additionalData.getSelectedTabPosition();
    }

    @Override
    public SimpleTextBinding getViewBinding(View self) {
        return SimpleTextBinding.bind(self);
    }

    @Override
    public void onBind(@NonNull NewsfeedTabPayload newsfeedTabPayloadList) {
        super.onBind(newsfeedTabPayloadList);
        viewBinding.textView.setText(newsfeedTabPayloadList.getTabText());
        onTabSelected();
    }

    @Override public void onItemClick() {
        // This check ignores case, unlike the case-sensitive match in onTabSelected. Tapping the
        // already selected tab emits nothing, so the strip is not reloaded.
        if (selectedTab.equalsIgnoreCase(item.getTabName())) {
            return;
        }
        eventObservable.emit(eventTag, new IntentOpenNewsfeedTab(item.getTabName()));
    }

    void onTabSelected() {
        // Both branches set the background, text style, color and elevation, so a recycled view
        // never keeps the previous item's look. The color is set after setTextAppearance so that
        // it overrides any color the style applies.
        if (item.getTabName().equals(selectedTab)) {
            viewBinding.textView.setBackgroundResource(R.drawable.background_outline_fresh_radius_24dp);
            viewBinding.textView.setTextAppearance(getContext(), R.style.hf_tiny_bold);
            viewBinding.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_fresh_100));
            viewBinding.textView.setElevation(0);
        } else {
            viewBinding.textView.setBackgroundResource(R.drawable.background_outline_white_radius_24dp);
            viewBinding.textView.setTextAppearance(getContext(), R.style.hf_tiny);
            viewBinding.textView.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
            viewBinding.textView.setElevation(4);
        }
    }
}
