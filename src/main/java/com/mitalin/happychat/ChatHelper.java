/*
 * Static helpers and shared state for the chat screens. connect saves the app id and token in
 * preferences and fetches an access token through UserApiClient. On success it opens the SendBird
 * connection in openChannel, and either outcome reaches the caller's ConnectHandler. Static
 * listener slots, each filled by its setter, receive events from the matching notify method, which
 * does nothing while its slot is null. The other methods are standalone utilities for theme
 * resources, pixel conversion, hashing, product keys, read-member checks and text file I/O.
 */
package com.mitalin.happychat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.AttrRes;
import androidx.core.content.ContextCompat;

import com.mitalin.happychat.model.SNDProduct;
import com.mitalin.happychat.userapi.UserApiClient;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.User;
import com.sendbird.android.Member;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

@SuppressWarnings("WeakerAccess")
public class ChatHelper {

    /**
     * Package-visible and not final, so any class in the package can read or reassign it; it
     * starts at 1, while sendImageRequestCode starts at 0.
     */
    static int previewImageRequestCode = 1;

    /**
     * Returned by getChatManager and stays null until setChatManager is called.
     */
    private static ConfirmDialogInfo chatManager;
    /**
     * Each listener field holds at most one listener; a later setter call replaces the earlier
     * one, and setting null stops that kind of notification.
     */
    private static BackPressedListener backPressedListener;
    private static PauseListener pauseListener;
    private static ResultListener resultListener;
    private static ChannelListener channelListener;
    private static MessageListener messageListener;

    static int sendImageRequestCode = 0;

    /**
     * The preferences are written before the token request starts, so they are stored even when
     * the fetch fails. On failure the handler gets a null user and a SendBirdException, so callers
     * handle success and failure in the same onConnected callback.
     */
    public static void connect(Context context, String userId, String appId, String appToken, SendBird.ConnectHandler handler) {
        PrefsHelper.putPref(context, "pref_app_id", appId);
        PrefsHelper.putPref(context, "pref_app_token", appToken);

        UserApiClient userApiClient = UserApiClient.getInstance();
        userApiClient.fetchAccessToken(userId, appId, appToken, (success, accessToken) -> {
            if (success) {
                openChannel(userId, accessToken, handler);
            } else {
                handler.onConnected(null, new SendBirdException("Failed to connect..."));
            }
        });
    }

    private static void openChannel(String userId, String accessToken, SendBird.ConnectHandler handler) {
        // A null or empty token goes to SendBird.connect with the user id only. Any other token is
        // passed to SendBird.connect with the user id.
        if (accessToken == null || accessToken.isEmpty()) {
            SendBird.connect(userId, handler);
        } else {
            SendBird.connect(userId, accessToken, handler);
        }
    }

