package com.calveria.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calveria.android.IdRes;
import com.calveria.android.LayoutRes;

/**
 * Blocking screen that back press and outside touches cannot dismiss.
 */
public class InternalBlockedDialog extends Activity {

  public static String EXTRA_TITLE = "title";
  public static String EXTRA_BODY = "body";
  boolean finishOnStop = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.blocked_dialog);
    TextView titleTextView = (TextView) findViewById(IdRes.title);
    TextView bodyTextView = (TextView) findViewById(IdRes.body);

    setFinishOnTouchOutside(false);

    // Missing or empty extras keep the layout's default text.
    if (getIntent() != null) {
      if (getIntent().getStringExtra(EXTRA_TITLE) != null &&
              getIntent().getStringExtra(EXTRA_TITLE).length() > 0
      ) {
        titleTextView.setText(getIntent().getStringExtra(EXTRA_TITLE));
      }
      if (getIntent().getStringExtra(EXTRA_BODY) != null &&
              getIntent().getStringExtra(EXTRA_BODY).length() > 0
      ) {
        bodyTextView.setText(getIntent().getStringExtra(EXTRA_BODY));
      }
      // With an intent present this defaults to false; without one, finishOnStop stays true.
      finishOnStop = getIntent().getBooleanExtra("quit_on_stop", false);
    }
  }


  @Override
  public void onBackPressed() {
    // back pressed disabled
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Delivering an intent with "quit" set to the running activity closes it.
    if (intent.getBooleanExtra("quit", false)) {
      finish();
    }
  }

  @Override
  protected void onStop() {
    if (finishOnStop) {
      // Newest API first: finishAndRemoveTask from API 21, finishAffinity from API 16, and plain
      // finish before that.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        finishAndRemoveTask();
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        finishAffinity();
      } else {
        finish();
      }
    }

    super.onStop();
  }
}
