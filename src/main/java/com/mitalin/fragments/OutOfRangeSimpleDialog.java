/*
 * Shows a plain out-of-range notice whose close and got-it buttons both only dismiss it. It needs
 * no arguments, so newInstance just builds an empty instance. Dismissal uses the same pattern as
 * the other dialog: a queued, delayed dismiss that skips while the state is saved, and onResume
 * finishes it afterwards.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;

public class OutOfRangeSimpleDialog extends BaseDialogFragment {
  @BindView(R.id.button_got_it) Button mButtonGotIt;
  @BindView(R.id.header_navigate_button) ImageButton mImageButtonClose;
  /**
   * True from onSaveInstanceState until the next onResume.
   */
  private boolean stateSaved;
  private boolean dismissPosted = false;

  public static OutOfRangeSimpleDialog newInstance() {
    return new OutOfRangeSimpleDialog();
  }

  @Override public void scheduleDismiss() {
    // Only one delayed dismissal can be pending; more taps in the 100 ms wait do nothing.
    if (dismissPosted) return;
    dismissPosted = true;
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        // If the state was saved, this is skipped and dismissPosted stays true, so onResume
        // dismisses later.
        if (getActivity() != null && getFragmentManager() != null && !stateSaved) {
          dismiss();
        }
      }
    }, 100);
  }

  @OnClick(R.id.header_navigate_button)
  void close() {
    scheduleDismiss();
  }

  @OnClick(R.id.button_got_it)
  void gotItClick() {
    scheduleDismiss();
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_out_of_range_simple_dialog, container, false);
    unbinder = ButterKnife.bind(this, v);

    // Hides the dialog's title bar.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    return v;
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    stateSaved = true;
  }

  @Override public void onResume() {
    super.onResume();
    // Finishes a dismissal that the delayed run skipped while the state was saved.
    if (stateSaved) {
      stateSaved = false;
      if (dismissPosted) {
        dismissPosted = false;
        dismiss();
      }
    }
  }
}
