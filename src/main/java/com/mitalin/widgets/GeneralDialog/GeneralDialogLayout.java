/*
 * Dialog that renders a GeneralDialogBuilder through GeneralDialogPresenter. In onCreate the
 * presenter reads the builder and calls back into the view methods here to fill or hide the title,
 * feature image, message text, custom content and button stack. Buttons are plain Buttons styled
 * from ButtonStyle and appended to the container. Clicks, cancels and dismisses are forwarded to
 * the builder's listeners with this dialog as the argument. The constructor is package-private, so
 * instances come from GeneralDialogBuilder.
 */
package com.mitalin.widgets.GeneralDialog;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.base.BaseDialog;
import com.mitalin.util2.ScreenUtils;

public class GeneralDialogLayout extends BaseDialog<GeneralDialogPresenter> implements GeneralDialogApi, GeneralDialogView {

  private GeneralDialogBuilder builder;
  /**
   * Set by the builder before onCreate, because showFeatureImage reads it only once, while the
   * presenter binds. Zero leaves the image view's own max height untouched.
   */
  private int maxFeatureHeight;

  @BindView(R.id.textview_title)
  TextView titleTextView;

  @BindView(R.id.imageview_feature)
  ImageView featureImageView;

  @BindView(R.id.textview_content)
  TextView contentTextView;

  @BindView(R.id.view_content)
  FrameLayout contentView;

  @BindView(R.id.button_container)
  LinearLayout buttonContainer;

  GeneralDialogLayout(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.widget_general_dialog;
  }

  /**
   * DEFAULT keeps the Button's themed text colour; every other style gets white text over its
   * selector background.
   */
  private Button createButton(DialogButton.ButtonStyle buttonStyle, String text) {
    Button button = new Button(getContext());
    button.setText(text);
    button.setBackgroundResource(buttonStyle.getBackgroundRes());
    if (buttonStyle != DialogButton.ButtonStyle.DEFAULT) {
      button.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_white));
    }
    return button;
  }

  private Button createClickableButton(DialogButton.ButtonStyle buttonStyle, String text, OnButtonClickListener onButtonClickListener) {
    Button button = createButton(buttonStyle, text);
    // The style, not the button's position, decides which value the listener receives.
    button.setOnClickListener(v -> notifyButtonClick(onButtonClickListener, buttonStyle, v));
    return button;
  }

  /**
   * Each button spans the container's width, wraps its height and gets a bottom margin of 8 passed
   * through ScreenUtils.scaleByDensity. A fresh params object is made for each button.
   */
  private LinearLayout.LayoutParams createButtonParams() {
    int buttonMargin = ScreenUtils.scaleByDensity(8);
    LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
    params.bottomMargin = buttonMargin;
    return params;
  }

  void setBuilder(GeneralDialogBuilder builder) {
    this.builder = builder;
  }

  /**
   * which is the style's identity, so a POSITIVE button reports 1.
   */
  private void notifyButtonClick(OnButtonClickListener listener, DialogButton.ButtonStyle buttonStyle, View v) {
    if (listener != null) {
      listener.onClick(this, buttonStyle.getIdentity(), v);
    }
  }

  /**
   * The platform DialogInterface argument is dropped; listeners receive this dialog as a
   * GeneralDialogApi.
   */
  private void notifyDismiss(GeneralDialogApi.OnDismissListener listener, DialogInterface dialogInterface) {
    listener.onDismiss(this);
  }

  private void notifyCancel(GeneralDialogApi.OnCancelListener listener, DialogInterface dialogInterface) {
    listener.onCancel(this);
  }

  @Override
  protected GeneralDialogPresenter createPresenter() {
    return new GeneralDialogPresenter(getContext());
  }

  @Override
  public void hideContentText() {
    contentTextView.setVisibility(GONE);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate. bindBuilder returns early on a null builder, leaving every view
    // as the layout file defines it.
    getPresenter().bindBuilder(builder);
  }

  /**
   * Overrides Dialog.setContentView. The view is added inside the content FrameLayout instead of
   * replacing the dialog's whole layout, and each call adds another child.
   */
  @Override
  public void setContentView(View view) {
    contentView.addView(view);
    contentView.setVisibility(VISIBLE);
  }

  /**
   * Overload of Dialog.setTitle that takes a String; it writes the in-layout title TextView, not
   * the window title.
   */
  @Override
  public void setTitle(String message) {
    titleTextView.setText(message);
    titleTextView.setVisibility(VISIBLE);
  }

  @Override
  public void hideButtons() {
    buttonContainer.setVisibility(GONE);
  }

  @Override
  public void hideTitle() {
    titleTextView.setVisibility(GONE);
  }

  @Override
  public void hideFeatureImage() {
    featureImageView.setVisibility(GONE);
  }

  @Override
  public void showSpannedContent(Spanned spannedContent) {
    contentTextView.setText(spannedContent);
    contentTextView.setVisibility(VISIBLE);
  }

  @Override
  public void showFeatureImage(Drawable icon) {
    if (maxFeatureHeight != 0) {
      featureImageView.setMaxHeight(maxFeatureHeight);
    }
    featureImageView.setImageDrawable(icon);
    featureImageView.setVisibility(VISIBLE);
  }

  @Override
  public void showContentText(String text) {
    contentTextView.setText(text);
    contentTextView.setVisibility(VISIBLE);
  }

  @Override
  public void hideContentView() {
    contentView.setVisibility(GONE);
  }

  @Override
  public void showButtons() {
    buttonContainer.setVisibility(VISIBLE);
  }

  public void setMaxFeatureHeight(int maxFeatureHeight) {
    this.maxFeatureHeight = maxFeatureHeight;
  }

  @Override
  public void addButton(DialogButton.ButtonStyle buttonStyle, String text) {
    // The button gets no click handler, so tapping it does nothing here.
    buttonContainer.addView(createButton(buttonStyle, text), createButtonParams());
  }

  @Override
  public void addClickableButton(DialogButton.ButtonStyle buttonStyle, String text, OnButtonClickListener clickListener) {
    // A click does not dismiss the dialog by itself; the listener receives this dialog and can
    // call dismiss or cancel.
    buttonContainer.addView(createClickableButton(buttonStyle, text, clickListener), createButtonParams());
  }

  @Override
  public void setDismissCallback(GeneralDialogApi.OnDismissListener dismissListener) {
    // Dialog holds only one dismiss listener, so a second call replaces the first. The presenter
    // therefore passes a single listener that loops over all the builder's listeners.
    setOnDismissListener(dialogInterface -> notifyDismiss(dismissListener, dialogInterface));
  }

  @Override
  public void setCancelCallback(GeneralDialogApi.OnCancelListener cancelListener) {
    // Same single-listener rule as for dismiss. Dialog.cancel also dismisses, so a cancel fires
    // both callbacks.
    setOnCancelListener(dialogInterface -> notifyCancel(cancelListener, dialogInterface));
  }
}
