/*
 * Pager adapter that shows NewsfeedWithCard items as section pages. Each page inflates
 * item_newsfeed_foi_section and is bound to the item at its position. Setting new data replaces
 * the list reference as a whole and triggers a full refresh. Every created holder shares the
 * adapter's event observable and emits under NewsfeedListSectionComponent.
 */
package com.mitalin.ui.component.newsfeed.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedFoiListSectionViewHolder;
import com.mitalin.ui.component.newsfeed.list.section.NewsfeedListSectionComponent;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedListFoiSectionAdapter extends RecyclerPagerAdapter<NewsfeedFoiListSectionViewHolder> {

    private EventObservable eventObservable;
    @NonNull
    private List<NewsfeedWithCard> newsfeedWithCards = new ArrayList<>();

    public NewsfeedListFoiSectionAdapter(@NonNull EventObservable eventObservable) {
        this.eventObservable = eventObservable;
    }

    @Override
    public int getCount() {
        return newsfeedWithCards == null ? 0 : newsfeedWithCards.size();
    }

    @Override
    public float getPageWidth(int position) {
        // A single item keeps the base page width. Otherwise each page takes 0.49 of the pager
        // width, so two pages fit side by side with 0.02 left over; for example, three items show
        // two at a time.
        if (getCount() == 1) {
            return super.getPageWidth(position);
        }

        return 0.49f;
    }

    public void setNewsfeedWithCards(@NonNull List<NewsfeedWithCard> newsfeedWithCards) {
        // The list is kept by reference, not copied, and the adapter is told to refresh only here.
        this.newsfeedWithCards = newsfeedWithCards;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsfeedFoiListSectionViewHolder holder, int position) {
        // position must be below getCount, or the list lookup throws.
        holder.onBind(newsfeedWithCards.get(position));
    }

    @Override
    public @NonNull NewsfeedFoiListSectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newsfeed_foi_section, parent, false);
        return new NewsfeedFoiListSectionViewHolder(itemView, eventObservable, NewsfeedListSectionComponent.class);
    }
}
