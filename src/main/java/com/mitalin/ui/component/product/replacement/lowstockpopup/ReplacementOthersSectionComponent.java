/*
 * Hosts the section offering other replacement choices; it adds no event handling of its own and
 * only supplies a ReplacementOthersSectionUiView built on the shared event observable, whose
 * button clicks carry the section's behaviour.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseComponent;

public class ReplacementOthersSectionComponent extends BaseComponent<ReplacementOthersSectionUiView> {

  public ReplacementOthersSectionComponent(@NonNull View itemView,
      @NonNull LifecycleOwner lifecycleOwner) {
    super(itemView, lifecycleOwner);
  }

  @NonNull @Override public ReplacementOthersSectionUiView onCreateView(View itemView,
      EventObservable eventObservable) {
    return new ReplacementOthersSectionUiView(itemView, eventObservable);
  }


}
