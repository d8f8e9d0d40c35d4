/*
 * Fills the header views of a preview row on demand. Each setter makes its view visible and fills
 * it, and each hide method sets it to GONE, so a view stays hidden or shown until the opposite
 * call. Text colors and styles take resource ids, and the icon takes either a URL or a prepared
 * image request.
 */
package com.mitalin.ui.component.preview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

/**
 * Header of a preview row: title, subtitle, left icon and an action button whose click runs the
 * action factory of the bound payload. The root is padded by getCompatPadding on both sides.
 */
public class PreviewUiView extends BaseUiView {

  @BindView(R.id.ui_view_preview_title) public AppCompatTextView titleTextView;
  @BindView(R.id.ui_view_preview_subtitle) public AppCompatTextView subtitleTextView;
  @BindView(R.id.ui_view_preview_left_icon) public AppCompatImageView leftIconImageView;
  @BindView(R.id.ui_view_preview_action) public AppCompatButton actionButton;

  /**
   * When null, a click on the action button is ignored.
   */
  @Nullable NullSafeUtils.Action actionFactory;

  public PreviewUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * Default side padding, 0 here; subclasses override it, and PreviewRecyclerViewUiView reuses it
   * for the list's start and end spacing.
   */
  public int getCompatPadding() {
    return 0;
  }

  public void setCompatPadding(int padding) {
    // Zero or negative input falls back to getCompatPadding; for example, setCompatPadding(0) on
    // this class pads 0, while setCompatPadding(16) pads 16 px left and right.
    int compatPadding = padding > 0 ? padding : getCompatPadding();
    view.setPadding(compatPadding, view.getPaddingTop(), compatPadding, view.getPaddingBottom());
  }

  public void setTitle(String title) {
    titleTextView.setVisibility(View.VISIBLE);
    titleTextView.setText(title);
  }

  public void setTitle(int titleResId) {
    // Resolves the resource and goes through the String overload, so the title is made visible
    // too.
    setTitle(getContext().getString(titleResId));
  }

  public void hideTitle() {
    titleTextView.setVisibility(View.GONE);
  }

  public void setTitleTextAppereance(int styleResId) {
    TextViewCompat.setTextAppearance(titleTextView, styleResId);
  }

  public void setTitleTextColor(int colorResId) {
    // Takes a color resource id, not a color value, and resolves it against the view's context.
    titleTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
  }

  public void setSubtitle(String subtitle) {
    subtitleTextView.setVisibility(View.VISIBLE);
    subtitleTextView.setText(subtitle);
  }

  public void hideSubtitle() {
    subtitleTextView.setVisibility(View.GONE);
  }

  public void setSubtitleTextAppereance(int styleResId) {
    TextViewCompat.setTextAppearance(subtitleTextView, styleResId);
  }

  public void setSubtitleTextColor(int colorResId) {
    subtitleTextView.setTextColor(ContextCompat.getColor(getContext(), colorResId));
  }

  public void setLeftIcon(String iconUrl) {
    setLeftIcon(WrapperPicasso.with(getContext()).load(iconUrl));
  }

  public void setLeftIcon(WrapperPicasso.WrapperRequestCreator requestCreator) {
    // Visibility is set before the load starts.
    leftIconImageView.setVisibility(View.VISIBLE);
    requestCreator.into(leftIconImageView);
  }

  public void hideLeftIcon() {
    leftIconImageView.setVisibility(View.GONE);
  }

  public void showAction(String actionText) {
    actionButton.setVisibility(View.VISIBLE);
    actionButton.setText(actionText);
  }

  public void showAction(int actionStringResId) {
    showAction(getContext().getString(actionStringResId));
  }

  public void hideAction() {
    actionButton.setVisibility(View.GONE);
  }

  public void setActionFactory(@Nullable NullSafeUtils.Action actionFactory) {
    this.actionFactory = actionFactory;
  }

  @OnClick(R.id.ui_view_preview_action)
  public void onActionClick() {
    // With no factory set, the click is dropped.
    if (actionFactory != null) {
      actionFactory.run();
    }
  }
}
