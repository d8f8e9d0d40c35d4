/*
 * Builds the Android notifications shown around a voice call: a silent one for outgoing or ongoing
 * calls, a heads-up one with sound and vibration for an incoming call, and one for a missed call.
 * buildNotification picks between the first two. Both share the helpers for icon, status text,
 * caller name and avatar, and add their End, Reject or Accept buttons only while SendBirdCall
 * reports an ongoing call. showCallNotification builds and posts the missed-call notification
 * itself. Each of the three creates its own channel on API 26 and later, so each kind keeps its
 * own importance.
 */
package com.mitalin.freshcall.sendbird

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.O
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.DEFAULT_SOUND
import androidx.core.app.NotificationCompat.DEFAULT_VIBRATE
import androidx.core.app.NotificationCompat.PRIORITY_LOW
import androidx.core.app.NotificationCompat.PRIORITY_MAX
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.mitalin.freshcall.CallService.CallServiceData
import com.mitalin.freshcall.CallStatus.CallState
import com.mitalin.freshcall.NotificationDismissedReceiver
import com.mitalin.freshcall.R
import com.mitalin.freshcall.calls.CallIntentsKt.createCallIntent
import com.mitalin.freshcall.calls.CallNamesKt.isSendbirdId
import com.sendbird.calls.DirectCall
import com.sendbird.calls.SendBirdCall

object CallNotificationHelper {

    /**
     * Ongoing and incoming calls use separate channel ids because an app cannot change a channel's
     * importance once the channel exists, so LOW and HIGH need different channels.
     */
    private const val CHANNEL_ID = "11131"
    private const val CHANNEL_NAME = "Acme VoiceCall"
    private const val INCOMING_CHANNEL_ID = "11130"
    private const val INCOMING_CHANNEL_NAME = "Acme Incoming VoiceCall"

    /**
     * Action name and extra keys put on the broadcast sent to NotificationDismissedReceiver when
     * the missed-call notification is dismissed.
     */
    private const val NOTIFICATION_DISMISSED_ACTION = "notification_dismissed"
    private const val NOTIFICATION_DISMISSED_EXTRA_CALLER_NAME = "extra_caller_name"
    private const val NOTIFICATION_DISMISSED_EXTRA_CALLER_ID = "extra_caller_id"

    /**
     * Returns the incoming-call notification only when the call is incoming and its state is
     * STATE_ACCEPTING; any other state, null included, gets the ongoing-call notification.
     * callIntent backs tapping or Accept, endIntent backs End or Reject, and callerId drives the
     * title and avatar.
     */
    fun buildNotification(context: Context, state: CallState?, serviceData: CallServiceData,
                          callIntent: Intent, endIntent: Intent, callerId: String?): Notification {
        return if (serviceData.isIncomingCall && state == CallState.STATE_ACCEPTING) {
            buildIncomingCallNotification(context, state, serviceData, callIntent, endIntent, callerId)
        } else {
            buildCallNotification(context, state, serviceData, callIntent, endIntent, callerId)
        }
    }

    private fun buildCallNotification(context: Context, state: CallState?, serviceData: CallServiceData,
                                      callIntent: Intent, endIntent: Intent,
                                      callerId: String?): Notification {
        // The current time truncated to Int gives a base request code; the +1 and +2 offsets below
        // give the call and end PendingIntents different request codes.
        val requestCode = System.currentTimeMillis().toInt()

        // Create the notification channel
        if (SDK_INT >= O) {
            // IMPORTANCE_LOW, together with setDefaults(0) and PRIORITY_LOW below, keeps this
            // notification silent on old and new API levels; creating a channel that already
            // exists leaves its importance unchanged.
            val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW)
            ContextCompat.getSystemService(context, NotificationManager::class.java)?.let {
                it.createNotificationChannel(channel)
            }
        }

        // Create the call PendingIntent
        val pendingIntentFlag = 0
        // With flags 0, a matching PendingIntent that already exists is returned as it is, keeping
        // its original extras.
        val callPendingIntent = PendingIntent.getActivity(context, requestCode + 1, callIntent,
                pendingIntentFlag)

        // Create the end PendingIntent
        val endPendingIntent = PendingIntent.getActivity(context, requestCode + 2, endIntent,
                pendingIntentFlag)

        // Create the notification builder
        val builder = NotificationCompat.Builder(context, CHANNEL_ID).apply {
            val iconResId = getStateIconRes(state)
            // Tapping this notification opens callIntent through the content intent.
            setContentTitle(resolveCallerName(context, serviceData.remoteNickname, callerId))
                    .setContentText(getStateText(context, state))
                    .setContentIntent(callPendingIntent)
                    .setSmallIcon(iconResId)
                    .setDefaults(0)
                    .setPriority(PRIORITY_LOW)
        }
        // The End button appears only when SendBirdCall counts at least one ongoing call; at zero
        // the notification offers only its tap action.
        val ongoingCallCount = SendBirdCall.getOngoingCallCount()
        if (ongoingCallCount > 0) {
            builder.addAction(NotificationCompat.Action(0, context.getString(R.string.freshcall_string_end),
                    endPendingIntent))
        }

