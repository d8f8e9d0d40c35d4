/*
 * Restores one group channel, two users and that channel's messages from a per-channel cache file
 * on a background thread, then notifies a listener on the main thread. doInBackground fills the
 * fields and onPostExecute calls the listener. The getters are therefore meant to be read from
 * onFinished; before then they may be null or only partly filled.
 */
package com.mitalin.happychat;

import android.os.AsyncTask;
import android.util.Base64;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChannelCacheLoader extends AsyncTask<Void, Void, Void> {
    private GroupChannel channel;
    private File cacheDir;
    private List<ChatMessage> messages = new ArrayList<>();
    private String channelId;
    private String userId;
    private User secondaryKey;
    private User primaryKey;

    public interface OnLoadedListener {
        void onFinished();
    }

    public ChannelCacheLoader(String channelId, String userId, File cacheDir, OnLoadedListener listener) {
        this.channelId = channelId;
        this.userId = userId;
        this.cacheDir = cacheDir;
        this.listener = listener;
    }

    private OnLoadedListener listener;

    @Override
    protected Void doInBackground(Void... avoids) {
        try {
            // The file name is ChatHelper.md5 of channelId followed by userId, plus ".data", so
            // each channel and user pair has its own file in cacheDir.
            File cache = new File(cacheDir, ChatHelper.md5(channelId + userId) + ".data");
            // One Base64 record per line, in order: channel, primaryKey, secondaryKey, then one
            // message per remaining line. A 5-line file yields 2 messages.
            String[] data = ChatHelper.readFile(cache).split("\n");
            channel = (GroupChannel) BaseChannel.buildFromSerializedData(Base64.decode(data[0], Base64.NO_WRAP));
            primaryKey = User.buildFromSerializedData(Base64.decode(data[1], Base64.NO_WRAP));
            secondaryKey = User.buildFromSerializedData(Base64.decode(data[2], Base64.NO_WRAP));

            for (int i = 3; i < data.length; i++) {
                BaseMessage message = BaseMessage.buildFromSerializedData(Base64.decode(data[i], Base64.NO_WRAP));
                ChatMessage chatMessage = new ChatMessage(channel,
                        message,
                        ChatHelper.hasOtherMember(channel,
                                message,
                                primaryKey));
                chatMessage.setRemoved(chatMessage.getId().equals("0"));
                messages.add(chatMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public List<ChatMessage> getMessages() {
        return messages;
    }

    public User getSecondaryKey() {
        return secondaryKey;
    }

    public GroupChannel getChannel() {
        return channel;
    }

    public User getPrimaryKey() {
        return primaryKey;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (listener != null) {
            listener.onFinished();
        }
    }
}
