/*
 * Presents the promotions section as a RecyclerView of NewsfeedListSectionViewHolder rows and
 * turns the section's action tap into an open-list event. The section tag comes from the root
 * view's tag and goes both into that event and into each adapter item. The layout manager is
 * chosen through the plugin UiView hook, which defaults to a horizontal list.
 */
package com.mitalin.ui.component.newsfeed.list.section;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView;
import com.mitalin.ui.component.section.SectionUiView;
import com.mitalin.ui.event.IntentOpenNewsfeedList;

import java.util.List;

public class NewsfeedListSectionUiView
        extends PreviewRecyclerViewUiView
        implements SectionUiView,
        NewsfeedListSectionPlugin.UiView {

    @BindDimen(R.dimen.micro)
    int spacingXxxxxSmall;

    public NewsfeedListSectionUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    @Override
    public void onActionClick() {
        // The cast needs the root view's tag to be a String or null; a tag of any other type
        // throws ClassCastException.
        eventObservable.emit(NewsfeedListSectionComponent.class, new IntentOpenNewsfeedList((String) getSectionTag()));
    }

    @Override
    public int getCompatPadding() {
        return spacingXxxxxSmall;
    }

    @Override
    @NonNull
    public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
        // Registered under the same layout id that setNewsfeedWithCards uses, so those items map
        // to this holder.
        adapter.addViewHolder(R.layout.item_newsfeed_list_section, NewsfeedListSectionViewHolder.class);
        return super.onAdapterCreated(adapter);
    }

    @Override
    @NonNull
    public RecyclerView.LayoutManager onCreateLayoutManager() {
        return onCreateNewsfeedListSectionLayoutManager(getContext());
    }

    @Override
    public RecyclerView.LayoutManager onCreateNewsfeedListSectionLayoutManager(Context context) {
        return NewsfeedListSectionUiViewDefaults.defaultOnCreateNewsfeedListSectionLayoutManager(this, context);
    }

    public void setNewsfeedWithCards(List<NewsfeedWithCard> newsfeedWithCards) {
        // Clearing first replaces the previous list instead of appending to it.
        getAdapter().removeAll();
        getAdapter().addItems(R.layout.item_newsfeed_list_section, newsfeedWithCards, getSectionTag());
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public Object getSectionTag() {
        return view.getTag();
    }
}
