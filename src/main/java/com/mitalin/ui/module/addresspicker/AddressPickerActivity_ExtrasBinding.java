/*
 * Copies intent extras and saved state into the picker's flag fields when the binding is
 * constructed. It also saves the pending-permission flag when the activity saves its state. Each
 * field is read in its own try block, so a bad value for one key is printed and skipped without
 * stopping the others. The field's current value is passed to get along with each key, so
 * initialised defaults such as showRecentAddress = true take part in the lookup.
 */
package com.mitalin.ui.module.addresspicker;

import android.content.Intent;
import android.os.Bundle;

import com.mitalin.ui.module.BaseActivity_ExtrasBinding;

public class AddressPickerActivity_ExtrasBinding extends BaseActivity_ExtrasBinding {
    public AddressPickerActivity_ExtrasBinding(AddressPickerActivity target, Bundle savedInstanceState, Bundle... bundles) {
        super(target, savedInstanceState, bundles);
        try {
            target.showCurrentLocation = (Boolean) get("show_current_location", target.showCurrentLocation, Boolean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            target.stockLocationId = (Long) get("stock_location_id", target.stockLocationId, Long.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            target.showRecentAddress = (Boolean) get("show_recent_address", target.showRecentAddress, Boolean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            target.checkAvailabilityStore = (Boolean) get("check_availability_store", target.checkAvailabilityStore, Boolean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            target.stockLocationName = (String) get("stock_location_name", target.stockLocationName, String.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // This key is never written by the router; it is only restored here from saved
            // instance state.
            target.onRequestCurrentLocation = (Boolean) get("on_request_current_location", target.onRequestCurrentLocation, Boolean.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Object target, Bundle outState) {
        super.onSaveInstanceState(target, outState);
        try {
            // Puts the flag into an Intent and copies its extras bundle into outState, so a
            // pending current-location request survives recreation.
            Intent intent = new Intent();
            intent.putExtra("on_request_current_location", ((AddressPickerActivity) target).onRequestCurrentLocation);
            outState.putAll(intent.getExtras());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
