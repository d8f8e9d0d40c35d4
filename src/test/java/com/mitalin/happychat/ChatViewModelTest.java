package com.mitalin.happychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mitalin.happychat.userapi.UserApiClient;
import com.sendbird.android.ChatServer;
import com.sendbird.android.SendBird;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ChatViewModelTest {
    private static final String URL = "order_R200_chat";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer usersApi = new MockWebServer();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        ChatServer.reset();
        ChatServer server = ChatServer.get();
        server.createUser("buyer", "Buyer", null, true);
        server.createUser("shopper", "Shopper", null, false);
        server.createChannel(URL, Arrays.asList("buyer", "shopper"), Collections.singletonMap("order_number", "R200"));
        SendBird.init("chat-app", app);
        // The platform's users endpoint: gives a user's access token to a caller with the app's API token.
        usersApi.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!"api-token".equals(request.getHeader("Api-Token"))) {
                    return new MockResponse().setResponseCode(401).setBody("{\"error\":\"unauthorized\"}");
                }
                String userId = request.getPath().substring("/v3/users/".length());
                return new MockResponse().setBody("{\"access_token\":\"" + ChatServer.get().getAccessToken(userId) + "\"}");
            }
        });
        usersApi.start();
        UserApiClient.setBaseUrlFormat(usersApi.url("/v3/users/").toString());
        PrefsHelper.putPref(app, "pref_app_id", "chat-app");
        PrefsHelper.putPref(app, "pref_app_token", "api-token");
    }

    @After
    public void tearDown() throws Exception {
        usersApi.shutdown();
    }

    /** Lets OkHttp's thread answer and the main thread run what the sign-in posted. */
    private static void awaitMessages(ChatViewModel viewModel) throws InterruptedException {
        for (int i = 0; i < 200 && viewModel.getMessages().getValue() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    @Test
    public void buyerChatsWithTheShopperOfTheOrder() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "Hi, I am shopping your order");
        ChatViewModel viewModel = new ChatViewModel(app);

        viewModel.connect("buyer", URL);
        awaitMessages(viewModel);
        List<ChatMessage> messages = viewModel.getMessages().getValue();
        assertNotNull(messages);
        assertEquals("Hi, I am shopping your order", messages.get(0).getText());

        assertTrue(viewModel.sendTextMessage("Please add eggs"));
        idle();
        ChatMessage sent = messages.get(0);
        assertEquals("Please add eggs", sent.getText());
        assertTrue(sent.hasServerId());
        assertFalse(sent.isRemoved());
        assertEquals("buyer", sent.getSender().getId());

        ChatServer.get().sendMessage(URL, "shopper", "Eggs added");
        idle();
        assertEquals("Eggs added", viewModel.getNewMessage().getValue().getText());
        assertEquals(3, messages.size());
    }
}
