/*
 * Wraps one inflated grid cell, fills its image and description from a Promise and forwards
 * measure and size calls to the cell view, so the adapter can use one type both for shown cells
 * and for an off-screen measuring cell.
 */
package com.mitalin.widget.promise.gridview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class GridViewPromiseViewHolder<T extends Promise> {

    @BindView(R.id.iv_image)
    ImageView ivImage;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    private View itemView;

    public GridViewPromiseViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public int getMeasuredHeight() {
        return itemView.getMeasuredHeight();
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        itemView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    public void bind(T promise) {
        // StringUtils.isEmpty is true for null and for empty strings, so both clear the image.
        if (!StringUtils.isEmpty(promise.imageUrl)) {
            WrapperPicasso.with(getContext()).load(promise.imageUrl)
                    .fit()
                    .into(ivImage);
        } else {
            // Cancelling any pending load and clearing the drawable keeps a reused cell from
            // showing an earlier item's picture.
            WrapperPicasso.with(getContext()).cancelRequest(ivImage);
            ivImage.setImageDrawable(null);
        }
        tvDescription.setText(promise.text);
    }

    public void requestLayout() {
        itemView.requestLayout();
    }

    public void setHeight(int height) {
        // Needs existing layout params; cells made by the adapter's getView have them because they
        // are inflated against the parent.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = height;
        itemView.setLayoutParams(params);
    }
}
