/*
 * Runs the buyer's side of an in-app voice call against an in-process calls server. setUp starts a
 * MockWebServer with the platform API dispatcher, saves a buyer through DBFlow, initialises the
 * call SDK and registers the buyer with a push token, then builds a second SDK CallManager as the
 * shopper's phone and authenticates it over a socket. Tests make the shopper dial, deliver the
 * resulting push to the app's Firebase service, and follow the call through the call screen, the
 * ringing notification and the missed-call callback. Work moves between OkHttp threads and the
 * main looper, so each step idles the looper.
 */
package com.mitalin.freshcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.mitalin.common.ICartFirebaseMessagingService;
import com.mitalin.freshcall.sendbird.CallPreferences;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.util2.CallNotifications;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.sendbird.calls.AcceptParams;
import com.sendbird.calls.DialParams;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.SendBirdCall;
import com.sendbird.calls.handler.SendBirdCallListener;
import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.client.WebSocketClient;
import com.sendbird.calls.internal.command.AuthenticateRequest;
import com.sendbird.calls.internal.command.AuthenticateResponse;
import com.sendbird.calls.server.CallsPlatformApi;
import com.sendbird.calls.server.CallsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopperCallTest {
    /**
     * The same app id and API token are given to the SDK init and to the platform API dispatcher.
     */
    private static final String APP_ID = "freshcall-app";
    private static final String API_TOKEN = "api-token";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer platformApi = new MockWebServer();
    private CommandSender shopperSender;
    /**
     * The SDK's own CallManager, fully qualified because the unqualified CallManager here is the
     * app's buyer-side one.
     */
    private com.sendbird.calls.internal.CallManager shopperDevice;
    /**
     * Calls that ring on the shopper's phone, collected by the listener added in setUp; only the
     * call-back test reads it.
     */
    private final List<DirectCall> shopperRinging = new ArrayList<>();

    /**
     * Runs every task queued on the main looper so far.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets OkHttp's threads answer and the main thread run what they posted. */
    private static void await(AtomicReference<?> result) throws InterruptedException {
        // Up to 200 rounds of 10 ms, about 2 s, until the reference is set; it does not fail on
        // timeout, so callers assert on the value.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        // One more idle runs anything posted together with the result.
        idle();
    }

    @Before
    public void setUp() throws Exception {
        // Clears server state left by earlier tests before the shopper user is created.
        CallsServer.reset();
        CallsServer.get(APP_ID).createUser("shopper-7", "Sari", null, false);
        platformApi.setDispatcher(new CallsPlatformApi(APP_ID, API_TOKEN));
        platformApi.start();
        // The buyer signed in to the app.
        FlowManager.init(new FlowConfig.Builder(app).build());
        // DBFlow is initialised first because this User is saved through it.
        User buyer = new User();
        buyer.remoteId = 101L;
        buyer.firstName = "Budi";
        buyer.save();
        // Grants RECORD_AUDIO on the shadow application, so the call code finds the permission
        // already granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(CallManager.initCallSdk(app, APP_ID, API_TOKEN));
        // Points the SDK at the local server with the trailing slash removed, before registerUser
        // makes its requests.
        System.setProperty("sendbird.calls.url", platformApi.url("/").toString().replaceAll("/$", ""));

        // registerUser reports through a callback, so the result is caught in a reference that
        // await can poll.
        AtomicReference<Boolean> registered = new AtomicReference<>();
        CallManager.registerUser("101", "Budi", "", "fcm-token-1", registered::set);
        await(registered);
        assertTrue(registered.get());
        assertEquals("101", CallPreferences.INSTANCE.getUserId());
        assertEquals("101", SendBirdCall.getCurrentUser().getUserId());
        // The server holds exactly the one push token given at registration.
        assertEquals(Collections.singletonList("fcm-token-1"), CallsServer.get(APP_ID).getPushTokens("101"));

        // The shopper's phone.
        WebSocketClient socket = new WebSocketClient(APP_ID);
        shopperSender = new CommandSender(APP_ID, socket);
        shopperDevice = new com.sendbird.calls.internal.CallManager(app, shopperSender);
        // Routes the sender's incoming events to the shopper's CallManager; without this the
        // shopper's device never hears of calls.
        shopperSender.addEventListener(shopperDevice.getEventListener$calls_release());
        shopperDevice.addSendBirdCallListener$calls_release("shopper", new SendBirdCallListener() {
            @Override
            public void onRinging(DirectCall call) {
                shopperRinging.add(call);
            }
        });
        // Authenticates the shopper, then sets the returned session key on the sender and opens
        // the socket with it; the Kotlin lambda must return Unit.
        shopperSender.send(new AuthenticateRequest("shopper-7", null), (command, e) -> {
            String key = ((AuthenticateResponse) command).getSessionKey$calls_release();
            shopperSender.setSessionKey(key);
            socket.connect("shopper-7", key);
            return Unit.INSTANCE;
        });
        idle();
    }

    @After
    public void tearDown() throws Exception {
        // Stops the HTTP server and tears down DBFlow, so the next setUp can start both again.
        platformApi.shutdown();
        FlowManager.destroy();
    }

    private DirectCall shopperDials() {
        // Custom items travel with the call; order_number and state are what tie it to order R100
        // in the "shopping" state checked later.
        Map<String, String> items = new HashMap<>();
        items.put("order_number", "R100");
        items.put("caller_id", "77");
        items.put("state", "shopping");
        com.sendbird.calls.User shopper = new com.sendbird.calls.User("shopper-7", "Sari", null);
        // Dials the buyer "101" from the shopper's device; the last argument is passed as null.
        DirectCall call = shopperDevice.dial$calls_release(shopper, new DialParams("101").setCustomItems(items), null);
        idle();
        return call;
    }

    private void receiveThePush() {
        Bundle push = new Bundle();
        // Takes the pushes queued for the buyer's token and delivers the first one to the Firebase
        // service under the key sendbird_call.
        push.putString("sendbird_call", CallsServer.get(APP_ID).takePushes("fcm-token-1").get(0));
        Robolectric.setupService(ICartFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        idle();
    }

    @Test
    public void registeringAKnownUserReportsTheConnectResultOnce() throws InterruptedException {
        List<Boolean> results = new ArrayList<>();
        AtomicReference<Boolean> done = new AtomicReference<>();
        // Registers the same user again; the callback appends every result, so a second report
        // would show up in the list.
        CallManager.registerUser("101", "Budi", "", "fcm-token-1", ok -> { results.add(ok); done.set(ok); });
        await(done);
        // A short extra wait after the first result gives any late duplicate time to arrive before
        // the list is checked.
        Thread.sleep(50);
        idle();
        assertEquals(Collections.singletonList(true), results);
    }

    @Test
    public void shopperCallRingsIsAnsweredAndEnds() {
        final List<String> states = new ArrayList<>();
        // Records each state change as "order:state", e.g. "R100:connected".
        CallManager.setCallStateHandler((event, state) -> states.add(event.getOrderNumber() + ":" + state));
        // Starts at -1, so the later check proves the handler ran with a duration of 0 or more.
        final long[] duration = {-1};
        CallManager.setCallDurationHandler((event, ms) -> duration[0] = ms);
        DirectCall outgoing = shopperDials();

        // The same dial also comes as a push message to the app; it is handled and rings only once.
        receiveThePush();
        // Only one ongoing call, although the dial arrived both by socket and by push.
        assertEquals(1, SendBirdCall.getOngoingCallCount());
        assertEquals("shopper-7", CallPreferences.INSTANCE.getCallerIdForOrder("R100", "shopping"));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(CallService.class.getName(), service.getComponent().getClassName());

        // Opens the call screen as an accept action would: with the call id, the accepting state
        // and the accept flag set.
        Intent accept = new Intent(app, VoiceCallActivity.class)
                .putExtra(VoiceCallActivity.EXTRA_CALL_ID, outgoing.getCallId())
                .putExtra(VoiceCallActivity.EXTRA_CALL_STATE, CallStatus.CallState.STATE_ACCEPTING)
                .putExtra(VoiceCallActivity.EXTRA_DO_ACCEPT, true);
        ActivityController<VoiceCallActivity> screen = Robolectric.buildActivity(VoiceCallActivity.class, accept).setup();
        idle();
        assertTrue(states.contains("R100:connected"));
        // If the subtitle view is missing or not a TextView, null is compared, so the assert fails
        // instead of throwing a ClassCastException.
        assertEquals(app.getString(R.string.calls_notification_content_ongoing_call),
                screen.get().findViewById(ViewIds.subtitleView) instanceof android.widget.TextView
                        ? ((android.widget.TextView) screen.get().findViewById(ViewIds.subtitleView)).getText().toString() : null);

        // The shopper hangs up; the buyer's screen must finish and the duration handler must fire.
        outgoing.end();
        idle();
        assertTrue(screen.get().isFinishing());
        assertTrue(duration[0] >= 0);
        assertEquals(0, SendBirdCall.getOngoingCallCount());
    }

    @Test
    public void rejectOnTheRingingNotificationDeclinesTheCall() {
        DirectCall outgoing = shopperDials();
        receiveThePush();
        Intent ringing = shadowOf(app).getNextStartedService();
        // Takes the service through create and one startCommand with the intent the push started,
        // which posts its foreground notification.
        CallService service = Robolectric.buildService(CallService.class, ringing).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The first action on that notification is the Reject action.
        assertEquals(app.getString(R.string.freshcall_string_reject), notification.actions[0].title.toString());

        // Extracts the intent behind the Reject PendingIntent and runs it as the activity it
        // targets.
        Intent reject = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildActivity(VoiceCallActivity.class, reject).setup();
        idle();

        // DECLINED on the shopper's own call shows the reject reached the other side.
        assertEquals(DirectCallEndResult.DECLINED, outgoing.getEndResult());
        assertEquals(0, SendBirdCall.getOngoingCallCount());
    }

    @Test
    public void canceledCallIsMissedAndCanBeCalledBack() {
        DirectCall outgoing = shopperDials();
        // The shopper ends the call before the buyer answers.
        outgoing.end();
        idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ended call leaves a notification with id 11132 and keeps R100 marked active for its
        // primary action.
        assertNotNull(shadowOf(notifications).getNotification(11132));
        assertTrue(CallManager.isOrderCallActive("R100", FulfillmentKind.PrimaryAction.INSTANCE));

        // Calling back the shopper of the order from the order screen.
        CallNotifications.startCall("R100", FulfillmentKind.PrimaryAction.INSTANCE);
        // startCall only launches the call screen; building that screen from the intent is what
        // dials.
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(VoiceCallActivity.class.getName(), dial.getComponent().getClassName());
        Robolectric.buildActivity(VoiceCallActivity.class, dial).setup();
        idle();
        // The call back rings once on the shopper's phone, from buyer 101, with R100 in its custom
        // items.
        assertEquals(1, shopperRinging.size());
        assertEquals("101", shopperRinging.get(0).getCaller().getUserId());
        assertEquals("R100", shopperRinging.get(0).getCustomItems().get("order_number"));

        // Ended by the shopper before answering, the call counts as DECLINED.
        shopperRinging.get(0).end();
        idle();
        assertEquals(DirectCallEndResult.DECLINED, shopperRinging.get(0).getEndResult());

        // clearOrder drops the order's call state, so the order stops counting as active.
        CallManager.clearOrder("R100");
        assertFalse(CallManager.isOrderCallActive("R100", FulfillmentKind.PrimaryAction.INSTANCE));
    }
}
