/*
 * Binds the four header views of PreviewUiView and routes clicks on the action button to
 * onActionClick. Unbind clears the fields and removes the click listener, so the button no longer
 * calls into the cleared target.
 */
package com.mitalin.ui.component.preview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Binds the preview header views and the action click.
 */
public class PreviewUiView_ViewBinding implements Unbinder {
  private PreviewUiView target;

  /**
   * Kept only so unbind can remove the click listener from the same view.
   */
  private View actionButtonView;

  @UiThread
  public PreviewUiView_ViewBinding(final PreviewUiView target, View source) {
    this.target = target;

    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_preview_title, "field 'titleTextView'", AppCompatTextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.ui_view_preview_subtitle, "field 'subtitleTextView'", AppCompatTextView.class);
    target.leftIconImageView = Utils.findRequiredViewAsType(source, R.id.ui_view_preview_left_icon, "field 'leftIconImageView'", AppCompatImageView.class);
    // Looked up once as a plain View, so the same reference serves the field cast and the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.ui_view_preview_action, "field 'actionButton' and method 'onActionClick'");
    target.actionButton = Utils.castView(view, R.id.ui_view_preview_action, "field 'actionButton'", AppCompatButton.class);
    actionButtonView = view;
    // Butter Knife's DebouncingOnClickListener drops clicks that follow another too quickly, so a
    // rapid double tap runs the action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewUiView target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.subtitleTextView = null;
    target.leftIconImageView = null;
    target.actionButton = null;

    // Without this, the listener would still hold target and could call onActionClick after
    // unbind.
    actionButtonView.setOnClickListener(null);
    actionButtonView = null;
  }
}
