/*
 * Shows the help options in a RecyclerView and holds the option the user picked until submit. The
 * adapter is created lazily on first use, which also sets up the list once. loadActionList resets
 * the rows and hides submit. loadSelectedPayload records the choice, passes it to the rows as
 * additional data and reveals submit. The submit click emits the stored payload on the component's
 * channel.
 */
package com.mitalin.ui.component.editorder.other;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.HelpOtherPayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;

import java.util.List;

public class EditOrderHelpOtherUiView extends BaseUiView {

  @VisibleForTesting
  public SimpleAdapter adapter;
  @VisibleForTesting
  public HelpOtherPayload selectedPayload;

  @BindView(R.id.ui_view_edit_order_help_other_text_container)
  RecyclerView textActionRecyclerView;
  @BindView(R.id.ui_view_edit_order_help_other_button)
  AppCompatButton submitButton;

  @BindDimen(R.dimen.xxx_micro)
  int rowSpacing;

  public EditOrderHelpOtherUiView(@NonNull View component,
      @NonNull EventObservable eventObservable) {
    super(component, eventObservable);
  }

  private void setupRecyclerView(SimpleAdapter adapter) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

    textActionRecyclerView.setLayoutManager(layoutManager);
    textActionRecyclerView.setAdapter(adapter);
    textActionRecyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, 0, 0, 0, rowSpacing));
    // Rows of this layout are built with HelpOtherActionViewHolder; addItems and
    // setAdditionalItems use the same layout key.
    adapter.addViewHolder(R.layout.item_edit_order_other_action, HelpOtherActionViewHolder.class);
  }

  public SimpleAdapter createAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  /**
   * Lazy creation guards setupRecyclerView, so the layout manager and the spacing decoration are
   * added only once; repeated decorations would stack the spacing.
   */
  public SimpleAdapter getAdapter() {
    if (adapter == null) {
      adapter = createAdapter();

      setupRecyclerView(adapter);
    }

    return adapter;
  }

  public void loadActionList(List<HelpOtherPayload> helpOtherPayloads) {
    // Submit stays hidden until a row is chosen, so in the normal flow selectedPayload is set
    // before onClickSubmit can be tapped.
    submitButton.setVisibility(View.GONE);
    getAdapter().removeAll();
    getAdapter().addItems(R.layout.item_edit_order_other_action, helpOtherPayloads);
    getAdapter().notifyDataSetChanged();
  }

  public void loadSelectedPayload(HelpOtherPayload helpOtherPayload) {
    selectedPayload = helpOtherPayload;

    submitButton.setVisibility(View.VISIBLE);
    getAdapter().setAdditionalItems(R.layout.item_edit_order_other_action, selectedPayload);
    getAdapter().notifyDataSetChanged();
  }

  @OnClick(R.id.ui_view_edit_order_help_other_button)
  public void onClickSubmit() {
    // selectedPayload is null if no row has been chosen since this view was created.
    eventObservable.emit(EditOrderHelpOtherComponent.class, new OnSubmitItem<>(selectedPayload));
  }

}
