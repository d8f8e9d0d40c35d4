/*
 * Callback that receives a Room, or the exception instead.
 */
package com.sendbird.calls.handler;

import com.sendbird.calls.Room;
import com.sendbird.calls.SendBirdException;

public interface RoomHandler {
    void onResult(Room room, SendBirdException e);
}
