/*
 * Search empty-state view holding a message line and an assortment panel; the component feeds it
 * the keyword and the panel's visibility.
 */
package com.mitalin.ui.component.emptystate.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;

public class EmptyStateSearchUiView extends BaseUiView {

  @BindView(R.id.ui_view_empty_state_search_message)
  TextView messageTextView;
  @BindView(R.id.component_hfc_assortment)
  ConstraintLayout componentHfcAssortment;

  public EmptyStateSearchUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  void showHfcAssortment() {
    componentHfcAssortment.setVisibility(View.VISIBLE);
  }

  void hideHfcAssortment() {
    componentHfcAssortment.setVisibility(View.GONE);
  }

  public void setKeyword(String keyword) {
    // The keyword is passed as the format argument of the string resource, so that resource must
    // contain a matching placeholder.
    messageTextView.setText(getContext().getString(R.string.sorry_we_could_find_keyworld,keyword));
  }
}
