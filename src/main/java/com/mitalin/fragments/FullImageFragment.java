/*
 * Shows a product's images in a ViewPager with a circle indicator, starting at a chosen page.
 * onViewCreated reads the image list and the start index from the arguments. It builds a state
 * pager adapter that creates one ImageFragment per page, using the high-quality URL when it is set
 * and the plain URL otherwise. It then links the indicator and jumps to the start page.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Image;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

/**
 * All images of a product full screen, one ImageFragment a page (the high-quality image where
 * there is one), opened at the page that was tapped.
 */
public class FullImageFragment extends BaseFragment {

  ViewPager mViewPager;
  CirclePageIndicator mViewPagerIndicator;

  @Override
  protected String getScreenName() {
    // No screen name is reported for this screen.
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_full_image, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final List<Image> images = BaseParcel.fromListParcel(getArguments().getParcelableArrayList("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES"));
    // A missing index reads as 0, the first page.
    int position = getArguments().getInt("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES_POSITION");

    // The child fragment manager scopes the page fragments to this fragment; the state adapter can
    // destroy pages out of view and rebuild them later through getItem.
    mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
      @Override
      public int getCount() {
        return images.size();
      }

      @Override
      public Fragment getItem(int index) {
        Image image = images.get(index);
        Bundle args = new Bundle();
        args.putString("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGE_URL",
            image.productHqUrl != null ? image.productHqUrl : image.productUrl);
        Fragment fragment = new ImageFragment();
        fragment.setArguments(args);
        return fragment;
      }
    });
    mViewPagerIndicator.setViewPager(mViewPager);
    // Set last, once the adapter supplies its count; a position past the last image is clamped by
    // ViewPager to the last page.
    mViewPager.setCurrentItem(position);
  }
}
