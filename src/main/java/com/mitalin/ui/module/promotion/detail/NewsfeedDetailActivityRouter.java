/*
 * Builds the Intent that opens NewsfeedDetailActivity. Each value goes under the key that
 * NewsfeedDetailActivity_ExtrasBinding reads back. The newsfeed, position, section and source are
 * required constructor arguments. The deals tab and the voucher-list flag are optional setters
 * that return the router so they can be chained.
 */
package com.mitalin.ui.module.promotion.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.extras.ActivityIntentFactory;

public class NewsfeedDetailActivityRouter extends ActivityIntentFactory {

    public NewsfeedDetailActivityRouter(Parcelable newsfeed, int position, String section,
        String source) {
        super();
        // The parcelable must be readable as a Newsfeed, because the binding reads this key with
        // the Newsfeed class.
        intent.putExtra("newsfeed", newsfeed);
        intent.putExtra("position", position);
        intent.putExtra("section", section);
        intent.putExtra("source", source);
    }

    public static NewsfeedDetailActivityRouter newInstance(Parcelable newsfeed, int position, String section,
        String source) {
        return new NewsfeedDetailActivityRouter(newsfeed, position, section, source);
    }

    public Intent create(Context context) {
        return super.create(context, NewsfeedDetailActivity.class);
    }

    public NewsfeedDetailActivityRouter putDealsTab(String dealsTab) {
        intent.putExtra("deals_tab", dealsTab);
        return this;
    }

    public NewsfeedDetailActivityRouter putIsFromVoucherList(Boolean isFromVoucherList) {
        // A null flag is stored as null, which the activity treats as false.
        intent.putExtra("is_from_voucher_list", isFromVoucherList);
        return this;
    }
}
