/*
 * Shows a simple dialog with a title, body text, an optional close button and up to two action
 * buttons. All the texts come from the arguments on first show, or from the saved state after
 * recreation. Callers open it through show or showWithListener. The positive click listener is
 * kept only in memory, while the four texts are written to the saved state so they survive
 * recreation. onViewCreated hides any button whose text is empty and adds side margins only when
 * both buttons are visible.
 */
package com.mitalin.fragments.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.fragments.BaseDialogFragment;

public class CustomSimpleDialog extends BaseDialogFragment {
  @BindView(R.id.header_navigate_button) ImageButton navigateButton;
  @BindView(R.id.dialog_title) TextView dialogTitle;
  @BindView(R.id.content_view) View contentView;
  @BindView(R.id.dialog_content) TextView dialogContent;
  @BindView(R.id.dialog_negative_button) Button negativeButton;
  @BindView(R.id.dialog_positive_button) Button positiveButton;

  String content;
  String title;
  String negativeText;
  String positiveText;
  boolean showClose;
  /**
   * Neither listener is written to the saved state, so after recreation the buttons have no click
   * handler.
   */
  private View.OnClickListener positiveListener;
  private View.OnClickListener negativeListener;

  /**
   * The tag passed to show is always null, so this dialog cannot be found by tag afterwards.
   */
  public void showWithListener(FragmentManager manager, View.OnClickListener positiveListener) {
    this.positiveListener = positiveListener;
    super.show(manager, null);
  }

  @OnClick(R.id.header_navigate_button) void dismissDialog() {
    super.dismiss();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.dialog_custom, container, false);
    this.unbinder = ButterKnife.bind(this, view);
    // requestFeature must be called before the window's content is set, which is why it runs here
    // while the view is still being built.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return view;
  }

  @Override public void onSaveInstanceState(final Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putString("TITLE", this.title);
    savedInstanceState.putString("CONTENT", this.content);
    savedInstanceState.putString("NEGATIVE_TEXT", this.negativeText);
    savedInstanceState.putString("POSITIVE_TEXT", this.positiveText);
  }

  @Override public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The arguments supply the values on first show. After recreation the saved bundle replaces
    // them, and it has no SHOULD_SHOW_CLOSE entry, so the default true applies and the close
    // button is shown.
    Bundle state = getArguments();

    if (savedInstanceState != null) {
      state = savedInstanceState;
    }

    this.title = state.getString("TITLE");
    this.content = state.getString("CONTENT");
    this.negativeText = state.getString("NEGATIVE_TEXT");
    this.positiveText = state.getString("POSITIVE_TEXT");
    this.showClose = state.getBoolean("SHOULD_SHOW_CLOSE", true);

    boolean showNegativeButton = true;
    boolean showPositiveButton = true;

    // An empty or null text hides the button and clears its label.
    if (TextUtils.isEmpty(this.negativeText)) {
      negativeButton.setVisibility(View.GONE);
      negativeButton.setText(null);
      showNegativeButton = false;
    } else {
      negativeButton.setVisibility(View.VISIBLE);
      negativeButton.setText(this.negativeText);
    }

    if (TextUtils.isEmpty(this.positiveText)) {
      positiveButton.setVisibility(View.GONE);
      positiveButton.setText(null);
      showPositiveButton = false;
    } else {
      positiveButton.setVisibility(View.VISIBLE);
      positiveButton.setText(this.positiveText);
    }

    // New layout params replace the ones from the layout file. The 20-pixel inner margins leave a
    // 40-pixel gap between the two buttons, and setMargins takes pixels, not dp.
    if (showNegativeButton && showPositiveButton) {
      LinearLayout.LayoutParams positiveLayoutParam =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      positiveLayoutParam.setMargins(0, 0, 20, 0);
      positiveButton.setLayoutParams(positiveLayoutParam);

      LinearLayout.LayoutParams negativeLayoutParam =
          new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT);
      negativeLayoutParam.setMargins(20, 0, 0, 0);
      negativeButton.setLayoutParams(negativeLayoutParam);
    }


    if (!showClose) {
      navigateButton.setVisibility(View.GONE);
    }
    dialogTitle.setText(this.title);
    dialogContent.setText(this.content);

    // A null listener is skipped, so that button gets no click handler from this method.
    if (this.positiveListener != null) {
      positiveButton.setOnClickListener(this.positiveListener);
    }

    if (this.negativeListener != null) {
      negativeButton.setOnClickListener(this.negativeListener);
    }
  }


  /**
   * The standard show goes through showWithListener, which resets the positive listener to null
   * and uses a null tag.
   */
  @Override public void show(FragmentManager manager, String tag) {
    showWithListener(manager, null);
  }
}
