/*
 * Copies the intent extras into NewsfeedDetailActivity's fields under the same keys the router
 * writes. Each key is read in its own try block, so a failure on one key prints its stack trace,
 * leaves that field unchanged and moves on to the next key. The superclass gets the saved state
 * and argument bundles that get reads from.
 */
package com.mitalin.ui.module.promotion.detail;

import android.os.Bundle;

import com.mitalin.extras.BundleExtras;
import com.mitalin.model.Newsfeed;

public class NewsfeedDetailActivity_ExtrasBinding extends BundleExtras {

    public NewsfeedDetailActivity_ExtrasBinding(NewsfeedDetailActivity target, Bundle savedInstanceState, Bundle... args) {
        super(savedInstanceState, args);
        try {
            target.isFromVoucherList = get("is_from_voucher_list", target.isFromVoucherList, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            target.section = get("section", target.section, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            target.newsfeed = get("newsfeed", target.newsfeed, Newsfeed.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            target.dealsTab = get("deals_tab", target.dealsTab, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Read with int.class because the router stores position as a primitive int.
            target.position = get("position", target.position, int.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            target.source = get("source", target.source, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
