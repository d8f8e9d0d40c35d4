package com.mitalin.util2;

import android.content.Context;

import com.mitalin.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date formatting and day comparisons for slots and orders. Formats take the order's time zone
 * where one is given (null means the device's); day comparisons use the device's calendar.
 */
public final class DateUtils {

  private DateUtils() {
  }

  private static SimpleDateFormat format(String pattern, Locale locale, String timeZone) {
    SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
    if (timeZone != null) format.setTimeZone(TimeZone.getTimeZone(timeZone));
    return format;
  }

  public static String formatDate(Date date, String pattern) {
    return format(pattern, Locale.getDefault(), null).format(date);
  }

  /** For example "05 June 2024, 14:30". */
  public static String formatFullDate(Date date, String timeZone) {
    return format("dd MMMM yyyy, HH:mm", Locale.getDefault(), timeZone).format(date);
  }

  /** For example "10:00-12:00". */
  public static String formatTimeRange(Date start, Date end, Locale locale, String timeZone) {
    return format("HH:mm", locale, timeZone).format(start) + "-"
        + format("HH:mm", locale, timeZone).format(end);
  }

  /** The start's date in datePattern, then the hour range, e.g. "Mar 05, 10:00-12:00". */
  public static String formatHourRange(Date start, Date end, Locale locale, String timeZone,
      String datePattern) {
    return format(datePattern, locale, timeZone).format(start)
        + formatTimeRange(start, end, locale, timeZone);
  }

  /** "Today", "Tomorrow", else the date as "dd MMM". */
  public static String formatDateLabel(Context context, Date date, String timeZone) {
    if (isToday(date)) return context.getString(R.string.today);
    if (isTomorrow(date)) return context.getString(R.string.tomorrow);
    return format("dd MMM", Locale.getDefault(), timeZone).format(date);
  }

  /** The date cut to what pattern keeps, e.g. the day for "MM/dd/yyyy". */
  public static Date normalizeDate(Date date, String pattern) {
    SimpleDateFormat format = format(pattern, Locale.US, null);
    try {
      return format.parse(format.format(date));
    } catch (ParseException e) {
      return date;
    }
  }

  /** The first of dates on the same day as date, or null. */
  public static Date findMatchingDate(List<Date> dates, Date date) {
    if (dates == null || date == null) return null;
    for (Date candidate : dates) {
      if (isSameDay(candidate, date)) return candidate;
    }
    return null;
  }

  public static boolean isToday(Date date) {
    return isDaysFromToday(date, 0);
  }

  public static boolean isTomorrow(Date date) {
    return isDaysFromToday(date, 1);
  }

  public static boolean isYesterday(Date date) {
    return isDaysFromToday(date, -1);
  }

  public static boolean isWithinOneDay(Date first, Date second) {
    if (first == null || second == null) return false;
    return Math.abs(first.getTime() - second.getTime()) <= TimeUnit.DAYS.toMillis(1);
  }

  public static boolean isOlderThanDays(Date date, long days) {
    return date != null && System.currentTimeMillis() - date.getTime() > TimeUnit.DAYS.toMillis(days);
  }

  private static boolean isDaysFromToday(Date date, int days) {
    if (date == null) return false;
    Calendar day = Calendar.getInstance();
    day.add(Calendar.DAY_OF_YEAR, days);
    return isSameDay(day.getTime(), date);
  }

  private static boolean isSameDay(Date first, Date second) {
    Calendar a = Calendar.getInstance();
    a.setTime(first);
    Calendar b = Calendar.getInstance();
    b.setTime(second);
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
        && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
  }
}
