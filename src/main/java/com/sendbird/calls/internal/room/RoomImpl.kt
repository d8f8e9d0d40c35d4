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
    internal var isEntered: Boolean = false
        private set
    private var participantId: String? = null
    private val participants: MutableList<String> = ArrayList(roomObject.participantIds ?: emptyList())

    override fun getRoomId(): String = roomObject.roomId

    override fun getRoomType(): String = roomObject.roomType

    override fun getState(): String = roomObject.state

    override fun getCreatedAt(): Long = roomObject.createdAt

    override fun getCreatedBy(): String = roomObject.createdBy

    override fun getParticipantIds(): List<String> = synchronized(participants) { ArrayList(participants) }

    override fun enter(handler: CompletionHandler?) {
        val userId = SendBirdCall.getCurrentUser()?.userId
        if (userId == null) {
            SendBirdCall.runOnUIThread { handler?.onResult(SendBirdException.getSendBirdException(SendBirdException.ERROR_NOT_AUTHENTICATED)) }
            return
        }
        commandSender.send(EnterRoomRequest(roomId, userId)) { response, err ->
            if (response is EnterRoomResponse) {
                participantId = response.participantId
                isEntered = true
                update(response.room)
            }
            SendBirdCall.runOnUIThread { handler?.onResult(if (response is EnterRoomResponse) null else err) }
        }
    }

    override fun exit() {
        val id = participantId ?: return
        isEntered = false
        participantId = null
        commandSender.send(ExitRoomRequest(roomId, id), null)
    }

    /** Takes the server's newer record of the room. */
    internal fun update(roomObject: RoomObject) {
        this.roomObject = roomObject
        synchronized(participants) {
            participants.clear()
            participants.addAll(roomObject.participantIds ?: emptyList())
        }
    }

    internal fun onEvent(command: RoomPushCommand) {
        Logger.v("[RoomImpl] onEvent(${command::class.java.simpleName})")
        synchronized(participants) {
            when (command) {
                is ParticipantEnteredPushCommand ->
                    if (!participants.contains(command.participantId)) participants.add(command.participantId)
                is ParticipantExitedPushCommand -> participants.remove(command.participantId)
            }
        }
    }
}
