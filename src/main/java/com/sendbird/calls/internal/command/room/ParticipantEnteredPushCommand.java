/*
 * Beyond what RoomPushCommand provides, this push carries only participant_id, filled by Gson and
 * null when the JSON omits it.
 */
package com.sendbird.calls.internal.command.room;

import com.sendbird.calls.internal.command.RoomPushCommand;
import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName;

/**
 * A participant entered the room.
 */
public class ParticipantEnteredPushCommand extends RoomPushCommand {
    @SerializedName("participant_id")
    private String participantId;

    public final String getParticipantId() {
        return participantId;
    }
}
