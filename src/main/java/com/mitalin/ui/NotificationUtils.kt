package com.mitalin.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import androidx.core.content.ContextCompat

/**
 * Marketing pushes are posted by the Braze SDK to its default channel, which must exist on
 * Android 8 and later before anything is shown on it.
 */
object NotificationUtils {

    private const val CHANNEL_ID = "com_appboy_default_notification_channel"
    private const val CHANNEL_NAME = "Promotions"

    fun createNotificationChannel(context: Context) {
        if (SDK_INT >= O) {
            // Re-creating an existing channel id keeps the settings it was first given.
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT)
            ContextCompat.getSystemService(context, NotificationManager::class.java)
                    ?.createNotificationChannel(channel)
        }
    }
}
