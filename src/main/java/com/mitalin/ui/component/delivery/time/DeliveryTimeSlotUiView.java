/*
 * Shows the delivery date and time lists for slot picking and scrolls each list to the current
 * selection once it loads. After dates load, the date list scrolls to the entry whose day of month
 * matches selectedDate. After slots load, the adapter gets them with false as its flag, and the
 * time list scrolls to the slot sharing the selected slot's day and hour. The fields selectedDate,
 * dateList, slotList and selectedSlot come from the base class.
 */
package com.mitalin.ui.component.delivery.time;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.delivery.DeliveryTimeUiView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DeliveryTimeSlotUiView extends DeliveryTimeUiView {

  public DeliveryTimeSlotUiView(@NonNull View attachedView, @NonNull EventObservable eventObservable) {
    super(attachedView, eventObservable);
  }

  private void setDateScrollPosition() {
    Calendar selectedCalendar = Calendar.getInstance();
    selectedCalendar.setTime(selectedDate);

    // Only the day of month is compared; for example, a selected date on the 5th matches any list
    // entry that falls on a 5th.
    int selectedDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
    for (int i = 0; i < dateList.size(); i++) {
      Calendar itemCalendar = Calendar.getInstance();
      itemCalendar.setTime(dateList.get(i));

      if (selectedDay == itemCalendar.get(Calendar.DAY_OF_MONTH)) {
        // The loop continues past a match, so when several entries match, the last one sets the
        // position.
        slotDateList.scrollToPosition(i);
      }
    }
  }

  private void setSlotScrollPosition(Slot selectedSlot) {
    if (selectedSlot != null) {
      Calendar selectedTime = Calendar.getInstance();
      selectedTime.setTime(selectedSlot.startTime);

      int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
      // Calendar.DATE is the same field as DAY_OF_MONTH, so slots match on day plus hour and
      // minutes are ignored; for example, a selected 10:15 slot on the 5th matches both 10:00 and
      // 10:30 on the 5th.
      int day = selectedTime.get(Calendar.DATE);
      for (int i = 0; i < slotList.size(); i++) {
        Calendar itemCalendar = Calendar.getInstance();
        itemCalendar.setTime(slotList.get(i).startTime);

        int slotHour = itemCalendar.get(Calendar.HOUR_OF_DAY);
        int itemDay = itemCalendar.get(Calendar.DATE);

        if (day == itemDay && hour == slotHour) {
          slotTimeList.scrollToPosition(i);
        }
      }
    } else {
      // With no selected slot, the time list goes back to the top.
      slotTimeList.scrollToPosition(0);
    }
  }

  @Override public void loadSlotDates(List<Date> dates) {
    super.loadSlotDates(dates);
    setDateScrollPosition();
  }

  @Override public void loadSlotTime(List<Slot> slots) {
    super.loadSlotTime(slots);
    getSlotTimeAdapter().setSlotTime(slots, false);
    // Scrolling runs last, after the base class and the adapter have both received the new slots.
    setSlotScrollPosition(selectedSlot);
  }

}
