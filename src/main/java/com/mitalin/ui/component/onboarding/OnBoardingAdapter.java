/*
 * Pager adapter for the onboarding slides. It keeps the current list of ImageOnBoarding items and
 * reports its size as the page count. It inflates one item layout per page and hands the item at
 * each position to that page's view holder. Replacing the list calls notifyDataSetChanged so the
 * pager rebuilds its pages.
 */
package com.mitalin.ui.component.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.ImageOnBoarding;
import com.mitalin.ui.custom.recyclerviewpager.RecyclerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingAdapter extends RecyclerPagerAdapter<OnBoardingViewHolder> {
    /**
     * Starts empty, so getCount returns zero before any data arrives.
     */
    @NonNull private List<ImageOnBoarding> imageOnBoardingList = new ArrayList<>();
    @NonNull private EventObservable eventObservable;

    public OnBoardingAdapter(@NonNull EventObservable eventObservable) {
        this.eventObservable = eventObservable;
    }

    @Override public int getCount() {
        return imageOnBoardingList.size();
    }

    public void setImageOnBoarding(@NonNull List<ImageOnBoarding> imagePaths) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list are
        // seen by getCount and onBindViewHolder.
        this.imageOnBoardingList = imagePaths;
        notifyDataSetChanged();
    }

    @Override public void onBindViewHolder(@NonNull OnBoardingViewHolder holder, int position) {
        holder.onBind(imageOnBoardingList.get(position));
    }

    @NonNull @Override public OnBoardingViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_on_boarding, parent, false);
        return new OnBoardingViewHolder(view);
    }
}
