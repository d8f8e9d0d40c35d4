/*
 * Shows one image that can be zoomed and panned by gesture, loading its URL from the fragment
 * arguments after the view is created. onCreateView binds the image view, onViewCreated starts the
 * load, and onDestroyView releases the binding.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.mitalin.android.R;
import com.mitalin.ui.module.WrapperPicasso;

public class ImageFragment extends Fragment {
    protected Unbinder binder;
    @BindView(R.id.image_pager)
    GestureImageView mImageView;

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager adds the view itself.
        View view = inflater.inflate(R.layout.fragment_full_image_pager, container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // binder is null only if onCreateView did not bind, so the check avoids a crash in that
        // case.
        if (binder != null) {
            binder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be set and hold this key before the view exists; fit with centerInside
        // scales the whole image to fit inside the view's bounds.
        WrapperPicasso
                .with(getContext())
                .load(getArguments().getString("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGE_URL"))
                .fit()
                .centerInside()
                .into(mImageView);
    }
}
