/*
 * Sends calls through an OkHttp client carrying NetworkInterceptor to a MockWebServer, then
 * inspects the APMNetworkLog entries gathered in the static stored list. A successful POST is
 * logged with its method, URL, request and response bodies, content types, lowercased headers,
 * code and start time, and the caller can still read the response body. A call to a server that
 * has been shut down is logged with code 0 and the exception's simple class name, and the
 * IOException still reaches the caller.
 */
package com.instabug.library.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.apm.model.APMNetworkLog;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkInterceptorTest {
    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new NetworkInterceptor()).build();

    @Before
    public void setUp() throws IOException {
        server.start();
        // stored is static and shared between tests, so it is cleared here to make index 0 belong
        // to the current test.
        APMNetworkLog.stored.clear();
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    @Test
    public void interceptLogsRequestAndResponseAndLeavesTheBodyReadable() throws Exception {
        new Instabug.Builder((Application) ApplicationProvider.getApplicationContext(), "token").build(Feature.State.DISABLED);
        server.enqueue(new MockResponse().setResponseCode(201).setHeader("Content-Type", "application/json").setBody("{\"id\":7}"));

        Request request = new Request.Builder().url(server.url("/carts")).header("X-Trace", "abc")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"qty\":2}")).build();
        try (Response response = client.newCall(request).execute()) {
            // Reading the body here shows the interceptor left it unconsumed.
            assertEquals("{\"id\":7}", response.body().string());
        }

        assertEquals(1, APMNetworkLog.stored.size());
        APMNetworkLog log = APMNetworkLog.stored.get(0);
        assertEquals("POST", log.getMethod());
        assertEquals(server.url("/carts").toString(), log.getUrl());
        assertEquals("{\"qty\":2}", log.getRequestBody());
        assertEquals("application/json; charset=utf-8", log.getRequestContentType());
        JSONObject headers = new JSONObject(log.getRequestHeaders());
        // The header was set as X-Trace and is logged under its lowercase name.
        assertEquals("abc", headers.getString("x-trace"));
        // 9 is the byte length of {"qty":2}.
        assertEquals("9", headers.getString("content-length"));
        assertEquals(201, log.getResponseCode());
        assertEquals("application/json", log.getResponseContentType());
        assertEquals("{\"id\":7}", log.getResponseBody());
        assertNull(log.getErrorMessage());
        assertTrue(log.getStartTime() > 0);
    }

    @Test
    public void failedCallIsLoggedWithCodeZeroAndRethrown() throws Exception {
        String url = server.url("/gone").toString();
        // Shutting the server down after taking its URL makes the connection fail.
        server.shutdown();
        try {
            client.newCall(new Request.Builder().url(url).build()).execute();
            // Reached only if execute did not throw.
            fail();
        } catch (IOException expected) {
            APMNetworkLog log = APMNetworkLog.stored.get(0);
            assertEquals(0, log.getResponseCode());
            assertEquals(expected.getClass().getSimpleName(), log.getErrorMessage());
            // The log holds the same exception object that was rethrown to the caller.
            assertEquals(expected, log.getException());
            // A single entry means the failed call is logged exactly once.
            assertEquals(1, APMNetworkLog.stored.size());
        }
    }
}
