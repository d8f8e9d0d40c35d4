/*
 * Shows a confirmation dialog after an order edit, with a close button and a got-it button. Close
 * dismisses the dialog after a short delay. Got-it resets the application's current-order state,
 * finishes the hosting activity, and then opens either the order web page or the main home screen,
 * depending on the target class in the arguments. The arguments also carry the order number used
 * when the web page is opened.
 */
package com.mitalin.fragments.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.fragments.BaseDialogFragment;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;

public class EditOrderDialogFragment extends BaseDialogFragment {
  private Class targetClass;

  @OnClick(R.id.header_navigate_button) void close() {
    scheduleDismiss();
  }

  @OnClick(R.id.button_got_it) void finishEditOrder() {
    navigateAfterEdit();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // targetClass is null when no target was passed, and navigateAfterEdit then falls back to the
    // main home screen.
    targetClass = (Class) getArguments().getSerializable("ICartConstant.EXTRAS.TARGET");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_edit_order_finish, container, false);
    this.unbinder = ButterKnife.bind(this, view);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return view;
  }

  /**
   * dismissScheduled turns repeat calls into no-ops, so several close taps queue only one
   * dismissal. When the runnable runs 100 ms later, it checks the activity, the fragment manager
   * and keepShowing again, because any of them may have changed.
   */
  @Override public void scheduleDismiss() {
    if (dismissScheduled) {
      return; // already scheduled dismiss, do nothing
    }
    this.dismissScheduled = true;
    // schedule dismiss after 100 ms
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        // dismiss fragment
        if (getActivity() != null &&
            getFragmentManager() != null &&
            !keepShowing) {
          dismiss();
        }
      }
    }, 100L);
  }

  protected void startMainHomeActivity() {
    Intent intent = new Intent(getActivity(), MainHomeActivity.class);
    // CLEAR_TOP removes any activities above an existing MainHomeActivity in the task instead of
    // stacking a second copy.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  protected void openOrderWebContent() {
    String currentOrderId = getArguments().getString("ICartConstant.KEYS.ORDER_NUMBER");
    startActivity(OrderWebContentActivityRouter.newInstance(currentOrderId)
        .create(getActivity())
        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
  }

  protected void navigateAfterEdit() {
    // Order state is reset first. The new activity starts after finish is called, which works
    // because finish only schedules the end of the current activity.
    application.setCurrentOrder(null, 0L);
    application.setPushEnabled(true);
    application.refreshOrderIfCompleted();
    getActivity().finish();

    if (targetClass == null) {
      startMainHomeActivity();
      return;
    }

    // Only an exact match with OrderWebContentActivity opens the web page, and every other class
    // goes to the main home screen.
    if(targetClass.equals(OrderWebContentActivity.class)) {
      openOrderWebContent();
    } else {
      startMainHomeActivity();
    }
  }
}
