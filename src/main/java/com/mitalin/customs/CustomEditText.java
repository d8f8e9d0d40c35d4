/*
 * Reports a released back key to an optional listener, using onKeyPreIme so the event is seen
 * before the input method handles it.
 */
package com.mitalin.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class CustomEditText extends AppCompatEditText {

    private BackPressedListener backPressedListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is checked, so one press gives one callback rather than one for down and
        // one for up.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)) {
            if (backPressedListener != null) backPressedListener.onBackPressed(this);
        }
        // The event still goes through normal key dispatch, and that result is returned.
        return super.dispatchKeyEvent(event);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    public interface BackPressedListener {
        void onBackPressed(CustomEditText view);
    }
}
