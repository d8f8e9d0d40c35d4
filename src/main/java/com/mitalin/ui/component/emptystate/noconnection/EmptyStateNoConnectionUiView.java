/*
 * View for the no-connection empty state; its single behaviour turns a button tap into an
 * IntentTryAgain event.
 */
package com.mitalin.ui.component.emptystate.noconnection;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentTryAgain;

public class EmptyStateNoConnectionUiView extends BaseUiView {

  public EmptyStateNoConnectionUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
    super(view, eventObservable);
  }

  @OnClick(R.id.ui_view_empty_state_no_connection_try_again_button)
  public void tryAgain() {
    // Emitted under the EmptyStateNoConnectionComponent tag, so listeners must subscribe with that
    // tag to receive retries.
    eventObservable.emit(EmptyStateNoConnectionComponent.class, new IntentTryAgain());
  }

}
