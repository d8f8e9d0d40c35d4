/*
 * Shows a dialog in which a user asks for a store to be added. It sends the store name and an
 * optional e-mail along with the location values given to newInstance. newInstance packs the name,
 * sub-district, coordinates, zip code and active flag into the fragment arguments. onCreateView
 * reads the flag to pick the title and hides the e-mail field for logged-in users. Pressing send
 * validates the form, disables the button, fetches the advertising id and then calls
 * submitRequest, whose callback re-enables the button and, on success, shows a thank-you toast and
 * calls scheduleDismiss. Dismissing the dialog stops location updates.
 */
package com.mitalin.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartApplication;
import com.instabug.all.R;

public class RequestStoreDialogFragment extends SafeDialogFragment {

  /**
   * Log tag for this class, also given to each BaseCallback created here.
   */
  public static String TAG = RequestStoreDialogFragment.class.getSimpleName();

  /**
   * Argument key for the active flag, whose value picks the dialog title and is forwarded
   * unchanged to the store request.
   */
  public static String ACTIVE_KEY = "ACTIVE";

  @BindView(R.id.divider) View mDivider;
  @BindView(com.mitalin.android.R.id.error_message) TextView mErrorMessage;
  @BindView(com.mitalin.android.R.id.email_address) EditText mEmailAddress;
  @BindView(com.mitalin.android.R.id.store_name) EditText mStoreName;
  @BindView(com.mitalin.android.R.id.scroller) ScrollView mScroller;
  @BindView(com.mitalin.android.R.id.send_button) Button mSend;
  @BindView(com.mitalin.android.R.id.dialog_title) TextView mTitle;

  /**
   * Makes the error view visible with the given text and scrolls the form to its top; every
   * validation and request failure in this class goes through it.
   */
  private void showError(String message) {
    mErrorMessage.setText(message);
    mErrorMessage.setVisibility(View.VISIBLE);
    mScroller.fullScroll(ScrollView.FOCUS_UP);
  }

  /**
   * GONE rather than INVISIBLE, so the hidden error takes no space in the layout.
   */
  private void hideError() {
    mErrorMessage.setVisibility(View.GONE);
  }

  /**
   * Null name, coordinates or zip code and a zero district id leave their key out of the bundle,
   * so newInstance("Centre", 0L, 1.5, null, null, true) stores only TITLE, LAT=1.5 and
   * ACTIVE=true.
   */
  public static RequestStoreDialogFragment newInstance(
          String name, Long districtId,
          Double latitude, Double longitude,
          String zipcode, boolean active) {
    RequestStoreDialogFragment df = new RequestStoreDialogFragment();
    Bundle args = new Bundle();

    if (name != null) {
      args.putString("TITLE", name);
    }

    if (districtId != 0) {
      args.putLong("SUB_DISTRICT", districtId);
    }

    if (latitude != null) {
      args.putDouble("LAT", latitude);
    }

    if (longitude != null) {
      args.putDouble("LON", longitude);
    }

    if (zipcode != null) {
      args.putString("ZIP_CODE", zipcode);
    }

    // The flag is always stored, so reading it later never falls back to the bundle default of
    // false.
    args.putBoolean(ACTIVE_KEY, active);

    df.setArguments(args);
    return df;
  }

