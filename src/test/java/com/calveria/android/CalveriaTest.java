/*
 * Exercises the client library against a local ShieldServer under Robolectric. The tests cover
 * config loading and its reuse, encrypted event triggering and opt-out, the order of two queued
 * triggers, and failure with a plain NativeUtils. They also cover test-mode answers, device
 * parameter collection, session payload ids and the blocked dialog. setUp starts a fresh server
 * and RequestClient for every test. Results reach the test through ShieldCallback objects that
 * store into AtomicReferences, and await reads them while idling the main looper. Sent events are
 * opened by decrypt with the private key of the TestNativeUtils key pair.
 */
package com.calveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.calveria.android.config.ConfigLoader;
import com.calveria.android.config.EventTriggerImpl;
import com.calveria.android.internal.NativeUtils;
import com.calveria.android.internal.PayloadEncryptor;
import com.calveria.android.internal.SessionInfoBuilder;
import com.calveria.android.internal.ShieldConfig;
import com.calveria.android.internal.ShieldLogger;
import com.calveria.android.location.DeviceInfoCollector;
import com.calveria.android.network.EventRequest;
import com.calveria.android.network.LogRequest;
import com.calveria.android.network.MetadataRequest;
import com.calveria.android.network.OptOutRequest;
import com.calveria.android.network.RequestClient;
import com.calveria.android.network.RequestState;
import com.calveria.android.network.SessionRequest;
import com.calveria.android.view.InternalBlockedDialog;
import com.calveria.server.ShieldServer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalveriaTest {
    private final Context context = ApplicationProvider.getApplicationContext();
    /**
     * At the NONE level the shared logger stays quiet during the tests.
     */
    private final ShieldLogger logger = ShieldLogger.getInstance(EventTracker.LogLevel.NONE);
    private ShieldServer server;
    private RequestClient client;
    /**
     * All triggers built by trigger() share this single thread. Because of that, one test can wait
     * for the work queued before it by submitting an empty task.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        server = new ShieldServer();
        server.start();
        client = new RequestClient(5000);
    }

    @After
    public void tearDown() {
        // Each test shuts its server down, so counters such as configRequests and the events list
        // start empty in the next test.
        server.shutdown();
    }

    private ConfigLoader loader(String secret) {
        // Every call builds a new ConfigLoader. The first test therefore shows that a second
        // loader reuses what the first one stored.
        return new ConfigLoader(context, client, server.configUrl(), secret, logger);
    }

    /** Waits for a callback, running the main looper where results are posted. */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        // await polls for at most 10000 ms. On timeout it returns null, and the caller's cast or
        // assertion then fails.
        long end = System.currentTimeMillis() + 10000;
        while (result.get() == null && System.currentTimeMillis() < end) {
            // Idling runs the tasks posted to the main looper, where results are delivered. The
            // short sleep lets the background threads move on between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result.get();
    }

    /**
     * Success values and errors go into the same reference, so tests tell them apart by type. A
     * null success value leaves the reference empty, and await then waits until its deadline.
     */
    private static <T> ShieldCallback<T> into(AtomicReference<Object> result) {
        return new ShieldCallback<T>() {
            @Override
            public void onSuccess(@Nullable T value) {
                result.set(value);
            }

            @Override
            public void onError(@Nullable ShieldException error) {
                result.set(error);
            }
        };
    }

    /** Decrypts what PayloadEncryptor.encrypt makes, from its scheme: base64("aes:rsa"). */
    private static String decrypt(String encrypted, TestNativeUtils nativeUtils) throws Exception {
        // Splitting the decoded outer text on ':' gives the AES ciphertext first and the
        // RSA-wrapped part second.
        String outer = new String(Base64.decode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8);
        String[] halves = outer.split(":");
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding");
        rsa.init(Cipher.DECRYPT_MODE, nativeUtils.keyPair.getPrivate());
        // The RSA-decrypted part is itself split on ':', which gives the IV at index 0 and the AES
        // key at index 1.
        String[] ivAndKey = new String(rsa.doFinal(Base64.decode(halves[1], Base64.NO_WRAP)), StandardCharsets.UTF_8).split(":");
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Both cipher settings must match the ones PayloadEncryptor uses, or doFinal throws and
        // the test fails.
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(ivAndKey[1], Base64.NO_WRAP), "AES"),
                new IvParameterSpec(Base64.decode(ivAndKey[0], Base64.NO_WRAP)));
        return new String(aes.doFinal(Base64.decode(halves[0], Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private EventTriggerImpl trigger(NativeUtils nativeUtils, DeviceInfoCollector collector) {
        // The fixed "partner-7" value is what the first trigger test expects to find in the
        // decrypted payload.
        return new EventTriggerImpl("site", "org", null, "partner-7", client, new SessionRequest(),
                new EventRequest(new PayloadEncryptor(nativeUtils), logger), new LogRequest(),
                new OptOutRequest(logger), new MetadataRequest(), collector,
                executor, loader("secret"), logger);
    }

    @Test
    public void configLoadFetchesOnceThenServesTheStoredEndpoint() throws Exception {
        AtomicReference<Object> first = new AtomicReference<>();
        loader("secret").load(into(first));
        Pair<?, ?> config = (Pair<?, ?>) await(first);
        // The server is expected to hand back its own config URL with /config replaced by /shield
        // as the endpoint.
        assertEquals(server.configUrl().replace("/config", "/shield"), config.first);
        assertEquals("2", config.second);

        AtomicReference<Object> second = new AtomicReference<>();
        loader("secret").load(into(second));
        assertEquals(config.first, ((Pair<?, ?>) await(second)).first);
        // A single request on the server proves that the second load was served from storage, not
        // fetched again.
        assertEquals(1, server.configRequests.get());
    }

    @Test
    public void configLoadRefusedByTheServerReachesOnError() throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        // With a null secret the server refuses the request. The preference check then confirms
        // that nothing was stored under "endpoint".
        loader(null).load(into(result));
        assertTrue(await(result) instanceof ShieldException);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("endpoint"));
    }

    @Test
    public void triggerSendsTheEncryptedScreenDataAndDeliversConfigAndData() throws Exception {
        TestNativeUtils nativeUtils = new TestNativeUtils();
        DeviceInfoCollector collector = DeviceInfoCollector.create(context, "site", "session-1", "0", "app", nativeUtils, false);
        collector.collect();
        EventTriggerImpl trigger = trigger(nativeUtils, collector);

        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("order", "42");
        AtomicReference<Object> result = new AtomicReference<>();
        trigger.trigger("Payment", metadata, into(result));
        Pair<?, ?> answer = (Pair<?, ?>) await(result);

        assertTrue(((ShieldConfig) answer.first).enabled);
        // The server's answer counts the events it has received, which is 1 in this fresh server.
        assertEquals(1, ((JSONObject) answer.second).getInt("events_received"));
        // The metadata entry and the collector's session id both end up inside the same encrypted
        // payload as the screen name.
        JSONObject sent = new JSONObject(decrypt(server.events.get(0), nativeUtils));
        assertEquals("Payment", sent.getString("SCREEN_NAME"));
        assertEquals("partner-7", sent.getString("partner_id"));
        assertEquals("42", sent.getString("order"));
        assertEquals("session-1", sent.getString("SESSION_ID"));

        // Opting out is sent in the background. The loop polls server.optedOut directly, because
        // that flag is set by the server, not posted to the main looper.
        trigger.setOptedOut(true);
        long end = System.currentTimeMillis() + 10000;
        while (server.optedOut == null && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(Boolean.TRUE, server.optedOut);
    }

    @Test
    public void twoTriggersBuiltTogetherEachSendTheirOwnScreenAndGetTheirOwnAnswer() throws Exception {
        TestNativeUtils nativeUtils = new TestNativeUtils();
        EventTriggerImpl trigger = trigger(nativeUtils, DeviceInfoCollector.create(context, "site", "s", "0", "app", nativeUtils, false));
        AtomicReference<Object> config = new AtomicReference<>();
        loader("secret").load(into(config));
        await(config);
        // The client's one thread is held until both calls have been built.
        CountDownLatch hold = new CountDownLatch(1);
        // This request blocks the client's thread inside body() until hold is released, so both
        // triggers queue up behind it.
        client.send(new RequestState(server.configUrl(), null, logger) {
            @Override
            protected String body() throws Exception {
                hold.await();
                return null;
            }
        });
        AtomicReference<Object> home = new AtomicReference<>();
        AtomicReference<Object> cart = new AtomicReference<>();
        trigger.trigger("Home", null, into(home));
        trigger.trigger("Cart", null, into(cart));
        // The empty task runs only after the tasks submitted before it on the single-thread
        // executor. By the time it completes, both triggers have built their requests.
        executor.submit(() -> { }).get();
        hold.countDown();

        assertEquals(1, ((JSONObject) ((Pair<?, ?>) await(home)).second).getInt("events_received"));
        // The counts of 1 and 2 show that Home reached the server before Cart and that each
        // callback received its own answer.
        assertEquals(2, ((JSONObject) ((Pair<?, ?>) await(cart)).second).getInt("events_received"));
        assertEquals("Home", new JSONObject(decrypt(server.events.get(0), nativeUtils)).getString("SCREEN_NAME"));
        assertEquals("Cart", new JSONObject(decrypt(server.events.get(1), nativeUtils)).getString("SCREEN_NAME"));
    }

    @Test
    public void triggerWithoutTheNativeLibrarySendsNothingAndReportsTheError() throws Exception {
        // This test passes a plain NativeUtils, not the test subclass, to both the collector and
        // the encryptor.
        NativeUtils missing = new NativeUtils();
        DeviceInfoCollector collector = DeviceInfoCollector.create(context, "site", "s", "0", "app", missing, false);
        AtomicReference<Object> result = new AtomicReference<>();
        trigger(missing, collector).trigger("Home", null, into(result));
        assertTrue(await(result) instanceof ShieldException);
        // The error is reported before any request is sent, so the server's event list stays
        // empty.
        assertTrue(server.events.isEmpty());
    }

    @Test
    public void testModeAnswersWithTheBuiltSessionPayload() throws Exception {
        // In test mode the server answers with the session payload itself rather than an event
        // count.
        server.testMode = true;
        TestNativeUtils nativeUtils = new TestNativeUtils();
        DeviceInfoCollector collector = DeviceInfoCollector.create(context, "site", "s", "0", "app", nativeUtils, false);
        AtomicReference<Object> result = new AtomicReference<>();
        trigger(nativeUtils, collector).trigger("Home", null, into(result));
        JSONObject data = (JSONObject) ((Pair<?, ?>) await(result)).second;
        assertEquals("Android", data.getString("platform"));
        assertNotNull(data.getJSONObject("device_intelligence").getString("shield_id"));
    }

    @Test
    public void collectAddsCoreParametersFirstAndOptionalSignalsOnce() {
        DeviceInfoCollector collector = DeviceInfoCollector.create(context, "site-9", "s", "1700", "app", new NativeUtils(), false);
        Map<String, String> first = new HashMap<>(collector.collect());
        assertEquals("site-9", first.get("SITE_ID"));
        assertEquals("fraud", first.get("FWFLAVOR"));
        assertEquals("disabled", first.get("LATLNG"));
        assertEquals("disabled", first.get("CONTACTS"));
        assertTrue(first.get("EXTRA").contains("build_brand"));
        // The ringtone signal is missing from the first collect but present in the second, per the
        // assertion below.
        assertNull(first.get("CURRENT_RINGTONE"));

        assertNotNull(collector.collect().get("CURRENT_RINGTONE"));
        // stop is called so the collector ends before the test does.
        collector.stop();
    }

    @Test
    public void sessionPayloadKeepsItsIdsAcrossCalls() throws Exception {
        SessionInfoBuilder builder = new SessionInfoBuilder();
        JSONObject first = builder.buildPayload();
        JSONObject second = builder.buildPayload();
        // The same builder keeps its session_id across calls, while a new builder gets a different
        // one.
        assertEquals(first.getString("session_id"), second.getString("session_id"));
        // A session_id is exactly 32 lowercase hex characters.
        assertTrue(first.getString("session_id").matches("[0-9a-f]{32}"));
        assertNotEquals(first.getString("session_id"), new SessionInfoBuilder().buildPayload().getString("session_id"));
        int score = first.getJSONObject("device_intelligence").getInt("device_score");
        // The device_score must fall from 0 to 249.
        assertTrue(score >= 0 && score < 250);
    }

    @Test
    public void blockedDialogShowsTheGivenTitleOverItsOwnBody() {
        InternalBlockedDialog dialog = Robolectric.buildActivity(InternalBlockedDialog.class,
                new Intent(context, InternalBlockedDialog.class)
                        .putExtra(InternalBlockedDialog.EXTRA_TITLE, "Device not allowed")).setup().get();
        // The title comes from the EXTRA_TITLE extra, while the body keeps the dialog's own text.
        assertEquals("Device not allowed", ((TextView) dialog.findViewById(IdRes.title)).getText().toString());
        assertEquals("This device cannot use the app.",
                ((TextView) dialog.findViewById(IdRes.body)).getText().toString());
    }
}
