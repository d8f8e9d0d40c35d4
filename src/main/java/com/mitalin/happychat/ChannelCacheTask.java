/*
 * Writes a cache snapshot of one group channel in the background. The snapshot holds the channel,
 * the two users and at most the first 100 messages, each serialized, Base64-encoded and put on its
 * own line. Callers set every field through the chained setters before execute; a null channel
 * makes the task do nothing. An MD5 of the content is kept in a matching .hash file, so an
 * unchanged snapshot is not rewritten. Any exception, such as a null user or message list, is
 * caught and printed.
 */
package com.mitalin.happychat;

import android.os.AsyncTask;
import android.util.Base64;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.User;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ChannelCacheTask extends AsyncTask<Void,Void,Void> {
    private File cacheDir;
    private List<ChatMessage> messages;
    private User otherUser;
    private GroupChannel channel;
    private User user;

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            StringBuilder builder = new StringBuilder();
            BaseChannel channel;
            // The channel, user and otherUser lines always come first, in that order, and the
            // messages follow.
            if((channel = this.channel) != null) {
                builder.append(Base64.encodeToString(channel.serialize(), Base64.NO_WRAP))
                        .append("\n")
                        .append(Base64.encodeToString(user.serialize(), Base64.NO_WRAP))
                        .append("\n")
                        .append(Base64.encodeToString(otherUser.serialize(), Base64.NO_WRAP));

                // For example, with 250 messages only indices 0 to 99 are written, and a message
                // whose getBaseMessage is null adds no line at all.
                for(int i = 0; i < Math.min(messages.size(), 100); i++) {
                    BaseMessage sndMsg = messages.get(i).getBaseMessage();
                    if(sndMsg != null) {
                        builder.append("\n").append(Base64.encodeToString(sndMsg.serialize(), Base64.NO_WRAP));
                    }
                }

                String fileContent = builder.toString();
                String newHash = ChatHelper.md5(fileContent);

                // The data and hash names derive from the same user.getUserId() plus channel.getUrl() key, so
                // each pair shares a name and differs only in extension.
                File file = new File(cacheDir, ChatHelper.md5(user.getUserId() + (this.channel.getUrl())) + ".data");
                File hashFile = new File(cacheDir, ChatHelper.md5(user.getUserId() + (this.channel.getUrl())) + ".hash");

                try {
                    // If the hash file is missing or unreadable, the IOException is swallowed and
                    // the code falls through to the write below.
                    String oldHash = ChatHelper.readFile(hashFile);
                    if(newHash.equals(oldHash)) {
                        return null;
                    }
                } catch(IOException e) {
                }

                // The data file is written before its hash, so a stored hash is only ever written
                // after the content it describes.
                ChatHelper.writeFile(file, fileContent);
                ChatHelper.writeFile(hashFile, newHash);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public ChannelCacheTask setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public ChannelCacheTask setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        return this;
    }

    public ChannelCacheTask setOtherUser(User otherUser) {
        this.otherUser = otherUser;
        return this;
    }

    public ChannelCacheTask setChannel(GroupChannel channel) {
        this.channel = channel;
        return this;
    }

    public ChannelCacheTask setUser(User user) {
        this.user = user;
        return this;
    }
}
