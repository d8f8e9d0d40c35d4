/*
 * Declares the view fields of a store campaign row holder, each tied by a @BindView annotation to
 * a layout id. The class is abstract, declares View.OnClickListener and implements no onClick
 * itself.
 */
package com.mitalin.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.customs.BaseRecyclerViewHolder;

public abstract class StoreCampaignAdapter$StoreCampaignViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

    /**
     * Package-private so the binding class in this package can assign the field directly.
     */
    @BindView(R.id.iv_store_image)
    ImageView mStoreImage;
    @BindView(R.id.tv_price)
    TextView mPriceText;
    @BindView(R.id.tv_store_name)
    TextView mStoreNameText;
    @BindView(R.id.ll_no_image)
    LinearLayout mNoImageContainer;
    @BindView(R.id.ll_current_cart)
    LinearLayout mCurrentCartMarker;

    protected StoreCampaignAdapter$StoreCampaignViewHolder() {
        super(null);
    }
}
