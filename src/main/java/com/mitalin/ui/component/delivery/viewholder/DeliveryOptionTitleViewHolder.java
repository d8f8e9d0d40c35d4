/*
 * Binds a section header from a TitleViewHolderPayload, treating a resource id as present only
 * when it is greater than zero. The title block, the subtitle and the action icon are each shown
 * or hidden from the payload. The title image is either loaded from a URL through WrapperPicasso
 * or set from a local drawable resource.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.DeliveryOptionTitleBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.TitleViewHolderPayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class DeliveryOptionTitleViewHolder
      extends BaseViewHolderBinding<TitleViewHolderPayload, DeliveryOptionTitleBinding> {

  public DeliveryOptionTitleViewHolder(@NonNull View view, EventObservable eventObservable,
      Class scope) {
    super(view, eventObservable, scope);
  }

  @Override
  public DeliveryOptionTitleBinding getViewBinding(View view) {
    return DeliveryOptionTitleBinding.bind(view);
  }

  @Override
  public void onBind(@NonNull TitleViewHolderPayload payload) {
    super.onBind(payload);
    NullSafeUtils
          .consumeIfPresent(viewBinding, binding -> applyTitle(payload, binding));
  }

  private void applyTitle(TitleViewHolderPayload payload, DeliveryOptionTitleBinding binding) {
    // Both labels take the same colour resource from the payload.
    binding.subtitle.setTextColor(ContextCompat.getColor(getContext(), payload.getTextColor()));
    binding.title.setTextColor(ContextCompat.getColor(getContext(), payload.getTextColor()));

    if (payload.getTitle() > 0) {
      binding.title.setVisibility(View.VISIBLE);
      binding.title.setText(getContext().getString(payload.getTitle()));

      if (StringUtils.isNotEmpty(payload.getTitleIconUrl())) {
        // cancelRequest on titleImage is called in both branches before a new image is set, so a
        // load begun for an earlier payload on this reused holder is dropped first. A remote icon
        // is resized to spacing_xxx_large by small.
        WrapperPicasso.with(getContext()).cancelRequest(binding.titleImage);
        WrapperPicasso.with(getContext())
              .load(payload.getTitleIconUrl())
              .resizeDimen(R.dimen.spacing_xxx_large, R.dimen.small)
              .into(binding.titleImage);
      } else {
        WrapperPicasso.with(getContext()).cancelRequest(binding.titleImage);
        binding.titleImage
              .setImageDrawable(ContextCompat.getDrawable(getContext(), payload.getTitleIcon()));
      }
    } else {
      binding.title.setVisibility(View.GONE);
    }

    // Literal subtitle text takes precedence over the subtitle string resource; with neither, the
    // subtitle is hidden.
    if (StringUtils.isNotEmpty(payload.getSubTitleText())) {
      binding.subtitle.setVisibility(View.VISIBLE);
      binding.subtitle.setText(payload.getSubTitleText());
    } else if (payload.getSubTitle() > 0) {
      binding.subtitle.setVisibility(View.VISIBLE);
      binding.subtitle.setText(getContext().getString(payload.getSubTitle()));
    } else {
      binding.subtitle.setVisibility(View.GONE);
    }

    if (payload.getTitleActionIcon() > 0) {
      binding.icon
            .setBackground(ContextCompat.getDrawable(getContext(), payload.getTitleActionIcon()));
      binding.icon.setVisibility(View.VISIBLE);
      // The listener reads payload.getAction() at tap time and skips it when null, so a payload
      // without an action still shows an icon that does nothing when tapped.
      binding.icon.setOnClickListener(view -> {
        if (payload.getAction() != null) {
          payload.getAction().run();
        }
      });
    } else {
      binding.icon.setVisibility(View.GONE);
    }
  }
}
