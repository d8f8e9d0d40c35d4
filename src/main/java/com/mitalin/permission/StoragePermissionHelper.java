/*
 * Checks and requests read and write external storage permission for an activity.
 * requestPermissionIfNeeded asks the system for both permissions together when either is missing
 * and asking is allowed, and the outcome arrives through the activity callback under the given
 * request code.
 */
package com.mitalin.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class StoragePermissionHelper {
  private Activity activity;

  public static StoragePermissionHelper create(FragmentActivity activity) {
    return new StoragePermissionHelper(activity);
  }

  public StoragePermissionHelper(Activity activity) {
    this.activity = activity;
  }

  public void requestPermission(int requestCode) {
    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
  }

  public boolean hasPermission() {
    // Access counts as granted only if both permissions are granted, so one missing permission
    // gives false.
    return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * @param requestPermission
   * @return has permission or not
   */
  public boolean requestPermissionIfNeeded(boolean requestPermission, int requestCode) {
    // Reports the state before requesting, so false is returned even if the user then grants.
    boolean hasPermission = hasPermission();

    if (requestPermission && !hasPermission) {
      // Asks for both permissions together, even if only one of them is missing.
      requestPermission(requestCode);
    }

    return hasPermission;
  }
}
