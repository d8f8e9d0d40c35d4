/*
 * Turns incoming SendBird chat messages into system notifications and opens the chat screen for a
 * tapped order. connect needs a current user, and only after a successful connection does it
 * install the message handler and re-register the last push token, so init comes before connect. A
 * group-channel message goes through notifyChatMessage to showChatNotification. That method skips
 * the channel named by activeChannelUrl; otherwise it broadcasts a received event, posts the
 * notification and tells each registered ChannelListener. openChatFromNotification loads the order
 * and starts the home and chat screens as one task stack.
 */
package com.mitalin.util2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mitalin.BuiltInConfig;
import com.mitalin.Keys;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.PrefsHelper;
import com.mitalin.managers.tracking.AnalyticsEvent;
import com.mitalin.core.app.ServiceLocator;
import com.mitalin.network.callback.ApiObserver;
import com.mitalin.receivers.SendBirdReceiver;
import com.mitalin.snowflakes.hoverfly.models.Chat;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.snowflakes.hoverfly.services.Order.OrderService;
import com.mitalin.ui.module.chat.ChatRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.sendbird.android.AdminMessage;
import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.OpenChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChatNotifications {
    /**
     * Created on first use in getListeners; addListener, removeListener and notifyListeners each
     * lock on the list itself.
     */
    private static List<ChannelListener> listeners;
    /**
     * URL of the chat currently on screen; showChatNotification posts nothing for it. It starts
     * empty, so every channel is notified until a screen sets it.
     */
    private static String activeChannelUrl = "";
    /**
     * Last non-empty token given to registerPushToken, kept so it is registered again after each
     * successful connect.
     */
    private static String pushToken = "";

    public interface ChannelListener {
        void onChannelUrl(String channelUrl);
    }

    /**
     * Suppresses notifications for this URL; passing a URL no channel uses, such as an empty
     * string, re-enables all of them.
     */
    public static void setActiveChannelUrl(@NonNull String channelUrl) {
        activeChannelUrl = channelUrl;
    }

    /**
     * Reads the channel metadata for order number and store name before showing; if that call
     * fails the error is printed and no notification appears.
     */
    public static void notifyChatMessage(final Context context, final GroupChannel groupChannel, final String recipientId, final String defaultTitle) {
        groupChannel.getAllMetaData((data, e) -> {
            if (e != null) {
                e.printStackTrace();
                return;
            }
            ChatNotifications.showChatNotification(context, recipientId, defaultTitle, groupChannel.getUrl(), data.get("order_number"), data.get("store_name"));
        });
    }

    /**
     * With no stock location or a failed order request the store name is empty, but the
     * notification is still shown.
     */
    public static void notifyChatFromOrder(final Context context, final String recipientId, final String defaultTitle, final String channelUrl, final String orderNumber) {
        ServiceLocator.getService(OrderService.class).getOrder(orderNumber, true).subscribe(new ApiObserver<Order>() {
            public void onSuccess(Order order) {
                StockLocation stockLocation = order.getStockLocation();
                String storeName = "";
                if (stockLocation != null) {
                    storeName = stockLocation.name;
                }
                ChatNotifications.showChatNotification(context, recipientId, defaultTitle, channelUrl, orderNumber, storeName);
            }

            public void onFailure(Throwable throwable) {
                ChatNotifications.showChatNotification(context, recipientId, defaultTitle, channelUrl, orderNumber, "");
            }
        });
    }

    /**
     * channelUrl must not be null. The id comes from the order number, so a newer message in the
     * same order replaces its earlier notification. The notification channel is created before
     * notify because Android 8.0 and later do not show notifications posted to a missing channel.
     * defaultTitle becomes the notification text; the title is built from the order number and
     * store name.
     */
    public static void showChatNotification(Context context, String recipientId, String defaultTitle, String channelUrl, String orderNumber, String storeName) {
        if (!channelUrl.equals(activeChannelUrl)) {
            String notificationTitle = context.getString(R.string.push_notif_chat_title, orderNumber, storeName);
            int notifId = parseOrderId(orderNumber);
            Bundle bundle = new Bundle();
            bundle.putString("ICartConstant.ORDER_NUMBER", orderNumber);
            bundle.putString("ICartConstant.EXTRAS.CHANNEL_URL", channelUrl);
            bundle.putString("ICartConstant.EXTRAS.RECIPIENT_ID", recipientId);
            broadcastNotificationReceived(context, bundle);
            createNotificationChannel(context, channelUrl);
            NotificationCompat.Builder builder = buildNotification(context, bundle, channelUrl, notificationTitle, defaultTitle);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            notificationManager.notify(notifId, builder.build());
            notifyListeners(channelUrl);
        }
    }

    /**
     * A listener already in the list is skipped, so each is called once per notification.
     */
    public static void addListener(ChannelListener listener) {
        synchronized (getListeners()) {
            if (!getListeners().contains(listener)) {
                getListeners().add(listener);
            }
        }
    }

    /**
     * Ignores open channels, a null context and the case with no current user; any other channel
     * is cast to GroupChannel. User messages use the sender nickname and text, and admin messages
     * use the admin label as sender. File messages use a fixed string, and any other type gives an
     * empty body.
     */
    private static void registerMessageHandler(final Context context) {
        SendBird.addChannelHandler("SENDBIRD.PUSH_NOTIF_HANDLER", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                String messageBody;
                if (context != null && !(baseChannel instanceof OpenChannel)) {
                    User user = ChatNotifications.getApplication().getCurrentUser();
                    if (user == null) {
                        return;
                    }
                    if (baseMessage instanceof UserMessage) {
                        UserMessage userMessage = (UserMessage) baseMessage;
                        messageBody = context.getString(R.string.push_notif_chat_message, userMessage.getSender().getNickname(), userMessage.getMessage());
                    } else if (baseMessage instanceof AdminMessage) {
                        AdminMessage adminMessage = (AdminMessage) baseMessage;
                        messageBody = context.getString(R.string.push_notif_chat_message, context.getString(R.string.admin), adminMessage.getMessage());
                    } else {
                        messageBody = baseMessage instanceof FileMessage ? context.getString(R.string.new_file_arrived) : "";
                    }
                    ChatNotifications.notifyChatMessage(context, (GroupChannel) baseChannel, user.remoteId.toString(), messageBody);
                }
            }
        });
    }

    private static ICartApplication getApplication() {
        return ICartApplication.getInstance();
    }

    public static void connect(Context context) {
        connectWithCallback(context, null);
    }

    /**
     * With no current user nothing happens and the callback is never called. The callback runs
     * first, with any error. The handler and saved token are registered only on success.
     */
    public static void connectWithCallback(final Context context, final SendBird.ConnectHandler callback) {
        User user = getApplication().getCurrentUser();
        if (user != null) {
            ChatHelper.connect(context, user.remoteId.toString(), Keys.getSendBirdAppId(), Keys.getSendbirdApiToken(), (connectedUser, e) -> {
                if (callback != null) {
                    callback.onConnected(connectedUser, e);
                }
                if (e == null) {
                    ChatNotifications.registerMessageHandler(context);
                    ChatNotifications.registerSavedPushToken();
                }
            });
        }
    }

    /**
     * The request code is channelId.hashCode(), so different chat channels get distinct
     * PendingIntents. A tap broadcasts the order number, channel URL and recipient id to
     * SendBirdReceiver. All notifications share the package name as their group.
     */
    private static NotificationCompat.Builder buildNotification(Context context, Bundle extras, String channelId, String title, String text) {
        Intent intent = new Intent(context, SendBirdReceiver.class);
        intent.setAction(context.getPackageName() + ".intent.SENDBIRD_NOTIFICATION_OPENED");
        intent.putExtras(extras);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, channelId.hashCode(), intent, 268435456);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.hf_icon_statusbar);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setDefaults(-1);
        builder.setGroup(context.getPackageName());
        // Priority depends on the platform level: one value from API 24 on, another below.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.setPriority(4);
        } else {
            builder.setPriority(1);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            builder.setVisibility(1);
            builder.setCategory("msg");
        }
        return builder;
    }

    /**
     * The channel id is the chat URL, so each chat gets its own system notification channel;
     * calling this again for the same URL is allowed by NotificationManager.
     */
    private static void createNotificationChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Channel Description");
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Tracks the view with source "push notification", and a closed chat on the loaded order is
     * tracked as chat history. If the order request fails, the chat still opens without order
     * data.
     */
    public static void openChatFromNotification(final Context context, final String orderId, final String channelUrl, final String recipientId) {
        ServiceLocator.getService(OrderService.class).getOrder(orderId, true).subscribe(new ApiObserver<Order>() {
            public void onSuccess(Order order) {
                AnalyticsEvent event = AnalyticsEvent.VIEW_CHAT_SCREEN;
                if (order != null && order.chat != null && order.chat.isClosed()) {
                    event = AnalyticsEvent.VIEW_CHAT_HISTORY;
                }
                com.mitalin.managers.tracking.AnalyticsTracker.trackChatEvent(event, "", orderId, "push notification");
                ChatNotifications.launchChatStack(context, channelUrl, recipientId, order);
            }

            public void onFailure(Throwable e) {
                com.mitalin.managers.tracking.AnalyticsTracker.trackChatEvent(AnalyticsEvent.VIEW_CHAT_SCREEN, "", orderId, "push notification");
                ChatNotifications.startChatActivity(context, channelUrl, recipientId);
            }
        });
    }

    /**
     * With no order or no chat the screen opens as active with translation off. Languages are
     * passed only when translation is enabled, with user language as source and shopper language
     * as target.
     */
    private static Intent buildChatIntent(Context context, String channelUrl, String recipientId, Order order) {
        String userLang = null;
        String hfLang = null;
        boolean isActive = true;
        boolean isTranslationEnabled = false;
        if (!(order == null || order.chat == null)) {
            order.chat.getShopperImageUrl();
            userLang = order.chat.userLanguage;
            hfLang = order.chat.shopperLanguage;
            isActive = order.isChatActive();
            isTranslationEnabled = order.chat.isTranslationEnabled();
        }
        ChatRouter chatRouter = new ChatRouter(context);
        chatRouter.putIsActive(isActive);
        if (isTranslationEnabled) {
            chatRouter.putSourceLanguage(userLang);
            chatRouter.putTargetLanguage(hfLang);
        }
        return chatRouter.create(recipientId, channelUrl);
    }

    private static Intent buildHomeIntent(Context context) {
        Intent homeIntent = new Intent(context, MainHomeActivity.class);
        homeIntent.setFlags(homeIntent.getFlags() | 32768 | 268435456);
        return homeIntent;
    }

    /**
     * The method is synchronized on the class, so concurrent first calls all get the same list.
     */
    @VisibleForTesting
    static synchronized List<ChannelListener> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList();
        }
        return listeners;
    }

    /**
     * Strips every "R" and parses the rest: "R123456" gives 123456. Null or empty gives 0
     * directly. Leftover non-digits such as "R12-A", or a value beyond int range, throw and are
     * caught as 0. So all such orders share notification id 0.
     */
    private static int parseOrderId(String orderNumber) {
        int notifId = 0;
        try {
            if (!StringUtils.isEmpty(orderNumber)) {
                notifId = Integer.valueOf(orderNumber.replaceAll("R", ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifId;
    }

    /**
     * SendBird is initialized with BuiltInConfig.sendBirdAppId, while the stored preferences take
     * the app id and token from Keys.
     */
    public static void init(Context context) {
        SendBird.init(BuiltInConfig.sendBirdAppId, context);
        PrefsHelper.putPref(context, "pref_app_id", Keys.getSendBirdAppId());
        PrefsHelper.putPref(context, "pref_app_token", Keys.getSendbirdApiToken());
    }

    /**
     * Listeners run on the caller's thread while the list lock is held. A listener that adds or
     * removes listeners inside onChannelUrl changes the list mid-iteration, which ArrayList's
     * iterator can reject with ConcurrentModificationException.
     */
    public static void notifyListeners(String channelUrl) {
        synchronized (getListeners()) {
            for (ChannelListener listener : getListeners()) {
                listener.onChannelUrl(channelUrl);
            }
        }
    }

    private static void startChatActivity(Context context, String channelUrl, String recipientId) {
        launchChatStack(context, channelUrl, recipientId, null);
    }

    /**
     * Home goes in first and chat on top, so leaving the chat returns to the home screen.
     */
    private static void launchChatStack(Context context, String channelUrl, String recipientId, Order order) {
        TaskStackBuilder.create(context).addNextIntent(buildHomeIntent(context)).addNextIntent(buildChatIntent(context, channelUrl, recipientId, order)).startActivities();
    }

    /**
     * With no token stored yet, the empty string makes this do nothing.
     */
    public static void registerSavedPushToken() {
        registerPushToken(pushToken);
    }

    /**
     * Null or empty tokens are ignored and leave the stored one in place. A valid token is stored
     * before the SendBird call, so it is kept even if registration fails; failures are only
     * printed.
     */
    public static void registerPushToken(String token) {
        if (!StringUtils.isEmpty(token)) {
            pushToken = token;
            SendBird.registerPushTokenForCurrentUser(token, (status, e) -> {
                if (e != null) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public static void removeListener(ChannelListener listener) {
        synchronized (getListeners()) {
            if (getListeners().contains(listener)) {
                getListeners().remove(listener);
            }
        }
    }

    /**
     * Sends the received broadcast at once, with request code 0 and the same extras as the
     * notification; a cancelled PendingIntent is only printed.
     */
    private static void broadcastNotificationReceived(Context context, Bundle extras) {
        Intent dismissIntent = new Intent(context, SendBirdReceiver.class);
        dismissIntent.setAction(context.getPackageName() + ".intent.SENDBIRD_NOTIFICATION_RECEIVED");
        dismissIntent.putExtras(extras);
        try {
            PendingIntent.getBroadcast(context, 0, dismissIntent, 268435456).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
