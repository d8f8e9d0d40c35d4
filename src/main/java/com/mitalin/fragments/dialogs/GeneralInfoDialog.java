/*
 * Shows an information dialog with an optional icon, a title, a description and a button whose
 * text can be overridden, all taken from the arguments. An optional Callback2 is told when the
 * dialog appears, when got-it is tapped, and when the dialog is closed. The close button passes
 * true to onDismissed, while a cancel passes false. Both button handlers schedule the dismissal
 * before notifying the callback.
 */
package com.mitalin.fragments.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.fragments.BaseDialogFragment;

public class GeneralInfoDialog extends BaseDialogFragment {
  /**
   * The icon and title ids come from the com.appboy R class, not from the app's own R class.
   */
  @BindView(com.appboy.R.id.icon) ImageView mIcon;
  @BindView(com.appboy.R.id.title) TextView mTitle;
  @BindView(R.id.description) TextView mDescription;
  @BindView(R.id.got_it) Button mGotTtBtn;
  /**
   * The callback is null unless a caller sets this package-private field, and every use checks it
   * for null first.
   */
  Callback2 callback;

  @OnClick(R.id.got_it) void gotIt() {
    scheduleDismiss();
    if (callback != null) {
      callback.onGotIt();
    }
  }

  @OnClick(R.id.close_btn) void close() {
    scheduleDismiss();
    if (callback != null) {
      callback.onDismissed(true);
    }
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The window animation is set here because the dialog and its window exist by the time
    // onActivityCreated runs.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    setCancelable(true);
    if (callback != null) {
      callback.onShown();
    }
  }

  @Override public void onCancel(DialogInterface dialogInterface) {
    super.onCancel(dialogInterface);
    if (callback != null) {
      callback.onDismissed(false);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_general_info_dialog, container, false);
    this.unbinder = ButterKnife.bind(this, view);

    String title = getArguments().getString("ICartConstant.KEYS.EXTRAS.TITLE");
    String description = getArguments().getString("ICartConstant.KEYS.EXTRAS.DESCRIPTION");
    // -1 means no icon. The icon is hidden first and shown only when a resource id was given.
    int iconResourceId = getArguments().getInt("ICartConstant.KEYS.EXTRAS.ICON_RESOURCE_ID", -1);
    String buttonText = getArguments().getString("ICartConstant.KEYS.EXTRAS.BUTTON_TEXT");

    mIcon.setVisibility(View.GONE);
    if (iconResourceId != -1) {
      mIcon.setVisibility(View.VISIBLE);
      mIcon.setImageResource(iconResourceId);
    }

    // The text is replaced only when the key is present, so the layout's default label stays
    // otherwise. A key that is present with a null value sets empty text.
    if (getArguments().containsKey("ICartConstant.KEYS.EXTRAS.BUTTON_TEXT")) {
      mGotTtBtn.setText(buttonText);
    }

    mTitle.setText(title);
    mDescription.setText(description);

    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return view;
  }

  public static abstract class Callback2 {
    protected abstract void onDismissed(boolean callGoback);

    protected abstract void onShown();

    protected abstract void onGotIt();
  }
}
