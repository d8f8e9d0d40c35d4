/*
 * Shows a fixed empty-state layout made of an image, a title, a body and a button. Subclasses fill
 * in the texts and image through setEmptyStateContent and handle the button in onButtonClick. The
 * views are bound when the view is created and unbound by BaseFragment.onDestroyView.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;

public abstract class BaseEmptyStateFragment extends BaseFragment {

    @BindView(R.id.base_empty_state_image)
    protected ImageView mBaseEmptyStateImage;
    @BindView(R.id.base_empty_state_title)
    protected TextView mBaseEmptyStateTitle;
    @BindView(R.id.base_empty_state_body)
    protected TextView mBaseEmptyStateBody;
    @BindView(R.id.base_empty_state_button)
    protected Button mBaseEmptyStateButton;

    @Override
    protected String getScreenName() {
        return null;
    }

    /**
     * The binding class attaches the click listener, so subclasses only implement the handler.
     */
    @OnClick(R.id.base_empty_state_button)
    public abstract void onButtonClick();

    /**
     * Call only between onCreateView and onDestroyView; the bound fields are null outside that
     * span.
     */
    public void setEmptyStateContent(@DrawableRes int resImage, @StringRes int titleResId,
                                     @StringRes int bodyResId, @StringRes int buttonResId){
        mBaseEmptyStateImage.setImageResource(resImage);
        mBaseEmptyStateTitle.setText(titleResId);
        mBaseEmptyStateBody.setText(bodyResId);
        mBaseEmptyStateButton.setText(buttonResId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the layout parameters of the layout's root.
        View view = inflater.inflate(R.layout.fragment_base_empty_state, null);
        // Stored so BaseFragment.onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }
}
