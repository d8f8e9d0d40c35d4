/*
 * Looks up the referral screen's views by id and stores them in ReferralUiView's fields. It also
 * attaches click handlers that call clickTermCondition and clickShareYourLink, and unbind reverses
 * all of this. The terms text is both a field and a click target. The share button only gets a
 * handler, so its view is kept solely in a private field for unbind.
 */
package com.mitalin.ui.component.referral;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class ReferralUiView_ViewBinding implements Unbinder {
  private ReferralUiView target;

  /**
   * Hold the two clicked views so unbind can remove their listeners; view7f0a0c53 is the terms
   * text and view7f0a0c02 the share button.
   */
  private View view7f0a0c53;
  private View view7f0a0c02;

  @UiThread
  public ReferralUiView_ViewBinding(final ReferralUiView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout; castView then checks that the
    // view is an AppCompatTextView before it is stored.
    view = Utils.findRequiredView(source, R.id.ui_view_term_condition_textview, "field 'tvTermCondition' and method 'clickTermCondition'");
    target.tvTermCondition = Utils.castView(view, R.id.ui_view_term_condition_textview, "field 'tvTermCondition'", AppCompatTextView.class);
    view7f0a0c53 = view;
    // DebouncingOnClickListener drops a click that arrives right after another handled one, so
    // fast repeat taps do not emit duplicate events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTermCondition();
      }
    });
    target.tvReferralPageSubtitle = Utils.findRequiredViewAsType(source, R.id.ui_view_referral_page_subtitle_textview, "field 'tvReferralPageSubtitle'", AppCompatTextView.class);
    target.tvDiscountTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_discount_title_textview, "field 'tvDiscountTitle'", AppCompatTextView.class);
    target.tvDiscountDescription = Utils.findRequiredViewAsType(source, R.id.ui_view_discount_description_textview, "field 'tvDiscountDescription'", AppCompatTextView.class);
    target.tvStepTitle = Utils.findRequiredViewAsType(source, R.id.ui_view_referral_step_title_textview, "field 'tvStepTitle'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ui_view_simple_step_recyclerview, "field 'recyclerView'", RecyclerView.class);
    // The share button has no field in ReferralUiView, so only the click method is bound here.
    view = Utils.findRequiredView(source, R.id.ui_view_share_your_links_button, "method 'clickShareYourLink'");
    view7f0a0c02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareYourLink();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralUiView target = this.target;
    // A second unbind throws. Fields are nulled and listeners removed so the views no longer call
    // back into the released ReferralUiView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTermCondition = null;
    target.tvReferralPageSubtitle = null;
    target.tvDiscountTitle = null;
    target.tvDiscountDescription = null;
    target.tvStepTitle = null;
    target.recyclerView = null;

    view7f0a0c53.setOnClickListener(null);
    view7f0a0c53 = null;
    view7f0a0c02.setOnClickListener(null);
    view7f0a0c02 = null;
  }
}
