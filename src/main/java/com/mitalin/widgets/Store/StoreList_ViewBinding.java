/*
 * Binds the StoreList's recycler and progress fields to their views by id, and clears them again
 * on unbind.
 */
package com.mitalin.widgets.Store;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalin.android.R;
import com.mitalin.customs.CircularProgressBar;

public class StoreList_ViewBinding implements Unbinder {
  private StoreList target;

  @UiThread
  public StoreList_ViewBinding(StoreList target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is missing from the layout or the
    // view is of the wrong type.
    target.storeRecycler = Utils.findRequiredViewAsType(source, R.id.recyclerview_store_list, "field 'storeRecycler'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircularProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreList target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeRecycler = null;
    target.progressBar = null;
  }
}
