/*
 * Pages through product images, giving each image its own ProductImageFragment through
 * FragmentStatePagerAdapter. Every fragment receives the whole image list as parcels, its own
 * position and the stock flag, so each page knows the full list and which entry it shows.
 */
package com.mitalin.productimages;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitalin.fragments.ProductImageFragment;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.Image;

import java.util.ArrayList;
import java.util.List;

public class ProductImagesAdapter extends FragmentStatePagerAdapter {
    private List<Image> images = new ArrayList<>();
    private boolean inStock;

    public ProductImagesAdapter(FragmentManager fragmentManager, List<Image> images, boolean inStock) {
        super(fragmentManager);

        // Replaces the empty default list; the caller's list is kept by reference and must not be
        // null, because getCount reads its size.
        this.images = images;
        this.inStock = inStock;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        // The full list is converted again on each getItem call; with five images, page 2 gets all
        // five plus position 2.
        args.putParcelableArrayList("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES", (ArrayList) BaseParcel.toListParcel(images));
        args.putInt("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES_POSITION", position);
        args.putBoolean("ICartConstant.KEYS.EXTRAS.PRODUCT_IN_STOCK", inStock);

        Fragment fragment = new ProductImageFragment();
        fragment.setArguments(args);

        return fragment;
    }
}
