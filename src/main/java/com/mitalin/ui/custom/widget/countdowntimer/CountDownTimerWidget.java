/*
 * Text view that counts down to zero. showCountDownTimer converts the time to milliseconds, shows
 * it at once and starts a one-second CountDownTimer whose ticks and finish redraw the text. The
 * timer is cancelled on a restart, on stopCountDown and when the view is detached from the window.
 */
package com.mitalin.ui.custom.widget.countdowntimer;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS and counts it down each second to 00:00:00.
 */
public class CountDownTimerWidget extends AppCompatTextView {

  private CountDownTimer countDownTimer;

  public CountDownTimerWidget(Context context) {
    super(context);
  }

  public CountDownTimerWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Starts counting down from the time given, replacing a count-down already running.
   */
  public void showCountDownTimer(int hours, int minutes, int seconds) {
    stopCountDown();
    // Long multipliers keep large inputs from overflowing int; for example, 1 h 2 min 3 s gives
    // 3723000 ms.
    long millis = ((hours * 60L + minutes) * 60L + seconds) * 1000L;
    showTime(millis);
    countDownTimer = new CountDownTimer(millis, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        showTime(millisUntilFinished);
      }

      @Override
      public void onFinish() {
        showTime(0);
      }
    }.start();
  }

  public void stopCountDown() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  private void showTime(long millis) {
    // Rounds up to whole seconds, so 59001 ms shows 00:01:00 and only 0 ms shows 00:00:00.
    long totalSeconds = (millis + 999) / 1000;
    setText(String.format(Locale.US, "%02d:%02d:%02d",
        totalSeconds / 3600, totalSeconds / 60 % 60, totalSeconds % 60));
  }

  @Override
  protected void onDetachedFromWindow() {
    stopCountDown();
    super.onDetachedFromWindow();
  }
}
