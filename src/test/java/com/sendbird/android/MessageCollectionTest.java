/*
 * Runs the chat SDK's classes against an in-process ChatServer, which each test resets and seeds
 * with a buyer, a shopper and one channel for order R100 before connecting as the buyer. SDK
 * callbacks in these tests are delivered on the main looper, so each step is followed by idle()
 * before its result is read. The tests cover an incoming message reaching a channel handler, a
 * MessageCollection and the unread count. They also cover a sent message's read receipts and a
 * refused sign-in.
 */
package com.sendbird.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageCollectionTest {
    private static final String URL = "order_R100_chat";

    /**
     * Runs all pending main-looper work, which is where the SDK's callbacks arrive here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        ChatServer.reset();
        ChatServer server = ChatServer.get();
        server.createUser("buyer", "Buyer", null, false);
        server.createUser("shopper", "Shopper", null, false);
        server.createChannel(URL, Arrays.asList("buyer", "shopper"), Collections.singletonMap("order_number", "R100"));
        SendBird.init("chat-app", RuntimeEnvironment.getApplication());
        // The assertion runs inside the callback, so a connection error fails setUp once idle()
        // delivers it.
        SendBird.connect("buyer", (user, e) -> assertNull(e));
        idle();
    }

    @Test
    public void shopperMessageReachesTheHandlerAndTheCollection() {
        final List<String> received = new ArrayList<>();
        SendBird.addChannelHandler("test", new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel channel, BaseMessage message) {
                received.add(((UserMessage) message).getMessage());
            }
        });
        // One-element arrays let the lambdas store their results, since captured locals must be
        // effectively final.
        final GroupChannel[] channel = new GroupChannel[1];
        GroupChannel.getChannel(URL, (c, e) -> channel[0] = c);
        idle();
        MessageCollection collection = new MessageCollection(channel[0]);

        ChatServer.get().sendMessage(URL, "shopper", "Your milk is out of stock");
        idle();

        assertEquals(Collections.singletonList("Your milk is out of stock"), received);
        assertEquals(1, collection.getMessages().size());
        // The shopper's message counts as unread for the buyer until markAsRead is called.
        assertEquals(1, channel[0].getUnreadMessageCount());
        channel[0].markAsRead();
        assertEquals(0, channel[0].getUnreadMessageCount());

        // After destroy the collection stops receiving, so the second message leaves its size at
        // one.
        collection.destroy();
        ChatServer.get().sendMessage(URL, "shopper", "Replaced with another brand");
        idle();
        assertEquals(1, collection.getMessages().size());
    }

    @Test
    public void sentMessageIsReadOnceTheShopperReadsIt() {
        final GroupChannel[] channel = new GroupChannel[1];
        GroupChannel.getChannel(URL, (c, e) -> channel[0] = c);
        idle();
        final UserMessage[] sent = new UserMessage[1];
        channel[0].sendUserMessage("Thanks!", null, null, null, (message, e) -> sent[0] = message);
        idle();
        assertTrue(sent[0].getMessageId() > 0);
        // Right after sending, only the sender counts as having read the message.
        assertEquals(1, channel[0].getReadMembers(sent[0]).size());

        ChatServer.get().markAsReadBy(URL, "shopper");
        // markAsReadBy takes effect without idling, since the count is read straight after it.
        assertEquals(2, channel[0].getReadMembers(sent[0]).size());
    }

    @Test
    public void signInWithWrongAccessTokenFails() {
        SendBird.disconnect(null);
        ChatServer.get().createUser("driver", "Driver", null, true);
        final SendBirdException[] error = new SendBirdException[1];
        // Connecting as the driver with a wrong access token is refused, and the error carries
        // code 400302.
        SendBird.connect("driver", "wrong", (user, e) -> error[0] = e);
        idle();
        assertEquals(400302, error[0].getCode());
    }
}
