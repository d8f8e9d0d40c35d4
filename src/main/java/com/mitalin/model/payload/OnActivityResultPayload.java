/*
 * Bundles the result Intent, request code and result code of an activity result into one object;
 * all three are fixed by the constructor.
 */
package com.mitalin.model.payload;

import android.content.Intent;

/**
 * An activity result handed to a web page.
 */
public class OnActivityResultPayload {

    private Intent intent;

    private int requestCode;

    private int resultCode;

    /**
     * The order is intent, then request code, then result code; the two ints share a type, so
     * swapping them still compiles.
     */
    public OnActivityResultPayload(Intent intent, int requestCode, int resultCode) {
        this.intent = intent;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
