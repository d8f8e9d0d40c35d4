/*
 * Binds one supplier offer row and turns a tap on its check-now button into a request to open
 * product detail. onBind hides the last-visited label, then reaches bindStockLocation through two
 * nested consumeIfPresent calls, one for the stock location and one for the supplier.
 * bindStockLocation sets the button text, the content description, the margins and the label, then
 * loads the supplier image. The click handler emits an IntentOpenProductDetail with the product,
 * the stock location and the row position.
 */
package com.mitalin.ui.component.campaign;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.CampaignSupplierPayload;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class CampaignSupplierItemViewHolder extends SimpleAdapter.ViewHolder<CampaignSupplierPayload> {

  @BindView(R.id.ui_view_item_container) CardView itemContainer;
  @BindView(R.id.ui_view_supplier_imageview) AppCompatImageView imageViewSupplier;
  @BindView(R.id.ui_view_check_now_button) AppCompatButton buttonCheckNow;
  @BindView(R.id.ui_view_last_visited_label) AppCompatTextView textViewLastVisited;

  /**
   * The tiny dimension is the top margin for a current-cart row; micro is used for every other
   * margin.
   */
  @BindDimen(R.dimen.tiny) int topSpacingCompat;
  @BindDimen(R.dimen.micro) int sideSpacingCompat;

  public CampaignSupplierItemViewHolder(@NonNull View view, EventObservable eventObservable,
                                        Class subscriber) {
    super(view, eventObservable, subscriber);
  }

  @OnClick(R.id.ui_view_check_now_button)
  public void onClickCheckNowButton() {
    // The position is reported 1-based, so the first row (item position 0) is sent as 1.
    eventObservable.emit(CampaignSupplierItemViewHolder.class,
        new IntentOpenProductDetail(item.getProduct(), item.getStockLocation(),
                                    getItemPosition() + 1));
  }

  @Override
  public void onBind(@NonNull CampaignSupplierPayload item) {
    super.onBind(item);
    // Reset first so a recycled row does not keep the label of an earlier current-cart item when
    // this bind stops early.
    textViewLastVisited.setVisibility(View.GONE);

    NullSafeUtils.consumeIfPresent(item.getStockLocation(), (stockLocation) -> bindPayload(item, stockLocation));
  }

  private void bindPayload(CampaignSupplierPayload item, StockLocation stockLocation) {
    NullSafeUtils.consumeIfPresent(item.getSupplier(), (supplier) -> bindStockLocation(stockLocation, supplier));
  }

  private void bindStockLocation(StockLocation stockLocation, Supplier supplier) {
    // The button shows the promotion price and the supplier name serves as the row's accessibility
    // text.
    buttonCheckNow.setText(stockLocation.displayPromotionPrice);
    itemView.setContentDescription(supplier.name);

    // A current-cart row gets margins of micro on left, right and bottom and tiny on top, and
    // shows the last-visited label; any other row gets micro on all four sides and hides the
    // label.
    if (stockLocation.isCurrentCart) {
      setStyle(topSpacingCompat, sideSpacingCompat);
      textViewLastVisited.setVisibility(View.VISIBLE);
    } else {
      setStyle(sideSpacingCompat, sideSpacingCompat);
      textViewLastVisited.setVisibility(View.GONE);
    }

    showSupplierImage(supplier);
  }

  /**
   * Builds new MATCH_PARENT FrameLayout params on every bind, so margins set for a previous item
   * never carry over. The parameters shadow the fields of the same names; setMargins takes left,
   * top, right, bottom, so the bottom margin reuses the side value.
   */
  private void setStyle(int topSpacingCompat, int sideSpacingCompat) {
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT);
    params.setMargins(sideSpacingCompat, topSpacingCompat, sideSpacingCompat, sideSpacingCompat);
    itemContainer.setLayoutParams(params);
  }

  private void showSupplierImage(Supplier supplier) {
    // Cancel any load still pending on this recycled image view so an image from an earlier
    // supplier cannot arrive after the new one.
    WrapperPicasso.with(getContext()).cancelRequest(imageViewSupplier);

    // Source order is squarePhoto, then photo, then the static supplier placeholder. A loaded
    // image shows the product placeholder until it arrives and is scaled to fit inside the view
    // bounds.
    if (StringUtils.isNotEmpty(supplier.squarePhoto)) {
      WrapperPicasso
          .with(getContext())
          .load(supplier.squarePhoto)
          .placeholder(R.drawable.product_placeholder_list)
          .fit()
          .centerInside()
          .into(imageViewSupplier);
    } else if (StringUtils.isNotEmpty(supplier.photo)) {
      WrapperPicasso
          .with(getContext())
          .load(supplier.photo)
          .placeholder(R.drawable.product_placeholder_list)
          .fit()
          .centerInside()
          .into(imageViewSupplier);
    } else {
      imageViewSupplier.setImageDrawable(
          ContextCompat.getDrawable(getContext(), R.drawable.supplier_placeholder));
    }
  }
}
