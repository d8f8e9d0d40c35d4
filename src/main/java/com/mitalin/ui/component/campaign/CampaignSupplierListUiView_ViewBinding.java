/*
 * Extends the base recycler binding by filling spacingCompat with the micro dimension, rounded to
 * whole pixels, after the parent binding runs.
 */
package com.mitalin.ui.component.campaign;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.UiThread;

import com.mitalin.android.R;
import com.mitalin.ui.component.preview.PreviewRecyclerViewUiView_ViewBinding;

public class CampaignSupplierListUiView_ViewBinding extends PreviewRecyclerViewUiView_ViewBinding {

  @UiThread
  public CampaignSupplierListUiView_ViewBinding(CampaignSupplierListUiView target, View parent) {
    super(target, parent);

    Resources res = parent.getContext().getResources();
    target.spacingCompat = res.getDimensionPixelSize(R.dimen.micro);
  }
}
