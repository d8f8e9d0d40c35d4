/*
 * Drives the promotions section view from plugin callbacks. A loading callback shows progress, and
 * error or hide callbacks hide the section. A show callback makes it visible, stops progress, sets
 * the "see all" action and the title, and fills the list. The plugin chooses hide or show by list
 * emptiness, but onSectionDataLoaded skips that check.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Plugin;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.preview.PreviewComponent;
import com.mitalin.ui.component.section.SectionComponent;
import com.mitalin.ui.component.section.SectionUiView;

import java.util.List;

@Plugin(NewsfeedListSectionPlugin.class)
public class NewsfeedListSectionComponent
        extends PreviewComponent<NewsfeedListSectionUiView>
        implements SectionComponent<List<NewsfeedWithCard>>,
        NewsfeedListSectionPlugin.Component {

    public NewsfeedListSectionComponent(@NonNull View view,
                                        @NonNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Override
    @NonNull
    public NewsfeedListSectionUiView onCreateView(View view, EventObservable eventObservable) {
        return new NewsfeedListSectionUiView(view, eventObservable);
    }

    @Override
    public SectionUiView getSectionUiView() {
        // Exposes the same UiView built in onCreateView to the section contract.
        return getUiView();
    }

    @Override
    public void onLoadingNewsfeedListSection() {
        getUiView().showProgress();
    }

    @Override
    public void onErrorNewsfeedListSection(Throwable throwable) {
        // The throwable is not read, so an error looks the same as an empty section.
        getUiView().hide();
    }

    @Override
    public void onHideNewsfeedListSection() {
        getUiView().hide();
    }

    @Override
    public void onShowNewsfeedListSection(List<NewsfeedWithCard> data) {
        getUiView().show();
        getUiView().hideProgress();
        getUiView().showAction(R.string.see_all);
        getUiView().setTitle(R.string.promotions);
        getUiView().setNewsfeedWithCards(data);
    }

    @Override
    public void onSectionDataLoaded(List<NewsfeedWithCard> data) {
        // Goes straight to show, so an empty list here still shows the section with no cards.
        onShowNewsfeedListSection(data);
    }

    /**
     * This callback and the FOI, loyalty and my-vouchers callbacks below leave this section's view
     * untouched.
     */
    @Override
    public void onLoadingNewsfeedFoi() {

    }

    @Override
    public void onErrorNewsfeedFoi(Throwable throwable) {

    }

    @Override
    public void onHideNewsFeedFoi() {

    }

    @Override
    public void onShowNewsfeedFoi(List<NewsfeedWithCard> data) {

    }

    @Override
    public void onHideNewsfeedLoyalty() {
    }

    @Override
    public void onShowNewsfeedLoyalty(List<NewsfeedWithCard> data) {

    }

    @Override
    public void onLoadingNewsfeedLoyalty() {

    }

    @Override
    public void onErrorNewsfeedLoyalty(Throwable throwable) {

    }

    @Override
    public void onShowMyVouchersSection(Integer data) {

    }
}
