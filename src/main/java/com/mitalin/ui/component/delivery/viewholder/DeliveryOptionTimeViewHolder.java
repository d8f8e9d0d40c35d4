/*
 * Shows one date as a row and emits that date when tapped. onBindAdditional stores the selected
 * date, its list position and the display language, and it must run before onBind, which reads all
 * three. onBind formats the day and date labels, then onDateSelected styles the row as selected or
 * not. It also hides the divider when the row is first or comes directly after the selected date.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.DeliveryOptionTimeBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.SelectedDatePayload;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.userinteractionevent.IntentOpenDeliveryTime;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DeliveryOptionTimeViewHolder
      extends BaseViewHolderBinding<Date, DeliveryOptionTimeBinding> {

  private String displayLanguage;
  private Date dateSelected;
  private Integer selectedDatePosition;

  public DeliveryOptionTimeViewHolder(@NonNull View view, EventObservable eventObservable,
      Class scope) {
    super(view, eventObservable, scope);
  }

  public void onBindAdditional(SelectedDatePayload payload) {
    dateSelected = payload.getSelectedDate();
    selectedDatePosition = payload.getSelectedDatePosition();
    displayLanguage = payload.getDisplayLanguage();
  }

  @Override
  public void onBind(@NonNull Date date) {
    super.onBind(date);
    // English uses the short weekday name, other languages the full one. The text is split at its
    // first comma only, so "Mon, 05 June" gives "Mon" and " 05 June". Index 1 is read, so the
    // formatted text must contain a comma.
    String displayDate = "EEE, dd MMMM";
    if (!displayLanguage.equalsIgnoreCase("en")) {
      displayDate = "EEEE, dd MMMM";
    }
    String[] formattedDate = DateUtils.formatDate(date, displayDate).split(",", 2);

    // For today and tomorrow the weekday is replaced by the localized word, and the date part is
    // kept.
    if (DateUtils.isToday(date)) {
      setDates(getContext().getString(R.string.today), formattedDate[1]);
    } else if (DateUtils.isTomorrow(date)) {
      setDates(getContext().getString(R.string.tomorrow), formattedDate[1]);
    } else {
      setDates(formattedDate[0], formattedDate[1]);
    }
    onDateSelected(date);
  }

  public void onDateSelected(Date date) {

    Calendar calendarDate = Calendar.getInstance();
    Calendar dateChecked = Calendar.getInstance();
    calendarDate.setTime(date);
    // With no selection, dateChecked keeps the current time, so the row whose day of month matches
    // today is styled as selected.
    if (dateSelected != null) {
      dateChecked.setTime(dateSelected);
    }
    // Only the DAY_OF_MONTH fields of the two calendars are compared.
    boolean isSelected = calendarDate.get(Calendar.DAY_OF_MONTH) == dateChecked
          .get(Calendar.DAY_OF_MONTH);
    // setSelectedState runs before the divider rule below. applySelectedState makes the divider
    // visible on every unselected row, so running it afterwards would undo the hiding.
    setSelectedState(isSelected);

    // No divider on the first item or right after the selected date
    if (getItemPosition() == 0 || getItemPosition() == (selectedDatePosition + 1)) {
      viewBinding.divider.setVisibility(View.GONE);
    }
  }

  @Override
  public void onItemClick() {
    eventObservable.emit(eventTag, new IntentOpenDeliveryTime(item));
  }

  @Override
  public DeliveryOptionTimeBinding getViewBinding(View view) {
    return DeliveryOptionTimeBinding.bind(view);
  }

  @VisibleForTesting
  public void setSelectedState(boolean isSelected) {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> applySelectedState(isSelected, binding));
  }

  private void applySelectedState(boolean isSelected, DeliveryOptionTimeBinding binding) {
    binding.divider.setVisibility(isSelected ? View.GONE : View.VISIBLE);
    binding.deliveryOptionTimeContainer.setSelected(isSelected);
    binding.dayText
          .setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.hf_grey_100));
    // Selected rows use hf_title_5 for the day label and others use hf_title_10. The colour is set
    // before setTextAppearance here, so a colour defined in the style takes effect.
    binding.dayText.setTextAppearance(getContext(),
          isSelected ? R.style.hf_title_5 : R.style.hf_title_10);
    binding.dateText
          .setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.hf_grey_100));
    binding.dateText.setTextAppearance(getContext(), R.style.hf_title_8);

    binding.selectedView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
  }

  private void setDates(String day, String date) {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
      binding.dayText.setText(day);
      binding.dateText.setText(date);
    });
  }
}
