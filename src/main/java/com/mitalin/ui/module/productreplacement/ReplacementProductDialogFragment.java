package com.mitalin.ui.module.productreplacement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.replacements.SaveReplacementPreferenceTask;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.ui.component.product.replacement.lowstockpopup.HeaderLowStockPopupComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.LetShopperPickSectionComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.ReplacementOthersSectionComponent;
import com.mitalin.ui.event.IntentDismissReplacementDialog;
import com.mitalin.ui.event.IntentOpenLetShopperPick;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.ReplacementLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentPreferenceCancel;
import com.mitalin.ui.event.userinteractionevent.IntentPreferenceConfirm;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.viewmodel.OrderViewModel;

import org.parceler.Parcels;

/**
 * Asks what the shopper does when an item runs out: let the shopper pick (similar price, same
 * brand in another size or flavour) or do not replace. For an ordered item (line item) the choice
 * is saved on it and reported to the screen as ReplacementLoaded; for a low-stock product, the
 * product is added to the cart with the choice.
 */
public class ReplacementProductDialogFragment extends DialogFragment {

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_replacement_product, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    EventObservable.bindSubscriber(this, getEventObservable());
    ComponentProviders.of(this)
        .add(HeaderLowStockPopupComponent.class, view.findViewById(R.id.component_header_low_stock_popup))
        .add(ReplacementOthersSectionComponent.class, view.findViewById(R.id.component_replacement_others_section))
        .add(LetShopperPickSectionComponent.class, view.findViewById(R.id.component_let_shopper_pick_section));
    showLetShopperPick(false);
    Product product = getProduct();
    if (product != null) {
      getEventObservable().emit(HeaderLowStockPopupComponent.class, new Loaded<>(product));
    }
  }

  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  @Nullable LineItem getLineItem() {
    return getArguments() == null || getArguments().getParcelable("line_item") == null
        ? null : Parcels.unwrap(getArguments().getParcelable("line_item"));
  }

  @Nullable Product getProduct() {
    LineItem lineItem = getLineItem();
    if (lineItem != null) {
      return lineItem.convertToProduct();
    }
    return getArguments() == null || getArguments().getParcelable("product") == null
        ? null : Parcels.unwrap(getArguments().getParcelable("product"));
  }

  private void showLetShopperPick(boolean show) {
    View view = getView();
    view.findViewById(R.id.component_replacement_others_section).setVisibility(show ? View.GONE : View.VISIBLE);
    view.findViewById(R.id.component_let_shopper_pick_section).setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Subscribe(ReplacementOthersSectionComponent.class)
  public void subscribeOpenLetShopperPick(IntentOpenLetShopperPick intentOpenLetShopperPick) {
    showLetShopperPick(true);
    getEventObservable().emit(LetShopperPickSectionComponent.class, new Loaded<>(getLineItem()));
  }

  @Subscribe(ReplacementOthersSectionComponent.class)
  public void subscribeDoNotReplace(IntentDismissReplacementDialog intentDismissReplacementDialog) {
    applyPreference("dont_replace", null);
  }

  @Subscribe(LetShopperPickSectionComponent.class)
  public void subscribePreferenceConfirm(IntentPreferenceConfirm intentPreferenceConfirm) {
    applyPreference("by_shopper", intentPreferenceConfirm.getShopperPickType());
  }

  @Subscribe(LetShopperPickSectionComponent.class)
  public void subscribePreferenceCancel(IntentPreferenceCancel intentPreferenceCancel) {
    showLetShopperPick(false);
  }

  private void applyPreference(String replacementPreferenceType, @Nullable String shopperPickType) {
    Product product = getProduct();
    ReplacementPreference preference = new ReplacementPreference();
    preference.replacementPreferenceType = replacementPreferenceType;
    preference.shopperPickType = shopperPickType;
    preference.selectedVariantId = product.getVariant().remoteId;

    String orderNumber = getArguments().getString("order_number");
    EventObservable host = EventObservable.get(requireActivity());
    LineItem lineItem = getLineItem();
    if (lineItem != null) {
      // The ordered item keeps the saved choice; the screen shows it through ReplacementLoaded.
      new SaveReplacementPreferenceTask(preference, orderNumber, lineItem.remoteId).subscribeWithError(
          saved -> host.emit(UserInteractionEvent.class, new ReplacementLoaded(saved)),
          throwable -> host.emit(UiStateEvent.class, new Error(throwable)));
    } else {
      ICartApplication application = (ICartApplication) requireActivity().getApplication();
      Order order = application.getOrderByNumber(orderNumber);
      IntentUpdateProduct intent = new IntentUpdateProduct(product, 0, 1, order,
          getArguments().getInt("position"), 0);
      OrderViewModel orderViewModel = new ViewModelProvider(requireActivity()).get(OrderViewModel.class);
      orderViewModel.updateItem(host, intent, getArguments().getLong("stock_location_id"),
          preference, requireContext());
    }
    dismissAllowingStateLoss();
  }
}
