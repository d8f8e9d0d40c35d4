/*
 * Runs a dialog with a header and four stacked sections, of which showSection keeps one visible,
 * all driven by events: each section component emits user intents that the @Subscribe methods here
 * turn into section switches, a product search or a settled choice. The arguments carry either a
 * line item or a product, plus the order number, position and stock location id, and getProduct
 * prefers the line item. selectedProduct is the one field kept between events; a selection sets it
 * and a confirmation reads it. Every path that settles a choice ends in applyPreference, which
 * hands the result to the host activity's observable and then dismisses the dialog.
 */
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
import com.mitalin.f.a.product.FetchSubstituteRecommendationUseCase;
import com.mitalin.f.a.product.SearchProductsUseCase;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.ProductListPayload;
import com.mitalin.replacements.SaveReplacementPreferenceTask;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.ui.component.product.replacement.choosereplacement.ChooseReplacementComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.HeaderLowStockPopupComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.LetShopperPickSectionComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.ProductSelectionComponent;
import com.mitalin.ui.component.product.replacement.lowstockpopup.ReplacementOthersSectionComponent;
import com.mitalin.ui.event.IntentDismissReplacementDialog;
import com.mitalin.ui.event.IntentOpenChooseReplacement;
import com.mitalin.ui.event.IntentOpenLetShopperPick;
import com.mitalin.ui.event.IntentOpenOthersReplacement;
import com.mitalin.ui.event.uistateevent.EmptySimilarListReplacementLoaded;
import com.mitalin.ui.event.uistateevent.Error;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.ProductLoaded;
import com.mitalin.ui.event.uistateevent.ReplacementLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentConfirmReplacement;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;
import com.mitalin.ui.event.userinteractionevent.IntentPreferenceCancel;
import com.mitalin.ui.event.userinteractionevent.IntentPreferenceConfirm;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;
import com.mitalin.ui.viewmodel.OrderViewModel;

import org.parceler.Parcels;

/**
 * Asks what the shopper does when an item runs out. It opens on the similar products of the store
 * (w2v-substitute): one chosen and confirmed is the replacement ("by_sku"). Its other options are
 * the full list of them with a search, letting the shopper pick (similar price, same brand in
 * another size or flavour) or not replacing. For an ordered item (line item) the choice is saved
 * on it and reported to the screen as ReplacementLoaded; for a low-stock product, the product is
 * added to the cart with the choice.
 */
public class ReplacementProductDialogFragment extends DialogFragment {

