/*
 * Looks up the image and countdown views for FlashSaleUiView and nulls those fields on unbind.
 */
package com.mitalin.ui.component.flashsale;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.ui.custom.widget.countdowntimer.CountDownTimerWidget;

public class FlashSaleUiView_ViewBinding implements Unbinder {
  private FlashSaleUiView target;

  @UiThread
  public FlashSaleUiView_ViewBinding(FlashSaleUiView target, View source) {
    this.target = target;

    target.uiViewFlashSaleImage = Utils.findRequiredViewAsType(source, R.id.ui_view_flash_sale_image, "field 'uiViewFlashSaleImage'", ImageView.class);
    // Like the image, the countdown must exist with this exact type in the layout, otherwise
    // construction throws.
    target.countDownTimerWidget = Utils.findRequiredViewAsType(source, R.id.ui_view_flash_sale_countdown, "field 'countDownTimerWidget'", CountDownTimerWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Held locally because this.target is set to null before the fields are cleared; a repeated
    // unbind throws.
    FlashSaleUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewFlashSaleImage = null;
    target.countDownTimerWidget = null;
  }
}
