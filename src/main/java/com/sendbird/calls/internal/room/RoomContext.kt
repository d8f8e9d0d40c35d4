package com.sendbird.calls.internal.room

import android.content.Context
import com.sendbird.calls.internal.client.CommandSender

/**
 * What a room's endpoints need: the room, the signed-in participant and the way to the server.
 */
internal class RoomContext(
    val context: Context,
    val roomId: String,
    val localParticipant: LocalParticipant,
    val commandSender: CommandSender
)

/**
 * The signed-in user as a participant of a room.
 */
internal class LocalParticipant(val participantId: String)
