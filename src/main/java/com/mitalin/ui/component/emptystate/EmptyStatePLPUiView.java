/*
 * Empty-state view whose only addition over BaseUiView is a bound assortment panel that the
 * component switches between visible and gone.
 */
package com.mitalin.ui.component.emptystate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;

public class EmptyStatePLPUiView extends BaseUiView {

  @BindView(R.id.component_hfc_assortment)
  ConstraintLayout componentHfcAssortment;

  public EmptyStatePLPUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  void showHfcAssortment() {
    componentHfcAssortment.setVisibility(View.VISIBLE);
  }

  void hideHfcAssortment() {
    // GONE rather than INVISIBLE, so the hidden panel takes no space in the layout.
    componentHfcAssortment.setVisibility(View.GONE);
  }

}
