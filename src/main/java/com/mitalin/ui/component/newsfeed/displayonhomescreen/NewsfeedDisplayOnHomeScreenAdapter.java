/*
 * Supplies the home-screen newsfeed pager with one page per NewsfeedWithCard. It inflates a banner
 * item for each page and gives every holder the same EventObservable, so taps and holds reach the
 * component. The list is replaced as a whole through setNewsfeedWithCards, and both the page count
 * and binding read from that list.
 */
package com.mitalin.ui.component.newsfeed.displayonhomescreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedDisplayOnHomeScreenAdapter extends RecyclerPagerAdapter<NewsfeedDisplayOnHomeScreenViewHolder> {
    @NonNull private EventObservable eventObservable;
    @NonNull private List<NewsfeedWithCard> newsfeedWithCards = new ArrayList<>();

    public NewsfeedDisplayOnHomeScreenAdapter(@NonNull EventObservable eventObservable) {
        this.eventObservable = eventObservable;
    }

    @Override
    public int getCount() {
        return newsfeedWithCards.size();
    }

    @NonNull
    public List<NewsfeedWithCard> getNewsfeedWithCards() {
        return newsfeedWithCards;
    }

    /**
     * Stores the given list reference and calls notifyDataSetChanged so the pager recounts and
     * rebinds its pages. The UI view later indexes this same list in its page-selection callback.
     */
    public void setNewsfeedWithCards(@NonNull List<NewsfeedWithCard> newsfeedWithCards) {
        this.newsfeedWithCards = newsfeedWithCards;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewsfeedDisplayOnHomeScreenViewHolder holder, int position) {
        holder.onBind(newsfeedWithCards.get(position));
    }

    @NonNull
    @Override
    public NewsfeedDisplayOnHomeScreenViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_newsfeed_display_on_home_screen, parent, false);
        return new NewsfeedDisplayOnHomeScreenViewHolder(itemView, eventObservable);
    }
}
