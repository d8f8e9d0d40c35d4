/*
 * Chat screen that wraps its base context with the application's locale, and on every resume
 * requests storage permission on Android 9 (API 28) and below.
 */
package com.mitalin.ui.module.chat;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.mitalin.common.ICartApplication;
import com.mitalin.permission.StoragePermissionHelper;
import com.mitalin.happychat.BaseChatActivity;

public class ChatActivity extends BaseChatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        Context locale = ICartApplication.getInstance().wrapLocale(newBase);
        super.attachBaseContext(locale);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Storage permission is requested on Android 9 (API 28) and below
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            StoragePermissionHelper.create(this)
                    .requestPermissionIfNeeded(true, 2);
        }
    }

    /**
     * Only delegates to the superclass, so permission results are handled there.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
