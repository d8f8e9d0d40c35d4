/*
 * Binds one LabelDescriptionPayload into a label row, filling its label text, its description text
 * and its icon drawable.
 */
package com.mitalin.ui.component.productdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LabelDescriptionPayload;
import com.mitalin.ui.component.SimpleAdapter;

public class ProductInfoLabelDescViewHolder extends SimpleAdapter.ViewHolder<LabelDescriptionPayload> {

  @BindView(R.id.ui_view_label_textview)
  AppCompatTextView tvLabel;

  @BindView(R.id.ui_view_label_description_textview)
  AppCompatTextView tvDescription;

  @BindView(R.id.ui_view_label_imageview)
  AppCompatImageView imgIcon;

  public ProductInfoLabelDescViewHolder(@NonNull View itemView, EventObservable eventObservable,
      Class targetClass) {
    super(itemView, eventObservable, targetClass);
  }

  @Override public void onBind(@NonNull LabelDescriptionPayload item) {
    super.onBind(item);

    // Label and description are shown as given; ProductInfoViewHolder's payload builders fill them
    // from formatted string resources.
    tvLabel.setText(item.label);
    tvDescription.setText(item.description);
    // icon holds a drawable resource id, so it must name a valid resource for setImageResource.
    imgIcon.setImageResource(item.icon);
  }
}
