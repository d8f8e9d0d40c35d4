/*
 * Manages one vertical delivery-option list. It can hold an optional on-demand section at the top,
 * a title plus one slot row, and a scheduled section below it. The scheduled section shows slot
 * rows, seven loading placeholders or a single empty-state card. The adapter is created lazily
 * through onAdapterCreated, which also attaches the layout manager, item decoration and
 * view-holder types. Stored payloads and the flags isOnDemandLoaded, isOnDemandSlotShown,
 * isSlotListLoaded and isEmptyContainerShow record what is in the list, so repeated calls update
 * or remove rows instead of duplicating them. showLoadingSlotList clears the slot flags so that
 * the next showSlotList is accepted.
 */
package com.mitalin.ui.component.delivery;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.binding.DeliveryOptionRecyclerBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.EmptyStatePayload;
import com.mitalin.model.payload.TitleViewHolderPayload;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.delivery.viewholder.DeliveryOptionSlotViewHolder;
import com.mitalin.ui.component.delivery.viewholder.DeliveryOptionTitleViewHolder;
import com.mitalin.ui.viewholder.EmptyStateViewHolder;
import com.mitalin.ui.viewholder.LoadingViewHolder;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.DateUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class DeliveryOptionUiView extends BaseUiViewBinding<DeliveryOptionRecyclerBinding> {

  /**
   * The last on-demand slot given to addOnDemandSection, kept so hideOnDemand can act on the same
   * section.
   */
  Slot onDemandSlot;

  /**
   * Title of the on-demand section; removeOnDemandItems finds that section's rows by comparing
   * against it with equals.
   */
  TitleViewHolderPayload onDemandTitlePayload;

  /**
   * Set once the schedule title has been added; while it is non-null, addSlotItems never adds
   * another schedule title.
   */
  TitleViewHolderPayload scheduleTitlePayload;

  /**
   * check if on demand already exist in the list.
   */
  boolean isOnDemandLoaded;

  /**
   * True once the on-demand slot row is in the list, so a later load updates that row instead of
   * inserting a second one.
   */
  private boolean isOnDemandSlotShown;

  /**
   * The last list passed to addSlotItems; addLoadingItems checks it to decide whether slot rows or
   * the empty-state card must be cleared.
   */
  private List<Slot> slotList;
  /**
   * Payload of the single loading row placed under the on-demand title in addLoadingItems.
   */
  private static final int LOADING_ITEM = 7;
  /**
   * True while the empty-state card is in the list, so an empty result does not add a second card.
   */
  boolean isEmptyContainerShow;
  /**
   * True after slots were added; showSlotList ignores calls until addLoadingItems resets it.
   */
  boolean isSlotListLoaded;
  private SimpleAdapter adapter;

  public DeliveryOptionUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * add on demand section
   */
  private void addOnDemandSection(TitleViewHolderPayload onDemandTitlePayload, Slot availableSlot,
      SimpleAdapter adapter) {
    // The new payload is stored before removeOnDemand runs, so a leading title equal to it is
    // removed before the title is inserted again at position 0.
    this.onDemandTitlePayload = onDemandTitlePayload;
    this.onDemandSlot = availableSlot;
    removeOnDemand(onDemandSlot);
    adapter.addItem(R.layout.item_delivery_option_title, 0, onDemandTitlePayload);
    // The title is always shown. The slot row is only shown when the slot is available, and it is
    // updated in place if its row was already added.
    if (onDemandSlot.isAvailable()) {
      if (!isOnDemandSlotShown) {
        adapter.addItem(R.layout.item_delivery_option_slot, 1, onDemandSlot);
        isOnDemandSlotShown = true;
      } else {
        adapter.updateItem(R.layout.item_delivery_option_slot, onDemandSlot);
      }
    }
    // A full refresh covers both the title insertion and any slot insertion or update above.
    adapter.notifyDataSetChanged();
    // Set even when the slot is unavailable. This lets hideOnDemand remove the section.
    isOnDemandLoaded = true;
  }

  private void configureRecyclerView(LinearLayoutManager layoutManager, SimpleAdapter adapter,
      RecyclerView recyclerView) {
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setAdapter(adapter);
    // Titles use the xxxx_tiny dimension, content rows tiny, and both sides xx_tiny.
    recyclerView.addItemDecoration(new DeliveryOptionItemDecoration(bindDimens(R.dimen.xxxx_tiny),
        bindDimens(R.dimen.tiny),
        bindDimens(R.dimen.xx_tiny)));
  }

  /**
   * The loop only continues while the row at i equals the on-demand title, so normally it removes
   * just the title at the top plus the row that slides into its place. That row is removed if it
   * is a loading row, or a slot row when isOnDemandLoaded is false. Example: [title, loading,
   * scheduleTitle] becomes [scheduleTitle], while [title, slot] with isOnDemandLoaded true keeps
   * the slot row.
   */
  private void removeOnDemandItems(SimpleAdapter adapter) {
    for (int i = 0;
         i < adapter.getItemCount() && adapter.getItem(i).equals(onDemandTitlePayload);
         i++) {
      adapter.removeItem(i);
      if (i < adapter.getItemCount()
          && ((adapter.getItemViewType(i) == R.layout.item_delivery_option_slot && !isOnDemandLoaded)
          || adapter.getItemViewType(i) == R.layout.item_horizontal_linear_loading)) {
        adapter.removeItem(i);
      }
    }
  }

  /**
   * One payload for each of the seven placeholder rows added by addLoadingItems.
   */
  private List<Integer> getLoadingList() {
    return Arrays.asList(0, 1, 2, 3, 4, 5, 6);
  }

  /**
   * The default LinearLayoutManager scrolls vertically. All four row types are registered here,
   * before any item of those types is added.
   */
  private void registerViewHolders(SimpleAdapter adapter) {
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
    NullSafeUtils.consumeIfPresent(viewBinding.recyclerView,
        recyclerView -> configureRecyclerView(linearLayoutManager, adapter, recyclerView));
    adapter.addViewHolder(R.layout.item_delivery_option_title,
        DeliveryOptionTitleViewHolder.class);
    adapter.addViewHolder(R.layout.item_delivery_option_slot,
        DeliveryOptionSlotViewHolder.class);
    adapter.addViewHolder(R.layout.item_horizontal_linear_loading,
        LoadingViewHolder.class);
    adapter.addViewHolder(R.layout.item_empty_state, EmptyStateViewHolder.class);
  }


  /**
   * Any shown slots are stripped first; otherwise, if the list is not empty, a trailing
   * empty-state card is removed. Seven loading rows are then appended. The on-demand title and one
   * loading row go back to positions 0 and 1 only if that title is known, the on-demand load has
   * not failed, and the section is not already loaded. Both flags are reset, so the next
   * showSlotList is accepted and may show a new empty card.
   */
  private void addLoadingItems(boolean isOnDemandFailed, SimpleAdapter adapter) {
    if (CollectionUtils.isNotEmpty(slotList)) {
      removeItemsWithViewType(R.layout.item_delivery_option_slot);
    } else if (adapter.getItemCount() > 0) {
      removeItemsWithViewType(R.layout.item_empty_state);
    }
    adapter.addItems(R.layout.item_horizontal_linear_loading,
        getLoadingList());
    if (onDemandTitlePayload != null && !isOnDemandFailed && !isOnDemandLoaded) {
      adapter.addItem(R.layout.item_delivery_option_title, 0, onDemandTitlePayload);
      adapter.addItem(R.layout.item_horizontal_linear_loading, 1,
          LOADING_ITEM);
    }
    isSlotListLoaded = false;
    isEmptyContainerShow = false;
    adapter.notifyDataSetChanged();
  }

  private void addSlotItems(@Nullable TitleViewHolderPayload titleViewHolderPayload,
      @NonNull List<Slot> slotList, @Nullable Slot onDemandSlot, @Nullable Date selectedDate,
      SimpleAdapter adapter) {
    // Only a trailing run of loading rows is removed, so placeholders under the on-demand title at
    // the top stay.
    removeItemsWithViewType(R.layout.item_horizontal_linear_loading);
    if (scheduleTitlePayload == null && titleViewHolderPayload != null) {
      adapter.addItem(R.layout.item_delivery_option_title, titleViewHolderPayload);
      scheduleTitlePayload = titleViewHolderPayload;
    }
    this.slotList = slotList;
    // A non-empty list removes any trailing empty card and appends the slots; the on-demand slot,
    // when given, is passed to addItems as an extra argument.
    if (CollectionUtils.isNotEmpty(this.slotList)) {
      removeItemsWithViewType(R.layout.item_empty_state);
      if (onDemandSlot == null) {
        adapter.addItems(R.layout.item_delivery_option_slot,
            this.slotList);
      } else {
        adapter.addItems(R.layout.item_delivery_option_slot,
            this.slotList,
            onDemandSlot);
      }
      isEmptyContainerShow = false;
      isSlotListLoaded = true;
    } else if (!isEmptyContainerShow) {
      String dateText;
      // Example: a date that is neither today nor tomorrow is formatted as "05 March" and
      // lower-cased to "05 march" inside the no_more_slots_for text. A null title payload instead
      // selects the store-closed text and hint.
      if (DateUtils.isToday(selectedDate)) {
        dateText = getContext().getString(R.string.today);
      } else if (DateUtils.isTomorrow(selectedDate)) {
        dateText = getContext().getString(R.string.tomorrow);
      } else {
        dateText = DateUtils.formatDate(selectedDate, "dd MMMM");
      }
      String emptyText = titleViewHolderPayload != null
          ? getContext().getString(R.string.no_more_slots_for, dateText.toLowerCase())
          : getContext().getString(R.string.this_store_is_closed);
      adapter.addItem(R.layout.item_empty_state, new EmptyStatePayload(
          emptyText,
          titleViewHolderPayload != null ? R.string.all_scheduled_slots_offered_by_this_store_are_already_taken_today
              : R.string.opening_hours_may_be_affected_by_holidays_or_other_exceptional_circumstances_please_check_back_later,
          R.drawable.ic_cloud_10x));
      isEmptyContainerShow = true;
    } else {
      // The empty card is already shown and nothing changed, so no refresh is issued.
      return;
    }
    adapter.notifyDataSetChanged();
  }

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable, DeliveryOptionComponent.class);
  }

  /**
   * Clearing isOnDemandLoaded before the removal makes removeOnDemandItems drop the slot row under
   * the title as well; if the section was never loaded this does nothing.
   */
  public void hideOnDemand() {
    if (isOnDemandLoaded) {
      isOnDemandLoaded = false;
      isOnDemandSlotShown = false;
      removeOnDemand(onDemandSlot);
    }
  }


  public void loadOnDemand(@NonNull Slot onDemandSlot, TitleViewHolderPayload payload) {
    NullSafeUtils.consumeIfPresent(onAdapterCreated(),
        adapter -> addOnDemandSection(payload, onDemandSlot, adapter));
  }


  /**
   * Every path that changes rows goes through here, so the first change also sets up the recycler
   * view.
   */
  public SimpleAdapter onAdapterCreated() {
    if (adapter == null) {
      adapter = createAdapter();
      setupRecyclerView(adapter);
    }
    return adapter;
  }

  /**
   * Walks back from the last row and stops at the first row of another type, so only a trailing
   * run is removed. Example: for [title, slot, slot, empty] with the slot type, nothing is removed
   * because the last row is the empty card.
   */
  void removeItemsWithViewType(@LayoutRes int viewType) {
    NullSafeUtils.consumeIfPresent(onAdapterCreated(), adapter -> {
      for (int i = adapter.getItemCount() - 1; i >= 0 && adapter.getItemViewType(i) == viewType;
           i--) {
        adapter.removeItem(i);
      }
    });
  }

  void removeOnDemand(@Nullable Slot onDemandSlot) {
    NullSafeUtils.consumeIfPresent(onAdapterCreated(), adapter -> removeOnDemandItems(adapter));
  }

  public void setupRecyclerView(@NonNull SimpleAdapter adapter) {
    NullSafeUtils.consumeIfPresent(adapter, this::registerViewHolders);
  }

  public void showLoadingSlotList(boolean isOnDemandFailed) {
    NullSafeUtils.consumeIfPresent(onAdapterCreated(),
        adapter -> addLoadingItems(isOnDemandFailed, adapter));
  }

  /**
   * add TitleViewHolderPayload for show schedule section only once.
   *
   * @param titleViewHolderPayload TitleViewHolderPayload will be use for show section.
   * @param slotList slots S list will be show in delivery option screen.
   * @param onDemandSlot if slot on demand is available we show on demand section too.
   * @param selectedDate selected date user pick.
   */
  public void showSlotList(@NonNull List<Slot> slotList,
      @Nullable TitleViewHolderPayload titleViewHolderPayload, @Nullable Slot onDemandSlot,
      @Nullable Date selectedDate) {
    // Repeat calls are ignored until showLoadingSlotList clears isSlotListLoaded.
    if (!isSlotListLoaded) {
      NullSafeUtils.consumeIfPresent(onAdapterCreated(),
          adapter -> addSlotItems(titleViewHolderPayload, slotList, onDemandSlot,
              selectedDate, adapter));
      // The scroll target is the on-demand slot's row. It is found in slotList by matching start
      // and end times, and its adapter index is the row count minus the number of slots from that
      // match to the end, with slots assumed to be the last rows. Example: 12 rows and 8 slots
      // with a match at index 3 give 12 - 5 = 7. With no on-demand slot or no match, the list
      // scrolls to 0.
      int selectIndex = 0;
      if (onDemandSlot != null) {
        int remainingItem = 0;
        for (int i = 0; i < slotList.size(); i++) {
          if (slotList.get(i).startTime.equals(onDemandSlot.startTime) && slotList.get(
              i).endTime.equals(onDemandSlot.endTime)) {
            remainingItem = slotList.size() - i;
            break;
          }
        }
        if (remainingItem > 0) {
          int fullItem = onAdapterCreated().getItemCount();
          selectIndex = fullItem - remainingItem;
        }
      }
      int scrollTo = selectIndex;
      NullSafeUtils.consumeIfPresent(viewBinding.recyclerView,
          recyclerView -> recyclerView.smoothScrollToPosition(scrollTo));
    }
  }

  @Override
  protected DeliveryOptionRecyclerBinding getViewBinding(View view) {
    return DeliveryOptionRecyclerBinding.bind(view);
  }
}
