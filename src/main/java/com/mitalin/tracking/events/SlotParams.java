package com.mitalin.tracking.events;

import androidx.annotation.NonNull;

import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.util2.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * Constructs slot params from passed list of slot and dates
 */
public class SlotParams extends BaseEventParams {

    /**
     * An empty slots list leaves selected_tab unset. Only the day of month is compared, so the
     * first date on the same day gets the tab. selected_tab is 1-based, so a match at index 2 gives
     * 3. No match leaves it unset.
     */
    private void putSelectedTab(List<Slot> slots, List<Date> dates, List filteredSlots) {
        if (slots.isEmpty()) return;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(slots.get(0).startTime);
        int selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < dates.size(); i++) {
            Date date = dates.get(i);
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (selectedDay == day) {
                put("selected_tab", i + 1);
                break;
            }
        }
    }

    @SuppressWarnings("UnusedParameters")
    private void putSelectedTabFor(final List<Slot> slots, List<Date> dates, final List filteredSlots) {

        // Runs only when dates is non-null.
        List dates1 = NullSafeUtils.consumeIfPresent(
                dates,
                (datesObj) -> putSelectedTab(slots, dates, datesObj)
        );
    }

    /**
     * hoursUntil returns 0 or at least 1, so the loop stops at the first available future slot.
     * With none, or with an empty list, available_slot is 0.
     */
    private void putAvailableSlot(List<Slot> slots) {
        int hours = 0;
        for (Slot slot: slots) {
            if (!slot.isAvailable()) continue;

            hours = hoursUntil(slot.startTime.getTime());
            if (hours > 0) break;
        }

        put("available_slot", hours);
    }

    /**
     * Offsets are plain day-of-month differences: today the 10th and a date on the 12th gives 2.
     * total_day_available counts every date.
     */
    private void putDayAvailable(List<Date> dates) {
        List<Integer> dayAvailable = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        int todayDay =  calendar.get(Calendar.DAY_OF_MONTH);
        for (Date date : dates) {
            calendar.setTime(date);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dayAvailable.add(day - todayDay);
        }

        put("day_available", dayAvailable);
        put("total_day_available", dates.size());
    }

    /**
     * An empty slots list leaves day_diff unset. day_diff is the first slot's day of month minus
     * today's.
     */
    private void putDayDiff(List<Slot> slots) {
        if (slots.isEmpty()) return;
        Calendar calendar = Calendar.getInstance();
        int todayDay = calendar.get(Calendar.DAY_OF_MONTH);
        Date startSlotDate = slots.get(0).startTime;
        calendar.setTime(startSlotDate);
        int slotDay = calendar.get(Calendar.DAY_OF_MONTH);
        put("day_diff", slotDay - todayDay);
    }

    /**
     * Unavailable slots count toward same_day_displayed_slot_count but not toward base, discount
     * or premium. Low level is checked before high level, so a slot matching both counts as
     * discount.
     */
    private void putSameDayCounts(List<? extends Slot> slots) {
        int sameDayDiscountCount = 0;
        int sameDayPremiumCount = 0;
        int sameDayBaseCount = 0;

        for (Slot slot : slots) {
            if (!slot.isAvailable()) {
                continue;
            }

            if (slot.isLowLevelSlot()) {
                sameDayDiscountCount++;
            } else if (slot.isHighLevelSlot()) {
                sameDayPremiumCount++;
            } else {
                sameDayBaseCount++;
            }
        }

        put("same_day_displayed_slot_count", slots.size());
        put("same_day_base_count", sameDayBaseCount);
        put("same_day_discount_count", sameDayDiscountCount);
        put("same_day_premium_count", sameDayPremiumCount);
        putSameDayPercentages(
                slots.size(),
                sameDayDiscountCount,
                sameDayPremiumCount,
                sameDayBaseCount
        );
    }

    private void putSameDayPercentages(
            int totalDisplayedSlots,
            int discountCount,
            int premiumCount,
            int baseCount
    ) {
        // 10 displayed slots with 1 discount, 1 premium and 2 base give available 0.40, base 0.50
        // and 0.25 each for the others. Zero totals give 0.00 instead of dividing by zero.
        int availableCount = discountCount + premiumCount + baseCount;
        double sameDayAvailablePercentage = totalDisplayedSlots > 0
                ? ((double) availableCount / totalDisplayedSlots)
                : 0.0;
        double discountPercentage = 0.0;
        double premiumPercentage = 0.0;
        double basePercentage = 0.0;

        if (availableCount > 0) {
            discountPercentage = discountCount / (double) availableCount;
            premiumPercentage = premiumCount / (double) availableCount;
            basePercentage = baseCount / (double) availableCount;
        }

        put(
                "same_day_slots_available_percentage",
                formatPercentage(sameDayAvailablePercentage)
        );
        put("same_day_base_percentage", formatPercentage(basePercentage));
        put("same_day_discount_percentage", formatPercentage(discountPercentage));
        put("same_day_premium_percentage", formatPercentage(premiumPercentage));
    }

    private void addAvailableSlot(List<Slot> slots) {
        NullSafeUtils.consumeIfPresent(
                slots,
                this::putAvailableSlot
        );
    }

    private void addDayAvailable(List<Date> dates) {
        NullSafeUtils.consumeIfPresent(
                dates,
                this::putDayAvailable
        );
    }

    private void addDayDiff(List<Slot> slots) {
        NullSafeUtils.consumeIfPresent(
                slots,
                this::putDayDiff
        );
    }

    private void addSelectedTab(List<Slot> slots, List<Date> dates) {
        NullSafeUtils.consumeIfPresent(
                slots,
                (slotsObj) -> putSelectedTabFor(slots, dates, slotsObj)
        );
    }

    /**
     * On-demand slots report 0 hours, 0 days and the current hour. free_delivery is true only for
     * the exact string "0.0", so "0" gives false. dynamic_slot_fee is written only when StringUtils.isNotEmpty holds
     * for the fee.
     */
    private void putSlotDetails(Slot slot) {
        put("slot", slot.isOnDemand() ? 0 : hoursUntil(slot.startTime.getTime()));
        put("slot_start", formatHour(slot.isOnDemand() ? new Date() : slot.startTime));
        put("slot_day", slot.isOnDemand() ? 0 : daysFromToday(slot.startTime));
        put("fleet_type", slot.fleetType);
        put("free_delivery", slot.shippingCost.equals("0.0"));
        if (slot.slotLevel != null && StringUtils.isNotEmpty(slot.slotLevel.getSlotFee()))
            put("dynamic_slot_fee", slot.slotLevel.getSlotFee());
    }

    private void addSlotDetails(@NonNull Slot slot) {
        NullSafeUtils.consumeIfPresent(
                slot,
                (slotObj) -> putSlotDetails(slotObj)
        );
    }

    /**
     * Constructor to construct set parameters
     * @param slots List of slots presented
     * @param dates List of dates presented
     */
    public SlotParams(List<Slot> slots, List<Date> dates) {
        // Each helper skips a null list, so missing slots or dates simply omit their keys.
        super();
        addAvailableSlot(slots);
        addDayDiff(slots);
        addDayAvailable(dates);
        setSameDayCounts(slots);
        addSelectedTab(slots, dates);
    }

    public SlotParams(List<Slot> slots, Slot slot) {
        super();
        addAvailableSlot(slots);
        addSlotDetails(slot);
        setSameDayCounts(slots);
    }

    /**
     * Rounds to two places and uses Locale.US so the decimal separator is always a dot; 0.6667
     * gives "0.67".
     */
    private String formatPercentage(double value) {
        return String.format(
                Locale.US,
                "%.2f",
                Math.round(value * 100.0) / 100.0
        );
    }

    /**
     * Gets the number of days between today and the given date
     * @param m date to compare with today
     * @return integer days between today and the date, abs for negative values
     */
    public static int daysFromToday(Date m) {
        // Both dates pass through normalizeDate with the same pattern before subtracting. abs
        // makes a past date count the same as a future one the same distance away.
        Date today = DateUtils.normalizeDate(new Date(), "MM/dd/yyyy");
        m = DateUtils.normalizeDate(m, "MM/dd/yyyy");
        long diff = Math.abs(today.getTime() - m.getTime());
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Formats hour into hour at default time
     * @param date date to format to hour format
     * @return string representing hour in 24 hour format
     */
    public static String formatHour(Date date) {
        // Pattern H gives the hour from 0 to 23 with no leading zero, so 9:30 gives "9" and 21:05
        // gives "21".
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getDefault());
        cal.setTime(date);
        Locale locale = Locale.getDefault();
        return new SimpleDateFormat("H", locale).format(cal.getTime());
    }

    /**
     * Gets hours left until date mills timestamp from current time
     * @param date date milliseconds
     * @return hours left till date from current time, or 0 if none are left
     */
    public static int hoursUntil(long date) {
        // Any part of an hour rounds up, so 90 minutes gives 2 and 10 minutes gives 1. Less than a
        // whole minute ahead, or any time in the past, gives 0.
        long diff = date - System.currentTimeMillis();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(diff);
        int left = 0;
        if (minutes > 0) {
            int hours = (int) TimeUnit.MILLISECONDS.toHours(diff);
            left = hours + 1;
        }
        return left;
    }

    public void setSameDayCounts(List<Slot> slots) {
        NullSafeUtils.consumeIfPresent(
                slots,
                this::putSameDayCounts
        );
    }

    /**
     * Written as given, null included, unlike the null-skipping setters elsewhere.
     */
    public void setDeliveryDiscountAmount(String deliveryDiscount) {
        put("delivery_discount_amount", deliveryDiscount);
    }

    public void setDeliveryDiscountApplied(boolean deliveryDiscountApplied) {
        put("delivery_discount_applied", deliveryDiscountApplied);
    }

}
