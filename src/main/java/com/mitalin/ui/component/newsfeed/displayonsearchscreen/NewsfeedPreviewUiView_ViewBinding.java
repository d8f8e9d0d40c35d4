/*
 * Binds the two views of NewsfeedPreviewUiView from the source hierarchy by id, and clears them on
 * unbind.
 */
package com.mitalin.ui.component.newsfeed.displayonsearchscreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.nex3z.flowlayout.FlowLayout;

public class NewsfeedPreviewUiView_ViewBinding implements Unbinder{

  private NewsfeedPreviewUiView target;

  @UiThread
  public NewsfeedPreviewUiView_ViewBinding(NewsfeedPreviewUiView target, View source) {
    this.target = target;
    // findRequiredView throws if the id is absent, naming the quoted field in the message; the
    // flow view is also checked to be a FlowLayout.
    target.uiviewNewsfeedPreviewSearchProgress = Utils.findRequiredView(source,
        R.id.ui_view_newsfeed_preview_search_progress, "field 'uiviewNewsfeedPreviewSearchProgress'");
    target.flowLayout =
        Utils.findRequiredViewAsType(source, R.id.ui_view_newsfeed_preview_search_flow,
            "field 'flowLayout'", FlowLayout.class);
  }

  @Override @CallSuper public void unbind() {
    NewsfeedPreviewUiView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.uiviewNewsfeedPreviewSearchProgress = null;
    target.flowLayout = null;
  }
}
