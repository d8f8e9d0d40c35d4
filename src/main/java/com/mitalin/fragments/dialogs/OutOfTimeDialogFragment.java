/*
 * Shows a one-button dialog that ends the edit-order flow. The optional target activity class
 * travels in the arguments, so it survives recreation. The current order is captured when the view
 * is created. Pressing the button clears the current order, turns push back on, refreshes the
 * order and finishes the host activity. It then opens either the order web content screen or the
 * main home screen.
 */
package com.mitalin.fragments.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.fragments.SafeDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivityRouter;

public class OutOfTimeDialogFragment extends SafeDialogFragment {

  public static final String TAG = OutOfTimeDialogFragment.class.getSimpleName();

  private Class targetClass;
  private Order order;

  public static OutOfTimeDialogFragment newInstance() {
    return newInstanceWithTarget(null);
  }

  /**
   * A null target means finishFlow will open the main home screen. Class is Serializable, so it
   * can be stored in the Bundle.
   */
  public static OutOfTimeDialogFragment newInstanceWithTarget(Class targetClass) {
    OutOfTimeDialogFragment dialog = new OutOfTimeDialogFragment();

    Bundle args = new Bundle();
    args.putSerializable("ICartConstant.EXTRAS.TARGET", targetClass);
    dialog.setArguments(args);

    return dialog;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.targetClass = (Class) getArguments().getSerializable("ICartConstant.EXTRAS.TARGET");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_out_of_time_dialog, container, false);
    unbinder = ButterKnife.bind(this, v);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    // Captured here so openOrderWebContent still has the order number after finishFlow clears the
    // application's current order.
    order = application.getCurrentOrder();
    return v;
  }

  protected void openMainHome() {
    Intent intent = new Intent(getActivity(), MainHomeActivity.class);
    // setFlags replaces any existing flags. CLEAR_TOP brings an existing main home instance
    // forward by closing the activities above it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  protected void openOrderWebContent() {
    Intent intent = OrderWebContentActivityRouter.newInstance(order.number).create(getActivity());
    // addFlags keeps whatever flags the router already set on the intent.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  protected void finishFlow() {
    // The edit order is unpinned, push turned back on and the order refreshed before the activity is finished and the
    // next screen opened.
    application.setCurrentOrder(null, 0L);
    application.setPushEnabled(true);
    application.refreshOrderIfCompleted();
    getActivity().finish();
    // Only an exact match on the web content class opens that screen. Null and every other class
    // open main home.
    if (targetClass == null) {
      openMainHome();
      return;
    }
    if (targetClass.equals(OrderWebContentActivity.class)) {
      openOrderWebContent();
    } else {
      openMainHome();
    }
  }

  @OnClick(R.id.button_got_it)
  void finishEditOrder() {
    finishFlow();
  }

}
