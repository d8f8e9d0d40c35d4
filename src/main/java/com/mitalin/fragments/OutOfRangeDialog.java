/*
 * Tells the user that a location is out of range and offers a new address or a new cart. onCreate
 * copies coordinates, zip code, sub-locality, city and an optional address string from the
 * arguments. onCreateView binds the views and shows the store location name in quotes. The
 * new-cart button packs the same values into a bundle for StorePickerNavigator, and first stores
 * an Address in LocationSession when an address string was given. The other two buttons call
 * scheduleDismiss, which works with onSaveInstanceState and onResume to put off dismissal until
 * the state is no longer saved.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.modules.Store.Picker.StorePickerNavigator;
import com.mitalin.snowflakes.hoverfly.models.Address;

public class OutOfRangeDialog extends BaseDialogFragment {
    public static final String TAG = OutOfRangeDialog.class.getSimpleName();
    @BindView(R.id.button_new_address) Button mButtonNewAddress;
    @BindView(R.id.button_new_cart) Button mButtonNewCart;
    @BindView(R.id.dialog_content_location) TextView mTvDialogLocation;
    @BindView(R.id.header_navigate_button) ImageButton mImageButtonClose;
    /**
     * Boxed values set in onCreate; getDouble returns 0.0 for a missing key, so they are never
     * null once onCreate has run.
     */
    private Double longitude, latitude;
    private String zipCode, subLocality, cityName, address;
    /**
     * True from onSaveInstanceState until the next onResume; dismissing in that window is skipped.
     */
    private boolean stateSaved;
    /**
     * True once a delayed dismissal is queued, so repeated taps queue only one.
     */
    private boolean dismissPosted = false;

    @Override public void scheduleDismiss() {
        if (dismissPosted) return;
        dismissPosted = true;
        // A Handler made with no arguments uses the current thread's looper, so run happens on the
        // thread the click came from, after 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                // If the dialog is detached or its state is saved, nothing happens here.
                // dismissPosted stays true, so onResume can finish the job later.
                if (getActivity() != null && getFragmentManager() != null && !stateSaved) {
                    dismiss();
                }
            }
        }, 100);
    }

    @OnClick(R.id.button_new_address)
    void chooseNewAddress() {
        scheduleDismiss();
    }

    @OnClick(R.id.button_new_cart)
    void chooseNewCart() {
        Bundle bundle = new Bundle();
        // Uses the same keys that onCreate reads from the arguments, so the store picker gets the
        // location this dialog was given.
        bundle.putDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE", longitude);
        bundle.putDouble("ICartConstant.KEYS.EXTRAS.LATITUDE", latitude);
        bundle.putString("ICartConstant.KEYS.EXTRAS.ZIP_CODE", zipCode);
        bundle.putString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY", subLocality);
        bundle.putString("ICartConstant.KEYS.EXTRAS.CITY_NAME", cityName);

        // Only set when the arguments carried ADDRESS_KEY; without it no map address is stored.
        if (address != null) {
            // This local hides the String field, so this.address below means the string.
            Address address = new Address();
            address.address1 = this.address;
            address.lat = this.latitude;
            address.lon = this.longitude;
            LocationSession currentLocationSession = LocationSession.getInstance();
            currentLocationSession.setMapAddress(address);
        }
        final StorePickerNavigator picker = new StorePickerNavigator(getContext());
        picker.navigate(bundle);
    }

    @OnClick(R.id.header_navigate_button)
    void close() {
        scheduleDismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog must be created with an argument bundle; getArguments is called without a
        // null check.
        longitude = getArguments().getDouble("ICartConstant.KEYS.EXTRAS.LONGITUDE");
        latitude = getArguments().getDouble("ICartConstant.KEYS.EXTRAS.LATITUDE");
        zipCode = getArguments().getString("ICartConstant.KEYS.EXTRAS.ZIP_CODE");
        subLocality = getArguments().getString("ICartConstant.KEYS.EXTRAS.SUB_LOCALITY");
        cityName = getArguments().getString("ICartConstant.KEYS.EXTRAS.CITY_NAME");
        address = getArguments().getString("ADDRESS_KEY");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dialog_outofrange, container, false);
        unbinder = ButterKnife.bind(this, v);

        // Removes the dialog's title bar.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        Bundle bundle = getArguments();
        String dialogMessage = bundle.getString("STORE_LOCATION_NAME");
        // STORE_LOCATION_NAME must be in the arguments, or concat is called on null. A name of
        // Downtown is shown as "Downtown".
        mTvDialogLocation.setText("\"" + dialogMessage.concat("\""));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A dismissal that run skipped while the state was saved is done here, and both flags are
        // reset.
        if (stateSaved) {
            stateSaved = false;
            if (dismissPosted) {
                dismissPosted = false;
                dismiss();
            }
        }
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }
}
