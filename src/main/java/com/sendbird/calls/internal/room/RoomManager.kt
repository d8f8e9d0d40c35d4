/*
 * Keeps one RoomImpl per room id and routes server traffic to it. createRoom and fetchRoomById
 * send a request through the CommandSender. On a matching response they store the room in roomMap
 * before passing it to the RoomHandler on the UI thread; any other response passes the callback's
 * error instead. Fetched rooms go through onRoomFetched, so a cached instance is updated rather
 * than replaced, and references callers already hold stay current. Push commands from the socket
 * are dispatched by room id to the cached room, and the socket counts as alive while any cached
 * room is entered.
 */
package com.sendbird.calls.internal.room;

import android.content.Context;

import com.sendbird.calls.Room;
import com.sendbird.calls.RoomParams;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.handler.RoomHandler;
import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.client.WebSocketClient;
import com.sendbird.calls.internal.command.Command;
import com.sendbird.calls.internal.command.RoomPushCommand;
import com.sendbird.calls.internal.command.room.CreateRoomRequest;
import com.sendbird.calls.internal.command.room.CreateRoomResponse;
import com.sendbird.calls.internal.command.room.GetRoomRequest;
import com.sendbird.calls.internal.command.room.GetRoomResponse;
import com.sendbird.calls.internal.model.room.RoomObject;
import com.sendbird.calls.internal.util.Logger;

import java.util.concurrent.ConcurrentHashMap;

internal class RoomManager(
    private val context: Context,
    private val commandSender: CommandSender
) : WebSocketClient.AliveDelegate, RoomFetchListener {
    /**
     * Concurrent map because it is written from command-send callbacks and read by the event
     * listener and callers; no entry is removed in this class.
     */
    private val roomMap: MutableMap<String, RoomImpl> = ConcurrentHashMap()

    @JvmName("createRoom\$calls_release")
    internal fun createRoom(params: RoomParams, handler: RoomHandler?) {
        val command = CreateRoomRequest(params)
        commandSender.send(command) { response, err ->
            when (response) {
                is CreateRoomResponse -> {
                    val room = RoomImpl(context, commandSender, response.room)
                    // Stores the new room under its id, replacing any instance already cached for
                    // that id, whereas onRoomFetched updates a cached room in place.
                    roomMap[room.roomId] = room
                    SendBirdCall.runOnUIThread {
                        handler?.onResult(room, null)
                    }
                }
                else -> {
                    // Any response that is not a CreateRoomResponse, null included, reports the
                    // callback's err to the handler.
                    SendBirdCall.runOnUIThread {
                        handler?.onResult(null, err)
                    }
                }
            }
        }
    }

    @JvmName("fetchRoomById\$calls_release")
    internal fun fetchRoomById(roomId: String, handler: RoomHandler?) {
        val command = GetRoomRequest(roomId)
        commandSender.send(command) { response, err ->
            when (response) {
                is GetRoomResponse -> {
                    val room = onRoomFetched(response.room)
                    SendBirdCall.runOnUIThread {
                        handler?.onResult(room, null)
                    }
                }
                else -> {
                    SendBirdCall.runOnUIThread {
                        handler?.onResult(null, err)
                    }
                }
            }
        }
    }

    @JvmName("getCachedRoomById\$calls_release")
    internal fun getCachedRoomById(roomId: String): RoomImpl? {
        return roomMap[roomId]
    }

    @JvmName("getEventListener\$calls_release")
    internal fun getEventListener(): (Command) -> Unit {
        // The returned lambda ignores every command that is not a RoomPushCommand, and push
        // commands whose room id is not in roomMap are dropped.
        return { command ->
            Logger.v("[RoomManager] onEvent(command: ${command::class.java.simpleName})")
            when (command) {
                is RoomPushCommand -> {
                    val roomId = command.roomId
                    roomMap[roomId]?.onEvent(command)
                }
            }
        }
    }

    override fun isAlive(): Boolean {
        // True only when at least one cached room reports isEntered; e.g. two cached rooms,
        // neither entered, give false.
        return if (roomMap.isEmpty()) false else roomMap.any {
            it.value.isEntered
        }
    }

    override fun onRoomFetched(roomObject: RoomObject): Room {
        val roomId = roomObject.roomId
        // Reuses the cached instance when present and applies the new RoomObject to it, so every
        // caller gets the same RoomImpl for an id.
        val room = roomMap[roomId]?.apply {
            update(roomObject)
        } ?: RoomImpl(
            context = context,
            commandSender = commandSender,
            roomObject = roomObject
        ).apply {
            roomMap[roomId] = this
        }
        return room
    }
}
