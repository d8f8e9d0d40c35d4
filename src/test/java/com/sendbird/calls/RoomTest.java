/*
 * Runs one user through the room flow against a freshly reset in-process CallsServer under its own
 * app id. It creates a small video room, fetches it by id, enters it and checks that the client
 * and the server each list the user as the only participant, then fetches an unknown id to get an
 * error. Each step is followed by idle() so callbacks queued on the main looper have run before
 * asserting.
 */
package com.sendbird.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sendbird.calls.server.CallsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createdRoomIsFetchedAndEntered() {
        CallsServer.reset();
        CallsServer.get("room-app").createUser("buyer", "Buyer", null, false);
        SendBirdCall.init(RuntimeEnvironment.getApplication(), "room-app");
        SendBirdCall.authenticate(new AuthenticateParams("buyer"), null);
        idle();

        final Room[] created = new Room[1];
        SendBirdCall.createRoom(new RoomParams(RoomParams.RoomType.SMALL_ROOM_FOR_VIDEO), (room, e) -> created[0] = room);
        idle();
        assertNotNull(created[0]);
        assertEquals("small_room_for_video", created[0].getRoomType());

        final Room[] fetched = new Room[1];
        SendBirdCall.fetchRoomById(created[0].getRoomId(), (room, e) -> fetched[0] = room);
        idle();
        // Fetching a room this client already holds gives back the very same object, not a new
        // one.
        assertSame(created[0], fetched[0]);

        created[0].enter(e -> assertEquals(null, e));
        idle();
        assertEquals(Collections.singletonList("buyer"), created[0].getParticipantIds());
        assertEquals(Collections.singletonList("buyer"), CallsServer.get("room-app").getConnectedParticipants(created[0].getRoomId()));

        final SendBirdException[] error = new SendBirdException[1];
        // An id the server does not know yields an error, whose code is the only thing checked.
        SendBirdCall.fetchRoomById("missing", (room, e) -> error[0] = e);
        idle();
        assertTrue(error[0].getCode() == 400400);
    }
}
