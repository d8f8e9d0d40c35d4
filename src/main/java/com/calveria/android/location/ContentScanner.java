/*
 * Counts on-device contacts and camera photos through the content resolver and stores each count
 * as a string under CONTACTS and PHOTOS. A count becomes disabled when the matching read
 * permission is missing and error when the query throws, so the map gets a status word instead of
 * a missing key.
 */
package com.calveria.android.location;

import android.Manifest;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import com.calveria.android.internal.DeviceUtils;
import com.calveria.android.internal.ShieldReporter;

import java.util.concurrent.ConcurrentMap;

class ContentScanner extends BaseSignals {

    private final Context context;
    ContentScanner(Context context) {
        this.context = context;
    }

    private String countContacts(final Context context) {
        try {
            if (DeviceUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
                Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                // A null cursor counts as zero and yields the string 0 without anything to close.
                final int contactCount = (cursor != null ? cursor.getCount() : 0);
                final String result = (contactCount > 0) ? String.valueOf(cursor.getCount()) : "0";
                if (cursor != null) {
                    cursor.close();
                }
                return result;
            } else {
                return "disabled";
            }
        } catch (Exception e) {
            return "error";
        }
    }

    @SuppressWarnings("deprecation")
    private String countPhotos(final Context context) {
        if (DeviceUtils.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            try {
                // The camera bucket is identified by the String hashCode of the lowercased
                // external-storage path ending in /DCIM/Camera, so only images whose BUCKET_ID
                // equals that number are counted, not every image on the device.
                final String BUCKET_ID = String.valueOf((Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera").toLowerCase().hashCode());
                final String[] columns = {MediaStore.Images.Media.DATA};
                final String[] valuesList = {BUCKET_ID};
                String selection = MediaStore.Images.Media.BUCKET_ID + " = ?";
                final Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, valuesList, null);
                // A null cursor throws here and is reported as error by the catch below.
                final int count = cursor.getCount();
                cursor.close();
                return String.valueOf(count);
            } catch (Exception exception) {
                return "error";
            }
        } else {
            return "disabled";
        }
    }

    ConcurrentMap<String, String> collectMediaSignals() {
        // Photos are written before contacts; both helpers catch their own query failures, so this
        // catch only sees errors raised outside them.
        try {
            // 1.photos
            String photos = countPhotos(context);
            put("PHOTOS", photos);

            // 2.contacts
            String contacts = countContacts(context);
            put("CONTACTS", contacts);
        }catch (Exception e) {
            ShieldReporter.getDefault().logError(e);
        }
        return getSignals();
    }
}
