package com.mitalin.ui.module.popup;

import android.os.Bundle;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.popup.PopupDialogComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAddRemovePage;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivityRouter;

/**
 * Help for a live order. Contact us opens the help centre with where it came from and the order's
 * status; while the order is not finished, change asks the screen that showed it to open the page
 * that adds or removes items (IntentOpenAddRemovePage under OrderStatusHelpDialog.class).
 */
public class OrderStatusHelpDialog extends PopupDialogFragment {

  @Override PopupDialogPayload createPayload(Bundle args) {
    PopupDialogPayload payload = super.createPayload(args);
    payload.setPopupTitle(getString(R.string.help_center));
    payload.setPopupSubTitle(getString(R.string.need_help_check_the_faq));
    payload.setPrimaryButtonText(getString(R.string.contact_us));
    payload.setSecondaryButtonText(args.getBoolean("is_order_finish", false) ? null : getString(R.string.change));
    return payload;
  }

  @Subscribe(PopupDialogComponent.class)
  @Override public void onSelectItem(OnSelectItem<String> event) {
    Bundle args = getArguments() != null ? getArguments() : new Bundle();
    if ("primary".equals(event.getItem())) {
      HelpCenterWebActivityRouter router = new HelpCenterWebActivityRouter(getString(R.string.help_center));
      router.putFrom(args.getString("from"));
      router.putOrderStatus(args.getString("order_status"));
      startActivity(router.create(requireContext()));
    } else {
      EventObservable host = getHostEventObservable();
      if (host != null) {
        host.emit(OrderStatusHelpDialog.class, new IntentOpenAddRemovePage());
      }
    }
    dismissAllowingStateLoss();
  }
}
