package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mitalin.android.R;

/**
 * Tells the user that no store serves the chosen location. The user can ask for a store there
 * (the request store dialog, given this dialog's arguments: the location's name, sub-district,
 * coordinates and zip code), choose another location, or close it.
 */
public class UnsupportedDialogFragment extends BaseDialogFragment {

  TextView mDescription;
  Button requestStoreButton;
  TextView titleTextView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_unsupported_dialog, container, false);
    unbinder = ButterKnife.bind(this, view);
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return view;
  }

  void notified() {
    RequestStoreDialogFragment requestStore = new RequestStoreDialogFragment();
    requestStore.setArguments(getArguments());
    requestStore.show(getParentFragmentManager(), RequestStoreDialogFragment.TAG);
    scheduleDismiss();
  }

  void close() {
    scheduleDismiss();
  }

  /**
   * The location choice is the screen under this dialog.
   */
  void chooseOtherLocation() {
    scheduleDismiss();
  }
}