  /**
   * The similar product most recently selected, or null until one is selected.
   */
  @Nullable Product selectedProduct;

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dialog_replacement_product, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binding comes before any emit below, so the events the components send back can reach the
    // @Subscribe methods.
    EventObservable.bindSubscriber(this, getEventObservable());
    // Each component is keyed by its class, and that class is the channel used by emit and named
    // in the @Subscribe annotations below.
    ComponentProviders.of(this)
        .add(HeaderLowStockPopupComponent.class, view.findViewById(R.id.component_header_low_stock_popup))
        .add(ProductSelectionComponent.class, view.findViewById(R.id.component_product_selection))
        .add(ReplacementOthersSectionComponent.class, view.findViewById(R.id.component_replacement_others_section))
        .add(LetShopperPickSectionComponent.class, view.findViewById(R.id.component_let_shopper_pick_section))
        .add(ChooseReplacementComponent.class, view.findViewById(R.id.component_choose_replacement));
    // showSection goes through getView, which returns the view only after onCreateView, so this is
    // the first place it can run.
    showSection(R.id.component_product_selection);
    Product product = getProduct();
    // With neither a line item nor a product in the arguments, no event is sent and product
    // selection stays shown with no data.
    if (product != null) {
      getEventObservable().emit(HeaderLowStockPopupComponent.class, new Loaded<>(product));
      getEventObservable().emit(ChooseReplacementComponent.class, new ProductLoaded(product));
      // Product selection shows its loading state until the similar list arrives or fails; a
      // failed fetch is treated like an empty list, which subscribeNoSimilarProduct turns into the
      // other options section.
      getEventObservable().emit(ProductSelectionComponent.class, new Loading());
      // The similar products in stock (remove_low_stock 1) of the store, for both lists.
      new FetchSubstituteRecommendationUseCase(product.getVariant().remoteId,
          getArguments().getLong("stock_location_id"), 1).subscribeWithError(
          similar -> getEventObservable().emit(ProductSelectionComponent.class, new Loaded<>(similar)),
          throwable -> getEventObservable().emit(ProductSelectionComponent.class,
              new EmptySimilarListReplacementLoaded()));
    }
  }

  /**
   * Looked up per call for this fragment; applyPreference reports instead through the observable
   * obtained for the activity.
   */
  public EventObservable getEventObservable() {
    return EventObservable.get(this);
  }

  /**
   * Null when there are no arguments or no line_item entry; otherwise the parceled line item is
   * unwrapped again on each call.
   */
  @Nullable LineItem getLineItem() {
    return getArguments() == null || getArguments().getParcelable("line_item") == null
        ? null : Parcels.unwrap(getArguments().getParcelable("line_item"));
  }

  /**
   * A line item wins over a product: when both are present, the product comes from the line item's
   * convertToProduct and the product argument is ignored.
   */
  @Nullable Product getProduct() {
    LineItem lineItem = getLineItem();
    if (lineItem != null) {
      return lineItem.convertToProduct();
    }
    return getArguments() == null || getArguments().getParcelable("product") == null
        ? null : Parcels.unwrap(getArguments().getParcelable("product"));
  }

  /**
   * Shows the section with the given id and hides the other three with GONE so they take no space;
   * an id outside the list hides all four.
   */
  private void showSection(int sectionId) {
    View view = getView();
    for (int id : new int[] { R.id.component_product_selection, R.id.component_replacement_others_section,
        R.id.component_let_shopper_pick_section, R.id.component_choose_replacement }) {
      view.findViewById(id).setVisibility(id == sectionId ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * An empty or failed similar list skips straight to the other options.
   */
  @Subscribe(ProductSelectionComponent.class)
  public void subscribeNoSimilarProduct(EmptySimilarListReplacementLoaded emptySimilarList) {
    showSection(R.id.component_replacement_others_section);
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeOpenOthers(IntentOpenOthersReplacement intentOpenOthersReplacement) {
    showSection(R.id.component_replacement_others_section);
  }

  /**
   * Nothing is sent until IntentConfirmReplacement arrives; a later selection replaces an earlier
   * one.
   */
  @Subscribe(ProductSelectionComponent.class)
  public void subscribeSelectSimilar(OnSelectItem<Product> onSelectItem) {
    selectedProduct = onSelectItem.getItem();
  }

  @Subscribe(ProductSelectionComponent.class)
  public void subscribeConfirmReplacement(IntentConfirmReplacement intentConfirmReplacement) {
    // Confirming with nothing selected does nothing and leaves the dialog open.
    if (selectedProduct != null) {
      applyPreference("by_sku", null);
    }
  }

  @Subscribe(ReplacementOthersSectionComponent.class)
  public void subscribeOpenChooseReplacement(IntentOpenChooseReplacement intentOpenChooseReplacement) {
    showSection(R.id.component_choose_replacement);
  }

  /**
   * A product chosen from the full list goes back to the similar products, chosen there, where it
   * is confirmed.
   */
  @Subscribe(ChooseReplacementComponent.class)
  public void subscribeChooseProduct(OnSelectItem<Product> onSelectItem) {
    // The same OnSelectItem is passed on unchanged to product selection, which is then shown
    // again, so confirming happens there as it does for a similar product.
    getEventObservable().emit(ProductSelectionComponent.class, onSelectItem);
    showSection(R.id.component_product_selection);
  }

  @Subscribe(ChooseReplacementComponent.class)
  public void subscribeSearchReplacement(IntentOpenSearchProductResult intentOpenSearchProductResult) {
    // Searches the dialog's stock location by the typed keyword; the products found go back to the
    // full list as a ProductListPayload, and a failure goes out as Error on UiStateEvent.
    new SearchProductsUseCase(0L, getArguments().getLong("stock_location_id"), null, 1, null,
        intentOpenSearchProductResult.getKeyword()).subscribeWithError(
        found -> getEventObservable().emit(ChooseReplacementComponent.class,
            new Loaded<>(new ProductListPayload(found.products))),
        throwable -> getEventObservable().emit(UiStateEvent.class, new Error(throwable)));
  }

  @Subscribe(ChooseReplacementComponent.class)
  public void subscribeShopperPickFromList(IntentOpenLetShopperPick intentOpenLetShopperPick) {
    // The full list and the other options section both open the let-shopper-pick section through
    // this one handler.
    subscribeOpenLetShopperPick(intentOpenLetShopperPick);
  }

  @Subscribe(ReplacementOthersSectionComponent.class)
  public void subscribeOpenLetShopperPick(IntentOpenLetShopperPick intentOpenLetShopperPick) {
    showSection(R.id.component_let_shopper_pick_section);
    // The section gets the line item, which is null when the dialog was opened for a product.
    getEventObservable().emit(LetShopperPickSectionComponent.class, new Loaded<>(getLineItem()));
  }

  @Subscribe(ReplacementOthersSectionComponent.class)
  public void subscribeDoNotReplace(IntentDismissReplacementDialog intentDismissReplacementDialog) {
    // Not replacing settles the choice at once, with no shopper pick type.
    applyPreference("dont_replace", null);
  }

  @Subscribe(LetShopperPickSectionComponent.class)
  public void subscribePreferenceConfirm(IntentPreferenceConfirm intentPreferenceConfirm) {
    // The shopper pick type chosen in that section travels with the by_shopper preference.
    applyPreference("by_shopper", intentPreferenceConfirm.getShopperPickType());
  }

  @Subscribe(LetShopperPickSectionComponent.class)
  public void subscribePreferenceCancel(IntentPreferenceCancel intentPreferenceCancel) {
    // Cancelling goes back to the other options, not to product selection.
    showSection(R.id.component_replacement_others_section);
  }

  /**
   * Builds the preference, starts one of two hand-offs and dismisses without waiting; results go
   * to the host activity's observable rather than this fragment's, since the dialog may already be
   * gone when they arrive.
   */
  private void applyPreference(String replacementPreferenceType, @Nullable String shopperPickType) {
    Product product = getProduct();
    ReplacementPreference preference = new ReplacementPreference();
    preference.replacementPreferenceType = replacementPreferenceType;
    preference.shopperPickType = shopperPickType;
    // selectedVariantId is the variant of the item being replaced; for by_sku,
    // replacementVariantId holds the variant of the picked product, and for dont_replace and
    // by_shopper it stays unset.
    preference.selectedVariantId = product.getVariant().remoteId;
    if ("by_sku".equals(replacementPreferenceType)) {
      // by_sku is reached only through subscribeConfirmReplacement, which has already checked that
      // selectedProduct is not null.
      preference.replacementVariantId = selectedProduct.getVariant().remoteId;
    }

    String orderNumber = getArguments().getString("order_number");
    // Taken before the async work starts so that the callbacks hold the activity's observable
    // itself.
    EventObservable host = EventObservable.get(requireActivity());
    LineItem lineItem = getLineItem();
    if (lineItem != null) {
      // The ordered item keeps the saved choice; the screen shows it through ReplacementLoaded.
      new SaveReplacementPreferenceTask(preference, orderNumber, lineItem.remoteId).subscribeWithError(
          saved -> host.emit(UserInteractionEvent.class, new ReplacementLoaded(saved)),
          throwable -> host.emit(UiStateEvent.class, new Error(throwable)));
    } else {
      ICartApplication application = (ICartApplication) requireActivity().getApplication();
      // The cast needs the application to implement ICartApplication; the order is then found by
      // the number from the arguments.
      Order order = application.getOrderByNumber(orderNumber);
      // getInt gives 0 when no position was put in the arguments.
      IntentUpdateProduct intent = new IntentUpdateProduct(product, 0, 1, order,
          getArguments().getInt("position"), 0);
      // Scoped to the activity, so this is the same OrderViewModel instance that anything else
      // asking the activity's ViewModelProvider receives, and it outlives the dialog.
      OrderViewModel orderViewModel = new ViewModelProvider(requireActivity()).get(OrderViewModel.class);
      orderViewModel.updateItem(host, intent, getArguments().getLong("stock_location_id"),
          preference, requireContext());
    }
    // The state-loss variant avoids the exception a plain dismiss throws once the activity's state
    // has been saved.
    dismissAllowingStateLoss();
  }
}