        // Create the notification
        return builder.build()
    }

    private fun buildIncomingCallNotification(context: Context, state: CallState?, serviceData: CallServiceData,
                                              callIntent: Intent, endIntent: Intent,
                                              callerId: String?): Notification {
        val requestCode = System.currentTimeMillis().toInt()

        // Create the notification channel
        if (SDK_INT >= O) {
            // High importance lets the incoming call appear as a heads-up notification. From API
            // 26 sound and vibration come from the channel, while setDefaults below covers older
            // versions.
            val channel = NotificationChannel(
                    INCOMING_CHANNEL_ID,
                    INCOMING_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH)
            channel.apply {
                enableVibration(true)
                // Milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
                vibrationPattern = longArrayOf(0, 1000, 500, 1000)
                // Shows the caller name and state text on the lock screen instead of a redacted
                // version.
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            ContextCompat.getSystemService(context, NotificationManager::class.java)?.let {
                it.createNotificationChannel(channel)
            }
        }

        // Create the call PendingIntent
        val pendingIntentFlag = 0
        PendingIntent.getActivity(context, 0, callIntent, pendingIntentFlag)

        // Create the call PendingIntent
        val callPendingIntent = PendingIntent.getActivity(context, requestCode + 1, callIntent,
                pendingIntentFlag)

        // Create the end PendingIntent
        val endPendingIntent = PendingIntent.getActivity(context, requestCode + 2, endIntent,
                pendingIntentFlag)

        // Create the notification builder
        val builder = NotificationCompat.Builder(context, INCOMING_CHANNEL_ID).apply {
            val iconResId = getStateIconRes(state)
            // No content intent is set here, so this notification responds only through its Accept
            // and Reject buttons.
            setContentTitle(resolveCallerName(context, serviceData.remoteNickname, callerId))
                    .setContentText(getStateText(context, state))
                    .setSmallIcon(iconResId)
                    .setDefaults(DEFAULT_SOUND or DEFAULT_VIBRATE)
                    .setPriority(PRIORITY_MAX)
        }
        val ongoingCallCount = SendBirdCall.getOngoingCallCount()
        // The avatar and both buttons are added only when SendBirdCall reports an ongoing call; at
        // zero the notification shows only title, text and icon. Accept fires callPendingIntent
        // and Reject fires endPendingIntent.
        if (ongoingCallCount > 0) {
            builder.apply {
                setLargeIcon(loadAvatarBitmap(context, callerId))
                addAction(NotificationCompat.Action(0, context.getString(R.string.freshcall_string_reject), endPendingIntent))
                addAction(NotificationCompat.Action(0, context.getString(R.string.freshcall_string_accept), callPendingIntent))
            }
        }

        // Create the notification
        return builder.build()
    }

    /**
     * STATE_ACCEPTING gets the incoming icon; every other state, null included, gets the ongoing
     * icon.
     */
    @DrawableRes
    private fun getStateIconRes(state: CallState?): Int {
        return if (state == CallState.STATE_ACCEPTING) {
            R.drawable.ic_incoming_call
        } else {
            R.drawable.ic_ongoing_call
        }
    }

    /**
     * STATE_OUTGOING and STATE_RECONNECTED share the calling text, and STATE_ENDING and
     * STATE_ENDED share the ending text. Null or any unlisted state also falls back to the calling
     * text.
     */
    private fun getStateText(context: Context, state: CallState?): String {
        return when (state) {
            CallState.STATE_OUTGOING,
            CallState.STATE_RECONNECTED -> context.getString(R.string.calls_state_calling)
            CallState.STATE_ACCEPTING -> context.getString(R.string.calls_notification_content_incoming_call)
            CallState.STATE_CONNECTED -> context.getString(R.string.calls_notification_content_ongoing_call)
            CallState.STATE_RECONNECTING -> context.getString(R.string.calls_state_reconnecting)
            CallState.STATE_ENDING,
            CallState.STATE_ENDED -> context.getString(R.string.calls_state_ending)
            else -> context.getString(R.string.calls_state_calling)
        }
    }

    /**
     * When isSendbirdId(callerId) holds, the app name replaces any nickname. Otherwise the
     * nickname is used, and a null nickname falls back to the app name; for example, a callerId
     * failing that check with name null yields the app name.
     */
    private fun resolveCallerName(context: Context, name: String?, callerId: String?): String {
        return when {
            isSendbirdId(callerId) -> context.getString(R.string.calls_app_name)
            else -> name
                    ?: context.getString(R.string.calls_app_name)
        }
    }

    /**
     * Same selection as getAvatarBitmap: the decoded app avatar when isSendbirdId(callerId) holds,
     * otherwise the default avatar drawn through loadDrawableBitmap.
     */
    private fun loadAvatarBitmap(context: Context, callerId: String?): Bitmap? {
        return when {
            isSendbirdId(callerId) -> {
                BitmapFactory.decodeResource(context.resources, R.drawable.img_app_avatar)
            }
            else -> loadDrawableBitmap(context, R.drawable.ic_default_avatar)
        }
    }

    /**
     * Draws the drawable, vector ones included, at its intrinsic size onto an ARGB_8888 bitmap,
     * since BitmapFactory cannot decode vector drawables. Returns null only when the drawable
     * lookup fails.
     */
    private fun loadDrawableBitmap(context: Context, res: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, res)
                ?: return null

        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.apply {
            // Bounds must be set before draw; otherwise the drawable draws into an empty
            // rectangle.
            setBounds(0, 0, canvas.width, canvas.height)
            draw(canvas)
        }

        return bitmap
    }

    /*
     * Missed call notification
     */

    private const val MISSED_CALL_CHANNEL_ID = "11132"
    private const val MISSED_CALL_CHANNEL_NAME = "Acme Missed VoiceCall"
    private const val MISSED_CALL_NOTIFICATION_ID = 11132

    /**
     * Default importance lets the missed-call notification make sound without appearing as a
     * heads-up notification. showCallNotification calls this before every notify; repeat calls
     * leave an existing channel as it is.
     */
    fun createMissedCallChannel(context: Context) {
        if (SDK_INT >= O) {
            val id = MISSED_CALL_CHANNEL_ID
            val name = MISSED_CALL_CHANNEL_NAME
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(id, name, importance)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Public counterpart of loadAvatarBitmap with the same result, used here for the missed-call
     * large icon.
     */
    fun getAvatarBitmap(context: Context, callerId: String?): Bitmap? {
        return if (isSendbirdId(callerId)) {
            BitmapFactory.decodeResource(context.resources, R.drawable.img_app_avatar)
        } else {
            loadDrawableBitmap(context, R.drawable.ic_default_avatar)
        }
    }

    @JvmOverloads
    fun showCallNotification(context: Context, call: DirectCall, callTimeoutInMinutes: Int = 5) {
        val requestCode = System.currentTimeMillis().toInt()

        // Resolve the caller name
        val caller = call.caller
        // A null caller passes null for both nickname and user id.
        val callerName = resolveCallerName(context, caller?.nickname, caller?.userId)

        // Create the call PendingIntent
        val callIntent = createCallIntent(context, call)
        // Minutes to milliseconds for setTimeoutAfter: the default 5 gives 300000 ms, after which
        // the system removes the notification.
        val callTimeoutInMillis = (callTimeoutInMinutes * 60000).toLong()
        val pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT
        // requestCode + 3 keeps this apart from the +1 and +2 codes used by the call builders;
        // FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take this intent's extras.
        val callPendingIntent = PendingIntent.getActivity(context, requestCode + 3, callIntent,
                pendingIntentFlag)

        // Create the intent for the notification dismissed receiver
        val dismissedIntent = Intent(context, NotificationDismissedReceiver::class.java)
        dismissedIntent.action = NOTIFICATION_DISMISSED_ACTION
        dismissedIntent.putExtra(NOTIFICATION_DISMISSED_EXTRA_CALLER_NAME, callerName)
        dismissedIntent.putExtra(NOTIFICATION_DISMISSED_EXTRA_CALLER_ID, caller?.userId)
        // The fixed request code 0 with FLAG_CANCEL_CURRENT cancels any earlier dismissal
        // PendingIntent and creates a new one, so the broadcast carries the latest caller's name
        // and id.
        val dismissedPendingIntent = PendingIntent.getBroadcast(context, 0, dismissedIntent, PendingIntent.FLAG_CANCEL_CURRENT)

        // Create the notification builder
        val builder = with(NotificationCompat.Builder(context, MISSED_CALL_CHANNEL_ID)) {
            setSmallIcon(R.drawable.ic_missed_call)
            setLargeIcon(getAvatarBitmap(context, caller?.userId))
            setContentTitle(context.getString(R.string.freshcall_missed_call_notification_title))
            setContentText(context.getString(R.string.freshcall_missed_call_notification_body, callerName))
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
            setTimeoutAfter(callTimeoutInMillis)
            // The dismissal broadcast is sent when the user clears the notification.
            setDeleteIntent(dismissedPendingIntent)
            setAutoCancel(true)
            addAction(NotificationCompat.Action(0, context.getString(R.string.freshcall_missed_call_notification_callback), callPendingIntent))
        }

        // Create the notification channel
        createMissedCallChannel(context)

        // Create the notification
        with(NotificationManagerCompat.from(context)) {
            // The fixed id makes each new missed-call notification replace the previous one
            // instead of stacking. The channel is created just above because on API 26 and later a
            // notification posted to a missing channel is not shown.
            notify(MISSED_CALL_NOTIFICATION_ID, builder.build())
        }
    }
}
