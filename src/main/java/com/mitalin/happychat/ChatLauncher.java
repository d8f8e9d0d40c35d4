/*
 * Collects launch options for ChatActivity in one Bundle owned by the launcher and reads them back
 * on the receiving side. The put methods store values under keys prefixed with this class name;
 * create adds the user id and channel URL and attaches the Bundle as extras to an Intent for
 * ChatActivity, and open starts that Intent. The static getters take the Bundle the activity
 * receives and return a fallback when it is null.
 */
package com.mitalin.happychat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.mitalin.happychat.model.ChatContent;
import com.mitalin.happychat.model.MessageTemplate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Help launcher to invoke{@link ChatActivity}.
 * Sample usage :
 *     ChatLauncher myChat = new ChatLauncher(context)
 *     myChat.open("User Id", "Channel URL");
 */
@SuppressWarnings("WeakerAccess,unused")
public class ChatLauncher {

    private static final String PREFIX = "com.mitalin.happychat.r0";

    /**
     * Each key is this class's fully qualified name plus a suffix, so it stays distinct from
     * extras other code adds to the same Intent.
     */
    private static final String USER_ID =
        ChatLauncher.class.getName() + ".USER_ID";

    private static final String CHANNEL_URL =
        ChatLauncher.class.getName() + ".CHANNEL_URL";

    private static final String DIRECT_MESSSAGE =
        ChatLauncher.class.getName() + ".DIRECT_MESSAGE";

    private static final String USE_CUSTOM_HEADER =
        ChatLauncher.class.getName() + ".USE_CUSTOM_HEADER";

    private static final String IS_ACTIVE =
        ChatLauncher.class.getName() + ".IS_ACTIVE";

    private static final String FRIEND_PROFPIC_URL =
        ChatLauncher.class.getName() + ".FRIEND_PROFPIC_URL";

    private static final String SOURCE_LANGUAGE =
        ChatLauncher.class.getName() + ".SOURCE_LANGUAGE";

    private static final String TARGET_LANGUAGE =
        ChatLauncher.class.getName() + ".TARGET_LANGUAGE";

    private static final String MESSAGE_TEMPLATES =
        ChatLauncher.class.getName() + ".MESSAGE_TEMPLATES";

    private static final String ORDER_CUSTOMER_MEMBER_TIER =
        ChatLauncher.class.getName() + ".CUSTOMER_TIER";

    /**
     * Accumulates every put call and is reused by each create call, so values from an earlier
     * launch carry over unless clear runs first.
     */
    private final Context context;
    private final Bundle bundle;

    public ChatLauncher(Context context) {
        this.context = context;
        bundle = new Bundle();
    }

    /**
     * This and the other String getters return an empty string for a null bundle but null when the
     * bundle lacks the key.
     */
    static String getChannelUrl(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(CHANNEL_URL);
    }

    static <T extends Parcelable> ChatContent<T> getDirectMessage(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        //noinspection unchecked
        return bundle.getParcelable(DIRECT_MESSSAGE);
    }

    static String getFriendProfpicUrl(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(FRIEND_PROFPIC_URL);
    }

    /**
     * A null bundle gives an empty immutable list, while a bundle without the key gives null.
     */
    static List<MessageTemplate> getMessageTemplates(Bundle bundle) {
        if (bundle == null) {
            return Collections.emptyList();
        }
        return bundle.getParcelableArrayList(MESSAGE_TEMPLATES);
    }

    /**
     * Returns null only for a null bundle; getInt yields 0 when the key is absent, so an unset
     * tier reads as 0.
     */
    static Integer getOrderCustomerMemberTier(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        return bundle.getInt(ORDER_CUSTOMER_MEMBER_TIER);
    }

    static String getSourceLanguage(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(SOURCE_LANGUAGE);
    }

    static String getTargetLanguage(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(TARGET_LANGUAGE);
    }

    static String getUserId(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        return bundle.getString(USER_ID);
    }

    /**
     * A bundle without the key counts as active, but a null bundle counts as inactive.
     */
    static boolean isActive(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean(IS_ACTIVE, true);
    }

    static boolean isUseCustomHeader(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        return bundle.getBoolean(USE_CUSTOM_HEADER);
    }

    public void clear() {
        bundle.clear();
    }

    /**
     * userId and channelId overwrite any earlier values in the launcher's bundle; the channel id
     * goes under the CHANNEL_URL key that getChannelUrl reads.
     */
    public Intent create(String userId, String channelId) {
        bundle.putString(USER_ID, userId);
        bundle.putString(CHANNEL_URL, channelId);
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtras(bundle);
        return intent;

    }

    public void open(String userId, String channelId) {
        context.startActivity(create(userId, channelId));
    }

    /**
     * Stored as a plain Parcelable, so getDirectMessage casts it back to ChatContent unchecked,
     * and the type argument T is not recorded.
     */
    public <T extends Parcelable> void putDirectMessage(ChatContent<T> directMessage) {
        bundle.putParcelable(DIRECT_MESSSAGE, directMessage);
    }

    public void putFriendProfpicUrl(String friendProfpicUrl) {
        bundle.putString(FRIEND_PROFPIC_URL, friendProfpicUrl);
    }

    public void putIsActive(boolean isActive) {
        bundle.putBoolean(IS_ACTIVE, isActive);
    }

    public void putMessageTemplates(ArrayList<MessageTemplate> messageTemplates) {
        bundle.putParcelableArrayList(MESSAGE_TEMPLATES, messageTemplates);
    }

    /**
     * A null tier returns early and leaves any tier stored earlier in place.
     */
    public void putOrderCustomerMemberTier(@DrawableRes @Nullable Integer orderCustomerMemberTier) {
        if (orderCustomerMemberTier == null) {
            return;
        }
        bundle.putInt(ORDER_CUSTOMER_MEMBER_TIER, orderCustomerMemberTier);
    }

    public void putSourceLanguage(String sourceLanguage) {
        bundle.putString(SOURCE_LANGUAGE, sourceLanguage);
    }

    public void putTargetLanguage(String targetLanguage) {
        bundle.putString(TARGET_LANGUAGE, targetLanguage);
    }

    public void putUseCustomHeader(boolean useCustomHeader) {
        bundle.putBoolean(USE_CUSTOM_HEADER, useCustomHeader);
    }
}
