/*
 * Butterknife-bound view for a delivery time screen. It holds a horizontal date list, a vertical
 * slot list with a shimmer placeholder and an empty-state view, and an operation-message
 * container. Each of the two adapters is created on first use, and that first use also attaches it
 * to its recycler view. The slot area has three states, loading, loaded and empty, set by
 * loadProgressSlotTime, loadSlotTime and showEmptyState; each shows one of the three views and
 * hides the other two. The chosen date, slot and lists are kept in fields that are open to tests
 * as well as passed on.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.delivery.viewholder.DeliveryTimeDateAdapter;
import com.mitalin.ui.component.delivery.viewholder.DeliveryTimeSlotAdapter;

import java.util.Date;
import java.util.List;

public class DeliveryTimeUiView extends BaseUiView {
  @BindView(R.id.ui_view_delivery_progress_slot_time)
  protected ShimmerFrameLayout progressSlotTime;

  /**
   * otherwise = 4 is VisibleForTesting.PROTECTED: outside tests, these public fields are to be
   * used as if they were protected.
   */
  @VisibleForTesting(otherwise = 4)
  public List<Date> dateList;

  @VisibleForTesting(otherwise = 4)
  public Date selectedDate;

  @VisibleForTesting(otherwise = 4)
  public Slot selectedSlot;

  @VisibleForTesting(otherwise = 4)
  public List<Slot> slotList;

  @BindView(R.id.ui_view_delivery_slot_date)
  @VisibleForTesting(otherwise = 4)
  public RecyclerView slotDateList;

  @BindView(R.id.ui_view_delivery_slot_time)
  @VisibleForTesting(otherwise = 4)
  public RecyclerView slotTimeList;

  @BindView(R.id.ui_view_operation_message_textview)
  public AppCompatTextView tvOperationMessage;

  @BindView(R.id.ui_view_container_wet_market_info)
  public LinearLayout containerOperationMessage;

  @BindView(R.id.ui_view_delivery_empty_state)
  protected View emptyStateView;
  /**
   * Both adapters stay null until their getter is first called.
   */
  private DeliveryTimeDateAdapter dateAdapter;
  private DeliveryTimeSlotAdapter timeAdapter;

  public DeliveryTimeUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * Overridable factory, so a subclass or test can supply its own adapter before the lazy getter
   * wires it.
   */
  protected DeliveryTimeDateAdapter createDateAdapter() {
    return new DeliveryTimeDateAdapter(eventObservable);
  }

  protected DeliveryTimeSlotAdapter createTimeAdapter() {
    return new DeliveryTimeSlotAdapter(eventObservable);
  }

  /**
   * Creates the adapter and attaches it to slotDateList on the first call only; selectDate reaches
   * this too, so selecting a date before any dates arrive still sets up the list.
   */
  @VisibleForTesting
  protected DeliveryTimeDateAdapter getSlotDateAdapter() {
    if (dateAdapter == null) {
      dateAdapter = createDateAdapter();
      setupSlotDateList(dateAdapter);
    }
    return dateAdapter;
  }

  /**
   * Same lazy pattern as the date adapter; selectSlot is the only caller shown.
   */
  @VisibleForTesting
  protected DeliveryTimeSlotAdapter getSlotTimeAdapter() {
    if (timeAdapter == null) {
      timeAdapter = createTimeAdapter();
      setupSlotTimeList(timeAdapter);
    }
    return timeAdapter;
  }

  /**
   * Package-private so DeliveryTimeComponent in the same package can call it.
   */
  void hideOperationMessageInfo() {
    containerOperationMessage.setVisibility(View.GONE);
  }

  /**
   * Loading state: the shimmer is shown and both the list and the empty view are hidden.
   */
  public void loadProgressSlotTime() {
    emptyStateView.setVisibility(View.GONE);
    progressSlotTime.setVisibility(View.VISIBLE);
    slotTimeList.setVisibility(View.GONE);
  }

  public void loadSlotDates(List<Date> dateList) {
    this.dateList = dateList;
    getSlotDateAdapter().setDateList(dateList);
  }


  /**
   * Loaded state: the list is kept in slotList and the slot list replaces the shimmer and empty
   * view.
   */
  public void loadSlotTime(List<Slot> slotList) {
    this.slotList = slotList;
    emptyStateView.setVisibility(View.GONE);
    progressSlotTime.setVisibility(View.GONE);
    slotTimeList.setVisibility(View.VISIBLE);
  }

  public void selectDate(Date date) {
    selectedDate = date;
    getSlotDateAdapter().selectDate(date);
  }

  public void selectSlot(Slot slot) {
    selectedSlot = slot;
    getSlotTimeAdapter().selectSlot(slot);
  }

  /**
   * Dates scroll horizontally, not reversed, and changes are animated by the default item
   * animator.
   */
  protected void setupSlotDateList(DeliveryTimeDateAdapter adapter) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false);
    slotDateList.setLayoutManager(layoutManager);
    slotDateList.setItemAnimator(new DefaultItemAnimator());
    slotDateList.setAdapter(adapter);
  }

  /**
   * Slots use the default vertical layout with the default change animations.
   */
  protected void setupSlotTimeList(DeliveryTimeSlotAdapter adapter) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    slotTimeList.setLayoutManager(layoutManager);
    slotTimeList.setItemAnimator(new DefaultItemAnimator());
    slotTimeList.setAdapter(adapter);
  }

  /**
   * Empty state: hides the shimmer and the list so only the empty view remains.
   */
  public void showEmptyState() {
    emptyStateView.setVisibility(View.VISIBLE);
    progressSlotTime.setVisibility(View.GONE);
    slotTimeList.setVisibility(View.GONE);
  }

  /**
   * Package-private like hideOperationMessageInfo; the text is set before the container becomes
   * visible.
   */
  void showOperationMessageInfo(String text) {
    tvOperationMessage.setText(text);
    containerOperationMessage.setVisibility(View.VISIBLE);
  }
}
