/*
 * Turns the three replacement-choice buttons into events: choosing a replacement, letting the
 * shopper pick, or not replacing. Each click emits one intent tagged with
 * ReplacementOthersSectionComponent.class on the shared observable, leaving the response to
 * whoever subscribes.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentDismissReplacementDialog;
import com.mitalin.ui.event.IntentOpenChooseReplacement;
import com.mitalin.ui.event.IntentOpenLetShopperPick;

public class ReplacementOthersSectionUiView extends BaseUiView {

  public ReplacementOthersSectionUiView(@NonNull View itemView,
      @NonNull EventObservable eventObservable) {
    super(itemView, eventObservable);
  }
  /**
   * These handlers are attached by id in the generated binding, so each id must exist in the
   * layout this view wraps.
   */
  @OnClick(R.id.ui_view_select_product_replacement)
  public void selectProductReplacementOnClick() {
    eventObservable.emit(ReplacementOthersSectionComponent.class, IntentOpenChooseReplacement.newInstance());
  }
  @OnClick(R.id.ui_view_let_shopper_pick)
  public void letShopperPickOnClick() {
    eventObservable.emit(ReplacementOthersSectionComponent.class, IntentOpenLetShopperPick.newInstance());
  }
  @OnClick(R.id.ui_view_do_not_replace)
  public void doNotReplaceOnClick() {
    eventObservable.emit(ReplacementOthersSectionComponent.class, new IntentDismissReplacementDialog());
  }
}
