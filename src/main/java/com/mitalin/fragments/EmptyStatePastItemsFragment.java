/*
 * Shows an empty past-items screen whose one button leaves for the store home. The click reaches
 * startShopping through the binding class, and that method replaces the whole task and finishes
 * the current activity.
 */
package com.mitalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.ui.module.storehome.StoreHomeActivity;

public class EmptyStatePastItemsFragment extends BaseFragment {

    public EmptyStatePastItemsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empty_past_items, null);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @OnClick(R.id.start_shopping)
    void startShopping() {
        Intent intent = new Intent(getActivity(), StoreHomeActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair makes the store home the
        // sole activity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Finishes the host explicitly after launch; getActivity must be non-null here, which
        // holds while the view receiving the tap is attached.
        getActivity().finish();
    }
}
