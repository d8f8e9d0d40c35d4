package com.sendbird.calls.internal.room

import com.sendbird.calls.Room
import com.sendbird.calls.internal.model.room.RoomObject

/**
 * Turns a room record from the server into the cached Room.
 */
internal interface RoomFetchListener {
    fun onRoomFetched(roomObject: RoomObject): Room
}
