package com.sendbird.calls;

/**
 * A room of the calls service that several participants enter.
 */
public abstract class Room {
    public abstract String getRoomId();

    public abstract String getRoomType();

    public abstract String getState();

    public abstract long getCreatedAt();

    public abstract String getCreatedBy();
}
