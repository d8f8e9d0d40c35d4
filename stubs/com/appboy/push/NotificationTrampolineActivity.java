package com.appboy.push;

import android.app.Activity;

/** Plain stand-in for the marketing SDK's push trampoline screen: it is never started here. */
public class NotificationTrampolineActivity extends Activity {
}
