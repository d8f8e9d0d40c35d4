/*
 * Binds the keyword holder's icon, name text and arrow image by id, and clears them on unbind. All
 * three ids must exist in list_suggested_item, because the adapter pairs this holder with that one
 * layout.
 */
package com.mitalin.widgets.Search.SearchSuggestion;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SuggestedKeywordViewHolder_ViewBinding implements Unbinder {
  private SuggestedKeywordViewHolder target;

  @UiThread
  public SuggestedKeywordViewHolder_ViewBinding(SuggestedKeywordViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here and leaves the later fields unset.
    target.suggestedIcon = Utils.findRequiredViewAsType(source, R.id.suggested_icon, "field 'suggestedIcon'", ImageView.class);
    target.suggestedName = Utils.findRequiredViewAsType(source, R.id.suggested_name, "field 'suggestedName'", TextView.class);
    target.suggestedIconArrow = Utils.findRequiredViewAsType(source, R.id.suggested_icon_arrow, "field 'suggestedIconArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestedKeywordViewHolder target = this.target;
    // A repeated unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestedIcon = null;
    target.suggestedName = null;
    target.suggestedIconArrow = null;
  }
}