  /**
   * Called just before scheduleDismiss on success; the long toast stays on screen after the dialog
   * closes.
   */
  private void showThanksToast() {
    final String message = getResources().getString(com.mitalin.android.R.string.thanks_request_store);
    Toast.makeText(application, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Sends the request with the id from getAdsId; the TITLE argument arrives here as districtName.
   * Both callback branches return early once the fragment has no activity, because the views and
   * resources they touch are then unavailable. Only success shows the toast and dismisses.
   */
  void submitRequest(String adsId, Double lat, Double lon, Long
          subDistrictId, String email, String storeName, String
          zipcode, String districtName, boolean active) {

    try {
      application.getSubDistrictRepository().requestStore(adsId, lat, lon, subDistrictId, email, storeName,
              zipcode, districtName, active, new BaseCallback(TAG) {
        @Override
        public void onSuccess(Object response) {
          if (getActivity() == null) return;
          setSending(false);
          showThanksToast();

          scheduleDismiss();
        }

        @Override
        public void onFailure(Throwable error) {
          // The base callback runs first, even when the fragment is already detached.
          super.onFailure(error);
          if (getActivity() == null) return;
          setSending(false);
        }
      });
    } catch (Exception e) {
      // Catches an exception thrown while starting the request, as opposed to one reported to
      // onFailure. String.valueOf turns a null message into the text "null".
      Log.e(TAG, String.valueOf(e.getLocalizedMessage()), e);
      setSending(false);
      showError(getResources().getString(com.mitalin.android.R.string.default_error_message_new));
    }
  }

  @OnClick(com.mitalin.android.R.id.close_btn)
  public void closeDialog() {
    scheduleDismiss();
  }

  /**
   * sendRequest sets this to true before its asynchronous calls, and the failure and completion
   * paths set it back to false.
   */
  void setSending(boolean sending) {
    if (sending) {
      mSend.setEnabled(false);
      mSend.setText(getString(com.mitalin.android.R.string.sending));
    } else {
      mSend.setEnabled(true);
      mSend.setText(getString(com.mitalin.android.R.string.send));
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A plain Dialog with the dialog style; its content comes from onCreateView.
    Dialog dialog = new Dialog(getActivity(), com.mitalin.android.R.style.DialogFragmentStyle);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    View view = inflater.inflate(com.mitalin.android.R.layout.fragment_dialog_request_store, container, false);
    unbinder = ButterKnife.bind(this, view);
    // The no-title feature has to be requested before the dialog's content is set, which is why it
    // is done while the view is being built.
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    // Logged-in users submit with their account e-mail, so the field is hidden
    if (ICartApplication.getInstance().isUserLoggedIn()) {
      mDivider.setVisibility(View.GONE);
      mEmailAddress.setVisibility(View.GONE);
      // The account e-mail fills the hidden field, so sendRequest submits it and still runs the
      // format check on it.
      mEmailAddress.setText(application.getCurrentUser().email);
    }

    boolean active = getArguments().getBoolean(ACTIVE_KEY);

    if (active) {
      mTitle.setText(
              getResources().getString(com.mitalin.android.R.string.request_new_store));
    } else {
      mTitle.setText(getResources().getString(com.mitalin.android.R.string.request_store_title));
    }

    return view;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Runs whenever the dialog is dismissed, however that happens.
    LocationSession.getInstance().stopLocationUpdates(getActivity());
  }

  @OnClick(com.mitalin.android.R.id.send_button)
  public void sendRequest() {
    final boolean active = getArguments().getBoolean(ACTIVE_KEY);
    final String email = mEmailAddress.getText().toString();
    final String storeName = mStoreName.getText().toString();
    final String title = getArguments().getString("TITLE");
    final String zipcode = getArguments().getString("ZIP_CODE");

    // Keys that newInstance left out read as 0.0 and 0 here, not null.
    final Double lat = getArguments().getDouble("LAT");
    final Double lon = getArguments().getDouble("LON");
    final Long subDistrict = getArguments().getLong("SUB_DISTRICT");

    if (TextUtils.isEmpty(storeName)) {
      showError(getResources().getString(com.mitalin.android.R.string.error_enter_your_favourite_store));
    } else if (!TextUtils.isEmpty(email)
            && !Patterns.EMAIL_ADDRESS
            .matcher(email).matches()) {
      showError(getResources().getString(com.mitalin.android.R.string.enter_valid_email));
    } else {
      hideError();
      // The button is disabled before the asynchronous calls, so a second tap cannot send a
      // duplicate request.
      setSending(true);

      // The advertising id is fetched first and sent along with the request
      application.getAdsId(new BaseCallback<String>(TAG) {
        @Override
        public void onSuccess(String id) {
          // From here submitRequest handles the button state and errors.
          submitRequest(id, lat, lon, subDistrict, email,
                  storeName, zipcode, title, active);
        }

        // If the id cannot be fetched, nothing is sent and the form stays open with the generic
        // error.
        @Override
        public void onFailure(Throwable error) {
          super.onFailure(error);
          if (getActivity() == null) return;
          setSending(false);
          final String message =
                  getResources().getString(com.mitalin.android.R.string.default_error_message_new);
          showError(message);
        }
      });
    }
  }
}
