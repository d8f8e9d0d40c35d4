/*
 * Copies the "url_tnc" and "isHomeScreen" extras onto the terms activity after the base binding
 * runs.
 */
package com.mitalin.ui.module.webview.termandcondition;

import android.os.Bundle;

import com.mitalin.ui.module.webview.BaseWebActivity_ExtrasBinding;

public class TermAndConditionWebActivity_ExtrasBinding extends BaseWebActivity_ExtrasBinding {
    public TermAndConditionWebActivity_ExtrasBinding(TermAndConditionWebActivity activity, Bundle savedInstance, Bundle... params) {
        super(activity, savedInstance, params);
        // Each extra gets its own try, so a failure only prints a stack trace. That field keeps
        // its current value and the other extra is still read.
        try { activity.urlTnc = get("url_tnc", activity.urlTnc, String.class); } catch (Exception e) { e.printStackTrace(); }
        try { activity.isFromHomeScreeen = get("isHomeScreen", activity.isFromHomeScreeen, boolean.class); } catch (Exception e) { e.printStackTrace(); }
    }
}
