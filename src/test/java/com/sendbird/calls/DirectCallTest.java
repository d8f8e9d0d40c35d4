/*
 * Runs the calls SDK against an in-process CallsServer with two clients side by side. The caller
 * is the static SendBirdCall, signed in as "buyer". The callee is a separately built CallManager
 * with its own WebSocketClient and CommandSender, signed in as "shopper". setUp resets the server,
 * creates both users and authenticates both sides; each test then acts from the caller's side and
 * checks what the callee sees. Results come through the main looper, so each step is followed by
 * idle() before its assertions, and callbacks store results in one-element arrays because a lambda
 * can only capture effectively final locals.
 */
package com.sendbird.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.sendbird.calls.handler.DirectCallListener;
import com.sendbird.calls.handler.SendBirdCallListener;
import com.sendbird.calls.internal.CallManager;
import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.client.WebSocketClient;
import com.sendbird.calls.internal.command.AuthenticateRequest;
import com.sendbird.calls.internal.command.AuthenticateResponse;
import com.sendbird.calls.server.CallsServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class DirectCallTest {
    private static final String APP_ID = "test-app";
    private final Context context = RuntimeEnvironment.getApplication();
    private CallManager calleeDevice;
    /**
     * Kept so a test can drop and restore the callee's connection while the caller stays online.
     */
    private WebSocketClient calleeSocket;
    /**
     * Saved in the authenticate callback so the callee can reconnect later without authenticating
     * again.
     */
    private String calleeSessionKey;
    /**
     * Calls delivered to the callee's onRinging, in arrival order; JUnit builds a new test
     * instance per method, so each test starts with an empty list.
     */
    private final List<DirectCall> ringing = new ArrayList<>();

    /**
     * Runs the tasks queued on Robolectric's main looper; without it, callbacks posted there would
     * not have run when the assertions are checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        // Cleared first so server state left by another test does not leak in before the two users
        // are created.
        CallsServer.reset();
        CallsServer server = CallsServer.get(APP_ID);
        server.createUser("buyer", "Buyer", null, false);
        server.createUser("shopper", "Shopper", null, false);
        assertTrue(SendBirdCall.init(context, APP_ID));
        // No handler is passed; the result is checked at the end of setUp, after the looper has
        // run.
        SendBirdCall.authenticate(new AuthenticateParams("buyer"), null);
        // The shopper's phone: a second SDK instance signed in as the callee.
        WebSocketClient socket = new WebSocketClient(APP_ID);
        calleeSocket = socket;
        CommandSender sender = new CommandSender(APP_ID, socket);
        calleeDevice = new CallManager(context, sender);
        // Server events reach the callee's CallManager only through this listener on its sender;
        // without it onRinging would never fire.
        sender.addEventListener(calleeDevice.getEventListener$calls_release());
        calleeDevice.addSendBirdCallListener$calls_release("test", new SendBirdCallListener() {
            @Override
            public void onRinging(DirectCall call) {
                ringing.add(call);
            }
        });
        // The socket connects only once the session key has come back and been set on the sender,
        // and the lambda returns Unit.INSTANCE as the Kotlin callback type requires.
        sender.send(new AuthenticateRequest("shopper", null), (command, e) -> {
            String key = ((AuthenticateResponse) command).getSessionKey$calls_release();
            sender.setSessionKey(key);
            calleeSessionKey = key;
            socket.connect("shopper", key);
            return Unit.INSTANCE;
        });
        // One drain completes both sign-ins, the caller's and the callee's.
        idle();
        assertEquals("buyer", SendBirdCall.getCurrentUser().getUserId());
    }

    @Test
    public void dialGoesThroughRingingAndConnectedToEnded() {
        final List<String> events = new ArrayList<>();
        final DirectCall[] dialed = new DirectCall[1];
        // dial returns the DirectCall at once; the handler gets the same call later, once the
        // server has given it an id.
        DirectCall call = SendBirdCall.dial(new DialParams("shopper"), (c, e) -> {
            assertNull(e);
            dialed[0] = c;
        });
        call.setListener(new DirectCallListener() {
            @Override
            public void onConnected(DirectCall c) {
                events.add("caller connected");
            }

            @Override
            public void onEnded(DirectCall c) {
                events.add("caller ended");
            }
        });
        // After this drain the callee has rung exactly once, with the same call id and "buyer" as
        // caller, and the caller's side counts one ongoing call.
        idle();
        assertNotNull(dialed[0].getCallId());
        assertEquals(1, ringing.size());
        DirectCall incoming = ringing.get(0);
        assertEquals(call.getCallId(), incoming.getCallId());
        assertEquals("buyer", incoming.getCaller().getUserId());
        assertEquals(1, SendBirdCall.getOngoingCallCount());

        incoming.setListener(new DirectCallListener() {
            @Override
            public void onConnected(DirectCall c) {
                events.add("callee connected");
            }

            @Override
            public void onEnded(DirectCall c) {
                events.add("callee ended");
            }
        });
        // Accepting and then draining connects both sides, so both onConnected callbacks have
        // fired.
        incoming.accept(new AcceptParams());
        idle();
        assertTrue(events.contains("caller connected"));
        assertTrue(events.contains("callee connected"));

        // Ending after the call connected gives COMPLETED on both sides and drops the ongoing
        // count back to 0; compare the cancel test, where ending before accept gives CANCELED.
        call.end();
        idle();
        assertTrue(events.contains("caller ended"));
        assertTrue(events.contains("callee ended"));
        assertEquals(DirectCallEndResult.COMPLETED, call.getEndResult());
        assertEquals(DirectCallEndResult.COMPLETED, incoming.getEndResult());
        assertEquals(0, SendBirdCall.getOngoingCallCount());
    }

    @Test
    public void recordingStartsOnlyOnConnectedCallAndEndsInAFile() throws Exception {
        final String dir = java.nio.file.Files.createTempDirectory("rec").toString();
        DirectCall call = SendBirdCall.dial(new DialParams("shopper"), null);
        idle();
        final SendBirdException[] notConnected = new SendBirdException[1];
        // Recording is asked for before the callee accepts, so it must fail; only the error code
        // is checked.
        call.startRecording(new RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, dir), (id, e) -> notConnected[0] = e);
        idle();
        assertEquals(1800614, notConnected[0].getCode());

        ringing.get(0).accept(new AcceptParams());
        idle();
        final String[] recordingId = new String[1];
        final String[] file = new String[1];
        // Registered before recording starts, so the success report with the file path can reach
        // it.
        SendBirdCall.addRecordingListener("test", new com.sendbird.calls.handler.RecordingListener() {
            @Override
            public void onRecordingSucceeded(DirectCall c, String id, RecordingOptions options, String path) {
                file[0] = path;
            }

            @Override
            public void onRecordingFailed(DirectCall c, String id, SendBirdException e) {
            }
        });
        // The third argument names the output file, which the final assertion expects as dir +
        // "/order.mp4".
        call.startRecording(new RecordingOptions(RecordingOptions.RecordingType.REMOTE_AUDIO_ONLY, dir, "order"), (id, e) -> {
            assertNull(e);
            recordingId[0] = id;
        });
        idle();
        assertNotNull(recordingId[0]);
        assertTrue(call.stopRecording(recordingId[0]));
        // Polls at most 100 times, sleeping 10 ms and draining the looper each time, so about one
        // second in all; it stops as soon as the listener has set the path.
        for (int i = 0; i < 100 && file[0] == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(dir + "/order.mp4", file[0]);
    }

    @Test
    public void customItemsUpdateReachesTheOtherParty() {
        DirectCall call = SendBirdCall.dial(new DialParams("shopper"), null);
        idle();
        DirectCall incoming = ringing.get(0);
        final List<String> updatedKeys = new ArrayList<>();
        incoming.setListener(new DirectCallListener() {
            @Override
            public void onConnected(DirectCall c) {
            }

            @Override
            public void onEnded(DirectCall c) {
            }

            @Override
            public void onCustomItemsUpdated(DirectCall c, List<String> keys) {
                updatedKeys.addAll(keys);
            }
        });
        // A raw array, since Java does not allow creating an array of a generic type.
        final Map<String, String>[] result = new Map[1];
        // The caller's callback gets the resulting items; the callee's listener gets only the keys
        // that changed, here ["state"].
        call.updateCustomItems(Collections.singletonMap("state", "delivery"), (items, keys, e) -> result[0] = items);
        idle();
        assertEquals("delivery", result[0].get("state"));
        assertEquals("delivery", call.getCustomItems().get("state"));
        assertEquals(Collections.singletonList("state"), updatedKeys);
        assertEquals("delivery", incoming.getCustomItems().get("state"));
    }

    @Test
    public void serverAskingForLogsGetsThem() {
        // The server asks the buyer's client for logs; a non-empty upload list shows the client
        // answered.
        CallsServer.get(APP_ID).requestLogs("buyer", "verbose");
        idle();
        assertTrue(CallsServer.get(APP_ID).getUploadedLogs().size() > 0);
    }

    @Test
    public void callerCancelsBeforeAnswerAndCalleeSeesMissedCall() {
        DirectCall call = SendBirdCall.dial(new DialParams("shopper"), null);
        idle();
        DirectCall incoming = ringing.get(0);
        // Ending before the callee accepts gives CANCELED on both sides, not COMPLETED.
        call.end();
        idle();
        assertEquals(DirectCallEndResult.CANCELED, call.getEndResult());
        assertEquals(DirectCallEndResult.CANCELED, incoming.getEndResult());
        assertTrue(incoming.isEnded());
    }

    @Test
    public void cancelMissedWhileOfflineIsFoundOnReconnect() {
        DirectCall call = SendBirdCall.dial(new DialParams("shopper"), null);
        idle();
        DirectCall incoming = ringing.get(0);
        // With the callee offline, the cancel cannot reach it, so its call still counts as ongoing
        // after the drain.
        calleeSocket.disconnect();
        call.end();
        idle();
        assertTrue(incoming.isOngoing());

        // Reconnecting with the saved key lets the callee learn of the cancel, and its call then
        // ends as CANCELED.
        calleeSocket.connect("shopper", calleeSessionKey);
        idle();
        assertEquals(DirectCallEndResult.CANCELED, incoming.getEndResult());
        assertTrue(incoming.isEnded());
    }

    @Test
    public void dialToUnknownUserFails() {
        final SendBirdException[] error = new SendBirdException[1];
        // The dial to an unknown user still returns a DirectCall; the error arrives in the handler
        // and the call ends with DIAL_FAILED.
        DirectCall call = SendBirdCall.dial(new DialParams("nobody"), (c, e) -> error[0] = e);
        idle();
        assertEquals(400201, error[0].getCode());
        assertEquals(DirectCallEndResult.DIAL_FAILED, call.getEndResult());
    }
}
