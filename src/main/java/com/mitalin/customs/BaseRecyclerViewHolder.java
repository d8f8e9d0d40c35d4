package com.mitalin.customs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the older adapters: the adapter hands it the position to show through bind.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

  public BaseRecyclerViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Shows the row at the position; subclasses read their item from the adapter's data.
   */
  public void bind(int position) {
  }
}
