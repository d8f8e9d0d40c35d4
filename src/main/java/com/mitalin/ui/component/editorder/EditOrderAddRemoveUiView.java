/*
 * Shows an order's edit deadline and turns taps on two buttons into navigation intent events. Both
 * clicks emit on the EditOrderAddRemoveComponent channel, so subscribers keyed on that class
 * receive them. showEditTime formats the order's time limit with the order's time zone and writes
 * the result to the bound text view.
 */
package com.mitalin.ui.component.editorder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAddRemovePage;
import com.mitalin.ui.event.userinteractionevent.IntentOpenEditPage;
import com.mitalin.util2.DateUtils;

public class EditOrderAddRemoveUiView extends BaseUiView {

  @BindView(R.id.ui_view_edit_time_textview)
  AppCompatTextView tvEditTime;

  public EditOrderAddRemoveUiView(@NonNull View ui, @NonNull EventObservable eventObservable) {
    super(ui, eventObservable);
  }

  @OnClick(R.id.ui_view_add_new_items_button)
  public void onClickAddNewItems() {
    eventObservable.emit(EditOrderAddRemoveComponent.class, new IntentOpenAddRemovePage());
  }

  @OnClick(R.id.ui_view_edit_items_button)
  public void onClickEditItems() {
    eventObservable.emit(EditOrderAddRemoveComponent.class, new IntentOpenEditPage());
  }

  public void showEditTime(Order order) {
    // The time zone passed along with the limit is the order's own time_zone field, not a device
    // setting.
    String timeLimit  = DateUtils.formatFullDate(order.editOrderTimeLimit, order.time_zone);

    tvEditTime.setText(timeLimit);
  }
}
