package com.sendbird.calls;

import com.sendbird.calls.handler.CompletionHandler;

import java.util.List;

/**
 * A room of the calls service that several participants enter.
 */
public abstract class Room {
    public abstract String getRoomId();

    public abstract String getRoomType();

    public abstract String getState();

    public abstract long getCreatedAt();

    public abstract String getCreatedBy();

    /** The user ids of the participants in the room now. */
    public abstract List<String> getParticipantIds();

    /** Enters the room as the signed-in user. */
    public abstract void enter(CompletionHandler handler);

    /** Leaves the room. */
    public abstract void exit();
}
