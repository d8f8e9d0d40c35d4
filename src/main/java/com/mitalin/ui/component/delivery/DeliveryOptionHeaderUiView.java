/*
 * Drives a delivery-option header made of a horizontal list of slot dates, a promo banner and a
 * wet-market notice, all reached through a view binding. onAdapterCreated builds the adapter
 * lazily on first use. On that first call it also gives the recycler view a horizontal layout and
 * a divider, and registers the date view holder. loadSlotDates then clears and refills that same
 * adapter on every call. Adapter item events and the promo banner's help-dialog event are both
 * emitted under DeliveryOptionHeaderComponent, so that component's subscribers receive them. The
 * remaining show and hide methods only set text and visibility.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.customs.DividerItemDecoration;
import com.mitalin.binding.DeliveryOptionHeaderBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.SelectedDatePayload;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.delivery.viewholder.DeliveryOptionTimeViewHolder;
import com.mitalin.ui.event.IntentOpenHelpDialog;
import com.mitalin.ui.util.CustomTypeFaceSpan;
import com.mitalin.util.NullSafeUtils;

import java.util.Date;
import java.util.List;

public class DeliveryOptionHeaderUiView extends BaseUiViewBinding<DeliveryOptionHeaderBinding> {

  private SimpleAdapter adapter;

  public DeliveryOptionHeaderUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * Replaces every row with the given dates. All rows share one SelectedDatePayload carrying the
   * selected date, scroll index and working-hour text, so each row can compare itself against the
   * selection.
   */
  private void populateSlotTimes(List<Date> dates, Date selectedDate, int scrollIndex,
      String workingHourText, SimpleAdapter adapter) {
    adapter.removeAll();
    adapter.addItems(R.layout.item_delivery_option_time, dates,
        new SelectedDatePayload(selectedDate, scrollIndex, workingHourText));
    adapter.notifyDataSetChanged();
    // A scroll is requested only for an index above zero, so an index of 0 or below leaves the
    // list wherever it is.
    if (scrollIndex > 0) {
      NullSafeUtils.consumeIfPresent(viewBinding.headerRecyclerView, recyclerView -> recyclerView.smoothScrollToPosition(scrollIndex));
    }
  }

  /**
   * Reached only once per adapter, from setupAdapterViewHolders; each call adds another divider
   * decoration, so calling it again would stack dividers.
   */
  private void configureRecyclerView(LinearLayoutManager layoutManager, SimpleAdapter adapter,
      RecyclerView recyclerView) {
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // The divider uses the xx_tiny dimension and is set horizontal to match the sideways scrolling
    // layout.
    DividerItemDecoration decoration = new DividerItemDecoration(getContext(), bindDimens(R.dimen.xx_tiny));
    decoration.setOrientation(LinearLayoutManager.HORIZONTAL);
    recyclerView.addItemDecoration(decoration);
  }

  /**
   * The clicked view is ignored; the same singleton help-dialog intent is emitted for any click.
   */
  private void openHelpDialog(View view) {
    eventObservable.emit(DeliveryOptionHeaderComponent.class, IntentOpenHelpDialog.getsInstance());
  }


  /**
   * The layout manager scrolls horizontally without reversing. The time view holder is registered
   * under the same layout id that populateSlotTimes uses for its rows, so they can be bound.
   */
  private void setupAdapterViewHolders(SimpleAdapter adapter) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false);
    NullSafeUtils.consumeIfPresent(
        viewBinding.headerRecyclerView,
        recyclerView -> configureRecyclerView(linearLayoutManager, adapter, recyclerView));
    adapter.addViewHolder(R.layout.item_delivery_option_time, DeliveryOptionTimeViewHolder.class);
  }

  /**
   * The message goes through CustomTypeFaceSpan.processStyleTag so style tags in it become styled
   * text; tapping anywhere on the container opens the help dialog.
   */
  private void bindPromoDiscount(String message, DeliveryOptionHeaderBinding binding) {
    binding.promoContainer.setVisibility(View.VISIBLE);
    binding.promoText.setText(CustomTypeFaceSpan.processStyleTag(message, getContext()));
    binding.promoContainer.setOnClickListener(this::openHelpDialog);
  }

  private void setupRecyclerView(SimpleAdapter adapter) {
    NullSafeUtils.consumeIfPresent(adapter, this::setupAdapterViewHolders);
  }

  /**
   * Every row of this adapter emits its events tagged with DeliveryOptionHeaderComponent.
   */
  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable, DeliveryOptionHeaderComponent.class);
  }


  public void hidePromoDiscountInfo() {
    NullSafeUtils.consumeIfPresent(viewBinding.promoContainer, promoContainer -> promoContainer.setVisibility(View.GONE));
  }

  /**
   * Unlike the other hide methods, this one does not go through NullSafeUtils before touching the
   * binding.
   */
  public void hideSlotDates() {
    viewBinding.headerRecyclerView.setVisibility(View.GONE);
  }


  public void hideWetMarketInfo() {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.wetMarketText.setVisibility(View.GONE));
  }

  /**
   * The list is made visible before it is filled; the first call also creates and configures the
   * adapter through onAdapterCreated.
   */
  public void loadSlotDates(List<Date> dates, Date selectedDate, int index,
      String workingHourText) {
    viewBinding.headerRecyclerView.setVisibility(View.VISIBLE);
    NullSafeUtils.consumeIfPresent(
        onAdapterCreated(),
        adapter -> populateSlotTimes(dates, selectedDate, index, workingHourText, adapter));
  }

  /**
   * Creates and wires the adapter only on the first call and returns the same instance afterwards,
   * so the recycler view setup and view-holder registration run once.
   */
  public SimpleAdapter onAdapterCreated() {
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }


  /**
   * Shows the banner and sets its styled text and click listener each time it is called.
   */
  public void showPromoDiscountInfo(String message) {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindPromoDiscount(message, binding));
  }


  /**
   * Shows the notice and replaces its text on each call; hideWetMarketInfo reverses only the
   * visibility.
   */
  public void showWetMarketInfo(String message) {
    NullSafeUtils.consumeIfPresent(viewBinding.wetMarketText, textView -> {
      textView.setVisibility(View.VISIBLE);
      textView.setText(message);
    });
  }

  @Override
  public DeliveryOptionHeaderBinding getViewBinding(View view) {
    return DeliveryOptionHeaderBinding.bind(view);
  }
}
