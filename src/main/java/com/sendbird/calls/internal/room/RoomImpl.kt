/*
 * Keeps one room in step with the server. Getters read the current RoomObject, update replaces it,
 * and participant push commands edit a separate participant list. enter sends an EnterRoomRequest;
 * on success it records the participant id and connects a local Endpoint that sends the user's
 * media. exit closes that endpoint and tells the server. The participant list has its own lock and
 * is handed out only as copies.
 */
package com.sendbird.calls.internal.room

import android.content.Context
import com.sendbird.calls.Room
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.client.CommandSender
import com.sendbird.calls.internal.command.RoomPushCommand
import com.sendbird.calls.internal.command.room.EnterRoomRequest
import com.sendbird.calls.internal.command.room.EnterRoomResponse
import com.sendbird.calls.internal.command.room.ExitRoomRequest
import com.sendbird.calls.internal.command.room.ParticipantEnteredPushCommand
import com.sendbird.calls.internal.command.room.ParticipantExitedPushCommand
import com.sendbird.calls.internal.model.room.RoomObject
import com.sendbird.calls.internal.pc.Direction
import com.sendbird.calls.internal.room.endpoint.Endpoint
import com.sendbird.calls.internal.util.Logger

/**
 * A room as this device knows it: the server's record, kept current by updates and pushes, and
 * whether the signed-in user has entered it.
 */
internal class RoomImpl(
    private val context: Context,
    private val commandSender: CommandSender,
    private var roomObject: RoomObject
) : Room() {
    /**
     * Set only by a successful enter and cleared by exit.
     */
    internal var isEntered: Boolean = false
        private set
    /**
     * Holds a value only while the user is in the room, and exit checks it to see whether there is
     * anything to leave.
     */
    private var participantId: String? = null
    private var localEndpoint: Endpoint? = null
    /**
     * If the server sends no list, the room starts with no participants.
     */
    private val participants: MutableList<String> = ArrayList(roomObject.participantIds ?: emptyList())

    override fun getRoomId(): String = roomObject.roomId

    override fun getRoomType(): String = roomObject.roomType

    override fun getState(): String = roomObject.state

    override fun getCreatedAt(): Long = roomObject.createdAt

    override fun getCreatedBy(): String = roomObject.createdBy

    /**
     * Returns a copy, so callers do not hold the lock and later pushes do not change what they
     * already have.
     */
    override fun getParticipantIds(): List<String> = synchronized(participants) { ArrayList(participants) }

    override fun enter(handler: CompletionHandler?) {
        val userId = SendBirdCall.getCurrentUser()?.userId
        if (userId == null) {
            // Without a signed-in user, no request is sent and the handler gets the
            // not-authenticated error on the UI thread.
            SendBirdCall.runOnUIThread { handler?.onResult(SendBirdException.getSendBirdException(SendBirdException.ERROR_NOT_AUTHENTICATED)) }
            return
        }
        commandSender.send(EnterRoomRequest(roomId, userId)) { response, err ->
            if (response is EnterRoomResponse) {
                participantId = response.participantId
                isEntered = true
                update(response.room)
                // The endpoint connects only after the room record is updated, so it reads the new
                // room type.
                connectLocalEndpoint(response.participantId)
            }
            // Success gives the handler null; otherwise it passes on the error from the reply.
            SendBirdCall.runOnUIThread { handler?.onResult(if (response is EnterRoomResponse) null else err) }
        }
    }

    /** Sends the user's audio (and video in a video room) into the room. */
    private fun connectLocalEndpoint(participantId: String) {
        // Only this room type sends and receives video. Any other room has audio only, with video
        // set to INACTIVE.
        val isVideo = roomObject.roomType == "small_room_for_video"
        val endpoint = Endpoint(
            RoomContext(context, roomObject.roomId, LocalParticipant(participantId), commandSender),
            Direction.SEND_RECV,
            if (isVideo) Direction.SEND_RECV else Direction.INACTIVE,
            isVideo,
            true,
            isVideo
        )
        localEndpoint = endpoint
        endpoint.connect()
    }

    override fun exit() {
        // Does nothing when the user has not entered the room.
        val id = participantId ?: return
        localEndpoint?.close(false)
        localEndpoint = null
        isEntered = false
        participantId = null
        // Local state is cleared before the server is told, and no reply is awaited.
        commandSender.send(ExitRoomRequest(roomId, id), null)
    }

    /** Takes the server's newer record of the room. */
    internal fun update(roomObject: RoomObject) {
        // Replaces the whole record, and the server's list overwrites any participants added or
        // removed by earlier pushes.
        this.roomObject = roomObject
        synchronized(participants) {
            participants.clear()
            participants.addAll(roomObject.participantIds ?: emptyList())
        }
    }

    internal fun onEvent(command: RoomPushCommand) {
        Logger.v("[RoomImpl] onEvent(${command::class.java.simpleName})")
        synchronized(participants) {
            // An entered id is added only once, an exit removes one entry, and any other push
            // command is only logged.
            when (command) {
                is ParticipantEnteredPushCommand ->
                    if (!participants.contains(command.participantId)) participants.add(command.participantId)
                is ParticipantExitedPushCommand -> participants.remove(command.participantId)
            }
        }
    }
}