    /**
     * Uses the system display metrics rather than a context's, and the cast truncates: 10 dp at
     * density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(double dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * displayMetrics.density);
    }

    /**
     * getBytes encodes with the platform default charset. Masking each digest byte with 0xFF makes
     * negative bytes print as their unsigned value, so byte -1 becomes ff.
     */
    static String md5(String string) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(string.getBytes());
        byte[] hash = md.digest();
        StringBuffer hexString = new StringBuffer();
        for (byte aHash : hash) {
            hexString.append(Integer.toHexString(0xFF & aHash));
        }
        return hexString.toString();
    }

    static ConfirmDialogInfo getChatManager() {
        return chatManager;
    }


    /**
     * Gets theme color given an attribute. Do not use attributes that return color lists or
     * drawables.
     *
     * @param context The context for the theme.
     * @param attribute The attribute to resolve for the theme.
     *
     * @return Returns a resolved color.
     */

    public static int getThemeColor(Context context, @AttrRes int attribute) {
        // getResourceId(0, 0) yields 0 when the attribute is missing or not a reference, and
        // getColor then throws; that and any other exception is printed and the method returns 0,
        // the same value as a fully transparent color.
        try {
            final TypedArray ta = context.obtainStyledAttributes(new int[]{attribute});
            //noinspection TryFinallyCanBeTryWithResources
            try {
                // The finally block recycles the TypedArray after getColor has produced the value
                // but before it is returned.
                return ContextCompat.getColor(context, ta.getResourceId(0, 0));
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Gets theme drawable given an attribute.
     *
     * @param context The context for the theme.
     * @param attribute The attribute to resolve for the theme.
     *
     * @return Returns a resolved drawable.
     */
    public static Drawable getThemeDrawable(Context context, @AttrRes int attribute) {
        // Resolves the attribute the same way as getThemeColor, but any failure returns null
        // instead of 0.
        try {
            final TypedArray ta = context.obtainStyledAttributes(new int[]{attribute});
            try {
                return context.getResources().getDrawable(ta.getResourceId(0, 0));
            } finally {
                if (ta != null) {
                    ta.recycle();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Joins four fields with commas in a fixed order; string concatenation turns a null field into
     * the text null, so two products give the same key when all four fields print the same.
     */
    static String buildProductKey(SNDProduct product) {
        return product.name
               + ","
               + product.displayUnit
               + ","
               + product.price
               + ","
               + product.displayQuantity;
    }

    /**
     * A null channel or message gives false. Returns true at the first member whose getUserId() differs
     * from user.getUserId().
     */
    static boolean hasOtherMember(GroupChannel channel, BaseMessage message, User user) {
        if (channel == null) return false;
        if (message == null) return false;
        // Loops over the members getReadMembers reports for this message; user is dereferenced
        // only when at least one member is listed.
        for (Member member : channel.getReadMembers(message)) {
            if (!member.getUserId().equals(user.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes with the platform default charset and appends 8192-char chunks until read returns
     * -1; closing the buffered reader also closes the wrapped stream.
     */
    static String readFile(File file) throws IOException {
        FileInputStream stream = new FileInputStream(file);
        Reader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[8192];
            int read;
            while ((read = reader.read(buffer, 0, buffer.length)) > 0) {
                builder.append(buffer, 0, read);
            }
            return builder.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }

    /**
     * Events sent before a listener is registered are dropped, not queued.
     */
    static void notifyBackPressed() {
        if (backPressedListener != null) {
            backPressedListener.onBackPressed();
        }
    }

    static void notifyMessage(String value) {
        if (messageListener != null) {
            messageListener.onMessage(value);
        }
    }

    static void notifyDelete(String value) {
        if (messageListener != null) {
            messageListener.onDelete(value);
        }
    }

    /**
     * key reaches MessageListener.onUpdate as its channelUrl argument and value as properties.
     */
    static void notifyUpdate(String key, String value) {
        if (messageListener != null) {
            messageListener.onUpdate(key, value);
        }
    }

    static void notifyPause() {
        if (pauseListener != null) {
            pauseListener.onPause();
        }
    }

    static void notifyResult(String result) {
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    static void notifyChannel(MessageType type, boolean success, String channelUrl) {
        if (channelListener != null) {
            channelListener.onChannelEvent(type, success, channelUrl);
        }
    }

    /**
     * Writes all content to a new file in the default temp directory, then renames it onto the
     * target, so the target changes only after the write has finished. A write error deletes the
     * temp file and rethrows; renameTo returning false becomes an IOException naming the target.
     */
    static void writeFile(File file, String content) throws IOException {
        File tempFile = File.createTempFile("sendbird", "temp");
        try (FileOutputStream stream = new FileOutputStream(tempFile)) {
            stream.write(content.getBytes());
        } catch (IOException e) {
            tempFile.delete();
            throw e;
        }

        if (!tempFile.renameTo(file)) {
            throw new IOException("Error to rename file to " + file.getAbsolutePath());
        }
    }

    public static void setBackPressedListener(BackPressedListener backPressedListener) {
        ChatHelper.backPressedListener = backPressedListener;
    }

    public static void setPauseListener(PauseListener pauseListener) {
        ChatHelper.pauseListener = pauseListener;
    }

    public static void setResultListener(ResultListener resultListener) {
        ChatHelper.resultListener = resultListener;
    }

    public static void setChannelListener(ChannelListener channelListener) {
        ChatHelper.channelListener = channelListener;
    }

    public static void setMessageListener(MessageListener messageListener) {
        ChatHelper.messageListener = messageListener;
    }

    public static void setChatManager(ConfirmDialogInfo chatManager) {
        ChatHelper.chatManager = chatManager;
    }

    /**
     * Ignores its argument and has no effect.
     */
    public static void noOp(String url) {
    }

    public interface BackPressedListener {
        void onBackPressed();
    }

    public interface PauseListener {
        void onPause();
    }

    public interface ResultListener {
        void onResult(String type);
    }

    /**
     * Receives, unchanged, the type, success flag and channel URL passed to notifyChannel.
     */
    public interface ChannelListener {
        void onChannelEvent(MessageType type, boolean success, String channelUrl);
    }

    /**
     * notifyMessage, notifyUpdate and notifyDelete call these three methods respectively.
     */
    public interface MessageListener {
        void onMessage(String channelUrl);
        void onUpdate(String channelUrl, String properties);
        void onDelete(String channelUrl);
    }
}
