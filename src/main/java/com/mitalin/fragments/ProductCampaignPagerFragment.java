/*
 * Shows one product image from a list passed in the fragment arguments, chosen by position. It
 * loads the regular image URL with Picasso and, when that attempt ends, loads the high-quality URL
 * if there is one. A tap opens FullImageActivity with the whole list and the same position, so the
 * full-screen view opens on the image that was shown.
 */
package com.mitalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.activities.FullImageActivity;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Image;
import com.mitalin.ui.module.WrapperPicasso;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.List;

public class ProductCampaignPagerFragment extends BaseFragment {

  @BindView(R.id.image_pager)
  ImageView mImageView;

  private List<Image> productImages = new ArrayList<>();
  private int imagePosition;

  /**
   * The list is converted back to parcels so it can be put in the intent as a parcelable
   * ArrayList, alongside the current position.
   */
  @OnClick(com.mitalin.android.R.id.image)
  void onClick() {
    Intent intent = new Intent(getActivity(), FullImageActivity.class);
    intent.putParcelableArrayListExtra("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES", (ArrayList) BaseParcel.toListParcel(productImages));
    intent.putExtra("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES_POSITION", imagePosition);
    startActivity(intent);
  }

  @Override
  protected String getScreenName() {
    return null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_campaign_image, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    productImages = BaseParcel.fromListParcel(getArguments().getParcelableArrayList("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES"));
    imagePosition = getArguments().getInt("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES_POSITION");
    // The position must be a valid index into the argument list; List.get throws otherwise.
    final Image image = productImages.get(imagePosition);

    WrapperPicasso.with(getActivity())
      .load(image.productUrl)
      .fit()
      .into(mImageView, new Callback() {
        // Both success and error lead to the high-quality load, so that load is tried whether or
        // not the regular image appeared.
        @Override
        public void onSuccess() {
          loadHighQuality();
        }

        @Override
        public void onError() {
          loadHighQuality();
        }

        // Once the regular image is done, swap in the high-quality one if there is any
        private void loadHighQuality() {
          // The callback can arrive after the fragment is detached or its views unbound, so it
          // stops when the activity or image view is gone.
          if (getActivity() == null) return;

          if (image.productHqUrl != null && mImageView != null) {
            // noPlaceholder keeps the regular image on screen while the high-quality one loads,
            // instead of clearing it to a placeholder.
            WrapperPicasso.with(getActivity())
              .load(image.productHqUrl)
              .fit()
              .noPlaceholder()
              .into(mImageView);
          }
        }
      });
  }
}
