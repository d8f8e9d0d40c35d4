/*
 * Slot-change screen for an order. It hosts EditChangeDeliverySlotFragment with the order number
 * and a target class from the intent, and forwards slot-selected events to that fragment. On back
 * it either finishes or lets the fragment return to the order web content, depending on the
 * target.
 */
package com.mitalin.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.mitalin.android.R;
import com.mitalin.fragments.EditChangeDeliverySlotFragment;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.ui.event.uistateevent.SlotSelectedLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.orderwebcontent.OrderWebContentActivity;
import com.mitalin.util2.TagLogger;

public class EditChangeDeliverySlotActivity extends SingleFragmentActivity {

    /**
     * Target activity class from the intent; when it is OrderWebContentActivity, back goes through
     * the fragment.
     */
    Class targetClass;
    EditChangeDeliverySlotFragment slotFragment ;

    @Override
    protected Fragment createFragment() {
        EditChangeDeliverySlotFragment fragment = new EditChangeDeliverySlotFragment();

        // getExtras() is used without a null check, so the intent must carry extras.
        Bundle bundleActivity       = getIntent().getExtras();
        String orderNumber          = bundleActivity.getString("ICartConstant.KEYS.ORDER_NUMBER");
        targetClass = (Class) bundleActivity.getSerializable("ICartConstant.EXTRAS.TARGET");
        TagLogger.logDebug("ORDER STATUS NUMBER TO BE CANCELLED >> "+orderNumber);

        Bundle bundle = new Bundle();
        bundle.putString("ICartConstant.KEYS.ORDER_NUMBER", orderNumber);
        bundle.putSerializable("ICartConstant.EXTRAS.TARGET", targetClass);
        fragment.setArguments(bundle);
        slotFragment = fragment;
        return fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation createFragment is not called, so recover the restored fragment and target.
        if (slotFragment == null) {
            // Keeps the last match if several such fragments are restored.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof EditChangeDeliverySlotFragment) {
                    slotFragment = (EditChangeDeliverySlotFragment) f;
                }
            }
            targetClass = (Class) getIntent().getExtras().getSerializable("ICartConstant.EXTRAS.TARGET");
        }

        ActionBar actionBar = getSupportActionBar();
        if( actionBar != null ) {
            actionBar.setDefaultDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.Change_Delivery_Slot);
        }
    }

    /**
     * Assumes slotFragment was set by createFragment or onCreate before any event arrives.
     */
    @Subscribe(
            keepAlive = true,
            value = UiStateEvent.class
    )
    public void setSelectedSlot(SlotSelectedLoaded event) {
        slotFragment.confirmSlotChange(event.getSelectedSlot());
    }

    @Override
    public void onBackPressed() {
        // A null or any other target just finishes. super.onBackPressed is never called, so no
        // back-stack popping happens here.
        if(targetClass == null || !targetClass.equals(OrderWebContentActivity.class)){
            finish();
        } else {
            slotFragment.goToOrderWebContent();
        }

        // The slide animation applies on both paths.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
