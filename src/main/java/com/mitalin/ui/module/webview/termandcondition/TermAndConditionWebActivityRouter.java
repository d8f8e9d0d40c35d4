/*
 * Builds the Intent for the terms screen. It carries the base URL plus a separate "url_tnc" extra,
 * and optionally an "isHomeScreen" flag.
 */
package com.mitalin.ui.module.webview.termandcondition;

import android.content.Context;
import android.content.Intent;

import com.mitalin.ui.module.webview.BaseWebActivityRouter;

public class TermAndConditionWebActivityRouter extends BaseWebActivityRouter {
    public TermAndConditionWebActivityRouter(String url, String urlTnc) {
        super(url);
        // The key must match the one read in TermAndConditionWebActivity_ExtrasBinding.
        this.intent.putExtra("url_tnc", urlTnc);
    }

    public static TermAndConditionWebActivityRouter newInstance(String url, String urlTnc) {
        return new TermAndConditionWebActivityRouter(url, urlTnc);
    }

    @Override
    public Intent create(Context context) {
        return super.create(context, TermAndConditionWebActivity.class);
    }

    /**
     * Returns this so calls can be chained. Without it, the activity keeps its default of true.
     */
    public TermAndConditionWebActivityRouter putIsFromHomeScreeen(boolean isFromHomeScreeen) {
        this.intent.putExtra("isHomeScreen",isFromHomeScreeen);
        return this;
    }
}
