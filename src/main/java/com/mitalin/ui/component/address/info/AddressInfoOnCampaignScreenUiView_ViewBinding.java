/*
 * Connects an AddressInfoOnCampaignScreenUiView to its layout. The constructor finds both required
 * views, stores them in the target's fields and sends button clicks to changeAddressOnClick.
 * unbind undoes each of these steps. A binding serves one target and can be unbound only once.
 */
package com.mitalin.ui.component.address.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class AddressInfoOnCampaignScreenUiView_ViewBinding implements Unbinder {
  private AddressInfoOnCampaignScreenUiView target;

  /**
   * Keeps its own reference to the button so unbind can remove the click listener after the
   * target's field is set to null.
   */
  private View view2131364191;

  @UiThread
  public AddressInfoOnCampaignScreenUiView_ViewBinding(AddressInfoOnCampaignScreenUiView target,
      View source) {
    this.target = target;

    View view;
    target.uiViewAddressInfo = Utils.findRequiredViewAsType(source, R.id.ui_view_address_info_text_view_address, "field 'uiViewAddressInfo'", TextView.class);
    // The required lookup throws if the button is missing. The description names both the field
    // and the method for that error.
    view = Utils.findRequiredView(source, R.id.ui_view_change_button_address_campaign, "field 'uiViewChangeButtonAddressCampaign' and method 'changeAddressOnClick'");
    target.uiViewChangeButtonAddressCampaign = Utils.castView(view, R.id.ui_view_change_button_address_campaign, "field 'uiViewChangeButtonAddressCampaign'", Button.class);
    view2131364191 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAddressOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressInfoOnCampaignScreenUiView target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiViewAddressInfo = null;
    target.uiViewChangeButtonAddressCampaign = null;

    // Removing the listener drops the button's reference to the target, which the anonymous
    // listener holds.
    view2131364191.setOnClickListener(null);
    view2131364191 = null;
  }
}
