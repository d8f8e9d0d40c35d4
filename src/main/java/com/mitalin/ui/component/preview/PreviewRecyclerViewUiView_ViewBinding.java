/*
 * Adds the list and progress view bindings on top of the PreviewUiView header bindings.
 * Construction binds the header first through super. Unbind clears the subclass fields and then
 * hands over to the header unbind.
 */
package com.mitalin.ui.component.preview;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.mitalin.android.R;

/**
 * Adds the list and its progress view on top of the header bindings.
 */
public class PreviewRecyclerViewUiView_ViewBinding extends PreviewUiView_ViewBinding {
  private PreviewRecyclerViewUiView target;

  @UiThread
  public PreviewRecyclerViewUiView_ViewBinding(PreviewRecyclerViewUiView target, View source) {
    super(target, source);
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_preview_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressView = Utils.findRequiredView(source, R.id.ui_view_preview_progress, "field 'progressView'");
  }

  @Override
  public void unbind() {
    PreviewRecyclerViewUiView target = this.target;
    // A second unbind throws here, and super.unbind runs only after this check passes and the
    // subclass fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressView = null;

    super.unbind();
  }
}
