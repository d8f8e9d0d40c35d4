package com.mitalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mitalin.activities.FullImageActivity;
import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Image;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the product detail's image pager. The arguments carry the whole image list, this
 * page's index and whether the product is in stock; an out-of-stock product's image is dimmed. A
 * tap opens all images full screen at this page.
 */
public class ProductImageFragment extends BaseFragment {

  private static final float OUT_OF_STOCK_ALPHA = 0.5f;

  ImageView mImageView;

  private List<Image> productImages = new ArrayList<>();
  private int imagePosition;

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
    View view = inflater.inflate(R.layout.fragment_product_image, container, false);
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    productImages = BaseParcel.fromListParcel(getArguments().getParcelableArrayList("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES"));
    imagePosition = getArguments().getInt("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES_POSITION");
    boolean inStock = getArguments().getBoolean("ICartConstant.KEYS.EXTRAS.PRODUCT_IN_STOCK");
    Image image = productImages.get(imagePosition);

    mImageView.setAlpha(inStock ? 1f : OUT_OF_STOCK_ALPHA);
    WrapperPicasso.with(getActivity())
        .load(image.productUrl)
        .fit()
        .centerInside()
        .into(mImageView);
  }
}
