/*
 * Checks and requests fine location permission for an activity. requestPermissionIfNeeded decides
 * among three paths: do nothing, ask the system directly, or show an explanatory popup first. The
 * popup can report back to an optional target fragment, and the system's answer arrives through
 * the activity's permission callback under the given request code.
 */
package com.mitalin.permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mitalin.android.R;
import com.mitalin.ui.module.home.HomeFragment;
import com.mitalin.ui.module.popup.PopupDialogFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;

public class LocationPermissionHelper {
  /**
   * Stays null when built with the activity-only constructor, so the popup then gets no target.
   */
  private Fragment targetFragment;
  private FragmentManager fragmentManager;
  private FragmentActivity activity;

  public static LocationPermissionHelper create(FragmentActivity activity) {
    return new LocationPermissionHelper(activity);
  }

  public static LocationPermissionHelper createWithFragment(FragmentActivity activity, Fragment fragment) {
    return new LocationPermissionHelper(activity, fragment);
  }

  public LocationPermissionHelper(FragmentActivity activity) {
    this.activity = activity;
    this.fragmentManager = activity.getSupportFragmentManager();
  }

  public LocationPermissionHelper(FragmentActivity activity, Fragment fragment) {
    this.activity = activity;
    this.fragmentManager = activity.getSupportFragmentManager();
    this.targetFragment = fragment;
  }

  public void requestPermission(int requestCode) {
    ActivityCompat.requestPermissions(activity, new String[] {
      Manifest.permission.ACCESS_FINE_LOCATION
    }, requestCode);
  }

  public boolean hasPermission() {
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * @param requestPermission
   * @return has permission or not
   */
  public boolean requestPermissionIfNeeded(boolean requestPermission, int requestCode) {
    // Captures the state before any request is made, so a caller sees false even if the user
    // grants access afterwards and must wait for the request-code callback.
    boolean hasPermission = hasPermission();

    if (requestPermission && !hasPermission) {
      // When the system advises a rationale, the popup is shown instead of the system prompt.
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
        // The tag lookup stops a second popup from stacking if this method is called again while
        // one is open.
        if (fragmentManager.findFragmentByTag("PERMISSION_DIALOG_TAG") == null) {
          PopupDialogFragment popupDialogFragment = new PopupDialogFragmentRouter(R.drawable.permission_location, activity.getString(R.string.please_allow_your_device_location), activity.getString(R.string.activate_location_permission), activity.getString(R.string.give_a_permission)).create();

          if (targetFragment != null) {
            // Lets the popup deliver its outcome to the target fragment, with request code 0.
            popupDialogFragment.setTargetFragment(targetFragment, 0);
          }
          // With a HomeFragment target, the popup is created and targeted but never shown.
          if (targetFragment == null || !(targetFragment instanceof HomeFragment)) {
            popupDialogFragment.show(fragmentManager, "PERMISSION_DIALOG_TAG");
          }
        }
      } else {
        // No rationale is needed, so the system dialog is requested directly.
        requestPermission(requestCode);
      }
    }

    return hasPermission;
  }
}
