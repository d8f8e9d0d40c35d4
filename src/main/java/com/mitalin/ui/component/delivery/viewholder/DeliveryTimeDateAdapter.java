/*
 * Supplies a list of dates to DeliveryOptionTimeViewHolder rows. The adapter owns the date list
 * and the selected date, and changing either one redraws every row. Each bind first hands the
 * holder a SelectedDatePayload with the selected date, its index in the list and the saved
 * locale's language, then binds the date itself.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.model.payload.SelectedDatePayload;

import java.util.Date;
import java.util.List;

public class DeliveryTimeDateAdapter
      extends RecyclerView.Adapter<DeliveryOptionTimeViewHolder> {
  private List<Date> dateList;
  private Date selectedDate;
  private EventObservable eventObservable;

  public DeliveryTimeDateAdapter(EventObservable eventObservable) {
    this.eventObservable = eventObservable;
  }

  @Override
  public int getItemCount() {
    // A list that has never been set counts as empty, so no row binds before setDateList.
    return dateList == null ? 0 : dateList.size();
  }

  public void selectDate(Date date) {
    selectedDate = date;
    notifyDataSetChanged();
  }

  public void setDateList(List<Date> dateList) {
    this.dateList = dateList;
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(@NonNull DeliveryOptionTimeViewHolder viewHolder, int i) {
    // indexOf uses Date.equals, so the selected date must equal a list entry to the millisecond.
    // Otherwise the index is -1, and the holder's divider rule treats position 0 as the row after
    // the selection.
    viewHolder.onBindAdditional(new SelectedDatePayload(selectedDate, dateList.indexOf(selectedDate),
          SharedPreferencesManager.getInstance().getLocale().getLanguage()));
    viewHolder.onBind(dateList.get(i));
  }

  @NonNull @Override
  public DeliveryOptionTimeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup,
      int i) {
    View view = LayoutInflater.from(viewGroup.getContext())
          .inflate(R.layout.item_delivery_option_time, viewGroup, false);
    // These holders get no scope class.
    return new DeliveryOptionTimeViewHolder(view, eventObservable, null);
  }
}
