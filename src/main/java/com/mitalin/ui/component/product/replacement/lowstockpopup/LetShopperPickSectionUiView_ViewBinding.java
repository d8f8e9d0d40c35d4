/*
 * Binds the let-shopper-pick section's views into a LetShopperPickSectionUiView, wires its click
 * handlers, and undoes both in unbind. The constructor looks up each required view in source and
 * assigns it to the target's field. For clickable views it also keeps the view in a private field
 * so unbind can detach the listener later. Each of the three replacement options has two click
 * targets, a radio button and its container, and both call the same target method. Binding must
 * run on the UI thread, and unbind may run only once per binding.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class LetShopperPickSectionUiView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as cleared and makes a second unbind throw.
   */
  private LetShopperPickSectionUiView target;

  /**
   * Each of these view fields keeps a clicked view so unbind can remove the listener it was given;
   * they are set in the constructor and nulled in unbind.
   */
  private View view2131364809;

  private View view2131364810;

  private View view2131364808;

  private View view2131362446;

  private View view2131362452;

  private View view2131362451;

  private View view2131364215;

  private View view2131364112;

  @UiThread
  public LetShopperPickSectionUiView_ViewBinding(final LetShopperPickSectionUiView target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // RadioGroup, so a layout missing any bound id fails at bind time rather than later.
    target.uiViewRadioGroupLetShopperPick = Utils.findRequiredViewAsType(source, R.id.ui_view_radio_group_let_shopper_pick, "field 'uiViewRadioGroupLetShopperPick'", RadioGroup.class);
    // The same found view is cast into the field and also given a listener, so both this radio
    // button and the container bound below call onClickContainerProductWithSimiliarPrices.
    view = Utils.findRequiredView(source, R.id.ui_view_radio_button_product_similiar_prices, "field 'uiViewRadioButtonProductSimiliarPrices' and method 'onClickContainerProductWithSimiliarPrices'");
    target.uiViewRadioButtonProductSimiliarPrices = Utils.castView(view, R.id.ui_view_radio_button_product_similiar_prices, "field 'uiViewRadioButtonProductSimiliarPrices'", RadioButton.class);
    view2131364809 = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
    // handled, so a rapid double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainerProductWithSimiliarPrices();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_radio_button_same_brand_another_size, "field 'uiViewRadioButtonSameBrandAnotherSize' and method 'onClickContainerSameBrandAnotherSize'");
    target.uiViewRadioButtonSameBrandAnotherSize = Utils.castView(view, R.id.ui_view_radio_button_same_brand_another_size, "field 'uiViewRadioButtonSameBrandAnotherSize'", RadioButton.class);
    view2131364810 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainerSameBrandAnotherSize();
      }
    });
    // The flavour radio button is paired with onClickContainerSameBrandAnotherFlavour, the same
    // handler as the flavour container further down.
    view = Utils.findRequiredView(source, R.id.ui_view_radio_button_product_similiar_flavour, "field 'uiViewRadioButtonProductSimiliarFlavour' and method 'onClickContainerSameBrandAnotherFlavour'");
    target.uiViewRadioButtonProductSimiliarFlavour = Utils.castView(view, R.id.ui_view_radio_button_product_similiar_flavour, "field 'uiViewRadioButtonProductSimiliarFlavour'", RadioButton.class);
    view2131364808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainerSameBrandAnotherFlavour();
      }
    });
    // Containers are stored as plain View fields, so no cast is needed, and tapping anywhere on
    // the container calls the same handler as its radio button.
    view = Utils.findRequiredView(source, R.id.container_product_with_similiar_prices, "field 'containerProductWithSimiliarPrices' and method 'onClickContainerProductWithSimiliarPrices'");
    target.containerProductWithSimiliarPrices = view;
    view2131362446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainerProductWithSimiliarPrices();
      }
    });
    view = Utils.findRequiredView(source, R.id.container_same_brand_antoher_size, "field 'containerSameBrandAnotherSize' and method 'onClickContainerSameBrandAnotherSize'");
    target.containerSameBrandAnotherSize = view;
    view2131362452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainerSameBrandAnotherSize();
      }
    });
    // These text views are only looked up and stored; they get no listener, so unbind only nulls
    // their fields.
    target.uiViewSameBrandAnotherSize = Utils.findRequiredViewAsType(source, R.id.ui_view_same_brand_another_size, "field 'uiViewSameBrandAnotherSize'", TextView.class);
    target.uiViewTextSimiliarPrice = Utils.findRequiredViewAsType(source, R.id.ui_view_text_with_similiar_price, "field 'uiViewTextSimiliarPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_same_brand_antoher_flavour, "field 'containerSameBrandAnotherFlavour' and method 'onClickContainerSameBrandAnotherFlavour'");
    target.containerSameBrandAnotherFlavour = view;
    view2131362451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContainerSameBrandAnotherFlavour();
      }
    });
    target.uiViewSameBrandAnotherFlavour = Utils.findRequiredViewAsType(source, R.id.ui_view_same_brand_antoher_flavour, "field 'uiViewSameBrandAnotherFlavour'", TextView.class);
    // The confirm and cancel buttons bind only a method, not a field, so their views are kept
    // solely in view2131364215 and view2131364112 for unbind.
    view = Utils.findRequiredView(source, R.id.ui_view_confirm_preference_button, "method 'onClickConfirmPreferenceButton'");
    view2131364215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmPreferenceButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.ui_view_cancel_preference_button, "method 'onClickCancelPreferenceButton'");
    view2131364112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancelPreferenceButton();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before anything else, so a second call finds null
    // and throws instead of clearing views twice.
    LetShopperPickSectionUiView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set on the target so the section view keeps no references to the
    // layout after unbinding.
    target.uiViewRadioGroupLetShopperPick = null;
    target.uiViewRadioButtonProductSimiliarPrices = null;
    target.uiViewRadioButtonSameBrandAnotherSize = null;
    target.uiViewRadioButtonProductSimiliarFlavour = null;
    target.containerProductWithSimiliarPrices = null;
    target.containerSameBrandAnotherSize = null;
    target.uiViewSameBrandAnotherSize = null;
    target.uiViewTextSimiliarPrice = null;
    target.containerSameBrandAnotherFlavour = null;
    target.uiViewSameBrandAnotherFlavour = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would keep the section view reachable from the layout.
    view2131364809.setOnClickListener(null);
    view2131364809 = null;
    view2131364810.setOnClickListener(null);
    view2131364810 = null;
    view2131364808.setOnClickListener(null);
    view2131364808 = null;
    view2131362446.setOnClickListener(null);
    view2131362446 = null;
    view2131362452.setOnClickListener(null);
    view2131362452 = null;
    view2131362451.setOnClickListener(null);
    view2131362451 = null;
    view2131364215.setOnClickListener(null);
    view2131364215 = null;
    view2131364112.setOnClickListener(null);
    view2131364112 = null;
  }
}
