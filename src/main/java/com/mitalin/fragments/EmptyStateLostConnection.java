/*
 * Shows a static no-connection layout with nothing bound beyond the unbinder kept for the base
 * class.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.mitalin.android.R;

public class EmptyStateLostConnection extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_connection, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected String getScreenName() {
        // Returns null, as the other empty-state fragments here do.
        return null;
    }
}
