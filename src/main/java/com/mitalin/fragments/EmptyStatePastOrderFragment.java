/*
 * Fills the shared empty-state layout from BaseEmptyStateFragment with past-order text and sends
 * its button to the store home. The base class inflates the view and calls onButtonClick.
 */
package com.mitalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitalin.android.R;
import com.mitalin.ui.module.storehome.StoreHomeActivity;

public class EmptyStatePastOrderFragment extends BaseEmptyStateFragment {

    @Override
    public void onButtonClick() {
        Intent intent = new Intent(getActivity(), StoreHomeActivity.class);
        // NEW_TASK with CLEAR_TASK replaces the current task, so unlike the past-items screen no
        // explicit finish is needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is created first, so setEmptyStateContent has views to fill.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setEmptyStateContent(2131231547, R.string.past_orders_empty_state_title,
                R.string.past_orders_empty_state_body, R.string.start_shopping);
        return view;
    }
}
