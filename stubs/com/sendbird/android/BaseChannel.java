/*
 * Stand-in for the chat SDK (com.sendbird.android; the hosted chat service cannot be had here): a channel: getUrl(), getName() its name, isFrozen(), serialize() and buildFromSerializedData(byte[]) its serialized form.
 */
package com.sendbird.android;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseChannel {
    private static final Gson GSON = new Gson();

    final String url;
    String name = "";
    boolean frozen;

    BaseChannel(String url) {
        this.url = url;
    }

    public enum ChannelType {
        OPEN,
        GROUP
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isFrozen() {
        return frozen;
    }

    /** The channel's url, members and data, as a cache keeps them. */
    public byte[] serialize() {
        Data d = new Data();
        d.url = url;
        d.name = name;
        d.frozen = frozen;
        if (this instanceof GroupChannel) {
            GroupChannel channel = (GroupChannel) this;
            for (Member member : channel.members) {
                d.members.add(new User.Data(member.userId, member.nickname, member.profileUrl));
            }
            d.metaData.putAll(channel.metaData);
            d.isPublic = channel.isPublic;
        }
        return GSON.toJson(d).getBytes(StandardCharsets.UTF_8);
    }

    /** A channel read back from serialize(): a copy as it was then, not the live channel. */
    public static BaseChannel buildFromSerializedData(byte[] bytes) {
        Data d = GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), Data.class);
        GroupChannel channel = new GroupChannel(d.url, d.isPublic);
        channel.name = d.name;
        channel.frozen = d.frozen;
        for (User.Data member : d.members) {
            channel.members.add(new Member(new User(member.userId, member.nickname, member.profileUrl)));
        }
        channel.metaData.putAll(d.metaData);
        return channel;
    }

    static final class Data {
        String url;
        String name;
        boolean frozen;
        boolean isPublic;
        List<User.Data> members = new ArrayList<>();
        Map<String, String> metaData = new LinkedHashMap<>();
    }
}
