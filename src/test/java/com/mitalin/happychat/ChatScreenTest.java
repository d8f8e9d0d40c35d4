/*
 * Drives the order chat screen end to end under Robolectric against an in-process chat server.
 * setUp creates the buyer, the shopper and the order's group channel, initialises SendBird and
 * points its API at a MockWebServer. Each test seeds messages from the shopper, opens ChatActivity
 * through ChatRouter, and polls the decor view for text, because server replies arrive on OkHttp
 * threads. The tests then cover sending, typing, quoting, closed chats, the header, photo sending
 * and paging.
 */
package com.mitalin.happychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happychat.fullimage.FullImageActivity;
import com.mitalin.happychat.quote.TextQuoteFragment;
import com.mitalin.happychat.userdetail.UserDetailActivity;
import com.mitalin.happychat.widget.MessageInput;
import com.mitalin.ui.module.chat.ChatRouter;
import com.sendbird.android.ChatPlatformApi;
import com.sendbird.android.ChatServer;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {
    /**
     * The channel URL; the same string goes to the server, the launcher and every sendMessage.
     */
    private static final String URL = "order_R300_chat";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer usersApi = new MockWebServer();
    private GroupChannel channel;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() throws Exception {
        ChatServer.reset();
        ChatServer server = ChatServer.get();
        server.createUser("buyer", "Buyer", null, true);
        server.createUser("shopper", "Sari", null, false);
        // The channel is named "Sari", and its order info (R300, Fresh Mart) matches the values
        // the header test builds its expected subtitle from.
        channel = server.createChannel(URL, "Sari", Arrays.asList("buyer", "shopper"), orderInfo());
        SendBird.init("chat-app", app);
        usersApi.setDispatcher(new ChatPlatformApi("api-token"));
        usersApi.start();
        // Points the SDK's API at the local server, with the trailing slash removed.
        System.setProperty("sendbird.api.url", usersApi.url("/").toString().replaceAll("/$", ""));
        // The app id and token are also stored in preferences under these keys.
        PrefsHelper.putPref(app, "pref_app_id", "chat-app");
        PrefsHelper.putPref(app, "pref_app_token", "api-token");
    }

    private static Map<String, String> orderInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("order_number", "R300");
        info.put("store_name", "Fresh Mart");
        return info;
    }

    @After
    public void tearDown() throws Exception {
        usersApi.shutdown();
    }

    /** Opens the order's chat the way the order screen does. */
    private static ActivityController<? extends ChatActivity> openChat(ChatLauncher launcher) {
        // Builds the app's ChatActivity subclass from the launcher's intent for user "buyer" and
        // this channel, and takes it through setup.
        return Robolectric.buildActivity(com.mitalin.ui.module.chat.ChatActivity.class, launcher.create("buyer", URL)).setup();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; returns null
     * if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the other threads (OkHttp, the picture work) answer, runs what they posted and lays the screen out. */
    private static void settle(View root) throws InterruptedException {
        // The 10 ms sleep gives background threads time to answer; the fixed 1080×1920 measure and
        // layout makes the RecyclerView bind rows, so their text can be found.
        Thread.sleep(10);
        idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static TextView awaitText(View root, String text) throws InterruptedException {
        // Tries up to 300 settles before giving up and returning null.
        for (int i = 0; i < 300 && findText(root, text) == null; i++) {
            settle(root);
        }
        return findText(root, text);
    }

    @Test
    public void buyerChatsWithTheShopperOnTheChatScreen() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "Hi, I am shopping your order");
        ActivityController<? extends ChatActivity> screen = openChat(new ChatRouter(app));
        View root = screen.get().getWindow().getDecorView();
        assertNotNull(awaitText(root, "Hi, I am shopping your order"));

        MessageInput input = screen.get().findViewById(ChatViewIds.messageInputId);
        // Send is disabled while the input is empty and enabled once it has text.
        assertFalse(input.getButton().isEnabled());
        input.getInputEditText().setText("Please add eggs");
        assertTrue(input.getButton().isEnabled());
        input.getButton().performClick();
        idle();
        // Sending clears the input at once, before the message shows in the list.
        assertEquals("", input.getInputEditText().getText().toString());
        TextView sent = awaitText(root, "Please add eggs");
        assertNotNull(sent);

        ChatServer.get().sendMessage(URL, "shopper", "Eggs added");
        assertNotNull(awaitText(root, "Eggs added"));
        RecyclerView list = screen.get().findViewById(ChatViewIds.messageListId);
        // Three messages under one date header.
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void typingShowsTheBuyerTypingUntilTheyPause() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "Anything else?");
        ActivityController<? extends ChatActivity> screen = openChat(new ChatRouter(app));
        assertNotNull(awaitText(screen.get().getWindow().getDecorView(), "Anything else?"));
        // Reads GroupChannel's private typing flag by reflection.
        java.lang.reflect.Field typing = GroupChannel.class.getDeclaredField("typing");
        typing.setAccessible(true);

        MessageInput input = screen.get().findViewById(ChatViewIds.messageInputId);
        input.getInputEditText().setText("Also some bread");
        idle();
        // Typing text marks the channel as typing.
        assertTrue(typing.getBoolean(channel));
        // Advancing the main looper's clock by 2 s with no new input ends typing, so the pause
        // timeout is within 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertFalse(typing.getBoolean(channel));
    }

    /**
     * Walks up from a view to its list row: the ancestor whose parent is the RecyclerView.
     */
    private static View rowOf(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void replyQuotesTheShoppersMessage() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "We have no fresh milk");
        ActivityController<? extends ChatActivity> screen = openChat(new ChatRouter(app));
        View root = screen.get().getWindow().getDecorView();
        View shopperRow = rowOf(awaitText(root, "We have no fresh milk"));

        // A long press on the shopper's row makes that message the quote, shown in the quoted
        // container.
        shopperRow.performLongClick();
        idle();
        Fragment preview = screen.get().getSupportFragmentManager().findFragmentById(ChatViewIds.quotedContainerId);
        assertTrue(preview instanceof TextQuoteFragment);
        assertEquals("We have no fresh milk", ((TextQuoteFragment) preview).getQuotedMessage().getText());

        MessageInput input = screen.get().findViewById(ChatViewIds.messageInputId);
        input.getInputEditText().setText("UHT milk is fine");
        input.getButton().performClick();
        idle();
        // Sending the reply removes the quote preview.
        assertNull(screen.get().getSupportFragmentManager().findFragmentById(ChatViewIds.quotedContainerId));

        View replyRow = rowOf(awaitText(root, "UHT milk is fine"));
        // The reply row shows the quoted text, the quoted author's name and a second status view.
        assertEquals("We have no fresh milk", ((TextView) replyRow.findViewById(ChatViewIds.bodyText)).getText().toString());
        assertEquals("Sari", ((TextView) replyRow.findViewById(ChatViewIds.userName)).getText().toString());
        assertEquals(View.VISIBLE, replyRow.findViewById(ChatViewIds.secondStatus).getVisibility());
    }

    @Test
    public void closedChatShowsItsHistoryWithoutInput() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "Your order is delivered");
        ChatLauncher launcher = new ChatRouter(app);
        // Marks the chat inactive before the launcher builds the intent.
        launcher.putIsActive(false);
        ActivityController<? extends ChatActivity> screen = openChat(launcher);

        assertNotNull(awaitText(screen.get().getWindow().getDecorView(), "Your order is delivered"));
        // A closed chat hides the input and shows the empty view, while its history still loads.
        assertEquals(View.GONE, screen.get().findViewById(ChatViewIds.messageInputId).getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(ChatViewIds.emptyViewId).getVisibility());
    }

    @Test
    public void headerShowsTheShopperAndOrderAndOpensTheShoppersDetail() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "On my way to the store");
        ActivityController<? extends ChatActivity> screen = openChat(new ChatRouter(app));
        assertNotNull(awaitText(screen.get().getWindow().getDecorView(), "On my way to the store"));
        // The same format, filled with the order number and the store, gives the subtitle expected
        // on both screens.
        String subtitle = app.getString(ChatStrings.orderSubtitleFormat, "R300", "Fresh Mart");
        assertEquals("Sari", ((TextView) screen.get().findViewById(ChatViewIds.titleText)).getText().toString());
        assertEquals(subtitle, ((TextView) screen.get().findViewById(ChatViewIds.subtitleText)).getText().toString());

        // Tapping the toolbar starts the user detail screen, which repeats the title and subtitle.
        screen.get().findViewById(ChatViewIds.toolbar).performClick();
        Intent detail = shadowOf(screen.get()).getNextStartedActivity();
        UserDetailActivity detailScreen = Robolectric.buildActivity(UserDetailActivity.class, detail).setup().get();
        assertEquals("Sari", ((TextView) detailScreen.findViewById(ChatViewIds.title)).getText().toString());
        assertEquals(subtitle, ((TextView) detailScreen.findViewById(ChatViewIds.subtitle)).getText().toString());
    }

    /** Pictures are decoded as on the app's start (native graphics). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void buyerSendsAPhotoFromTheGalleryAfterPreviewingIt() throws Exception {
        ChatServer.get().sendMessage(URL, "shopper", "Can you show me the receipt?");
        ActivityController<? extends ChatActivity> screen = openChat(new ChatRouter(app));
        View root = screen.get().getWindow().getDecorView();
        assertNotNull(awaitText(root, "Can you show me the receipt?"));

        // The attachment menu's second choice: the gallery.
        AttachmentHelper.startGalleryPicker(screen.get(), ChatHelper.previewImageRequestCode);

        // The gallery picker was started for result, and its intent must be ACTION_GET_CONTENT.
        ShadowActivity shadow = shadowOf(screen.get());
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Writes a real 40×30 JPEG into app files, so the chat has an actual picture to decode
        // under native graphics.
        File picture = new File(app.getFilesDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returns the file's URI as the gallery pick; the chat then opens FullImageActivity for
        // result as the preview.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();

        ShadowActivity.IntentForResult preview = shadow.getNextStartedActivityForResult();
        assertEquals(FullImageActivity.class.getName(), preview.intent.getComponent().getClassName());
        ActivityController<FullImageActivity> previewScreen = Robolectric.buildActivity(FullImageActivity.class, preview.intent).setup();
        View send = previewScreen.get().findViewById(ChatViewIds.actionButton);
        // The preview's send button waits for the picture to load.
        for (int i = 0; i < 300 && !send.isEnabled(); i++) {
            settle(previewScreen.get().getWindow().getDecorView());
        }
        assertTrue(send.isEnabled());
        // Send finishes the preview; its result is handed back to the chat, which sends the
        // picture.
        send.performClick();
        assertTrue(previewScreen.get().isFinishing());
        shadow.receiveResult(preview.intent, Activity.RESULT_OK, shadowOf(previewScreen.get()).getResultIntent());
        idle();

        RecyclerView list = screen.get().findViewById(ChatViewIds.messageListId);
        View sentIcon = null;
        // Re-reads the row at position 0 on every round, because rows are rebound, until its sent
        // icon is visible.
        for (int i = 0; i < 300 && (sentIcon == null || sentIcon.getVisibility() != View.VISIBLE); i++) {
            settle(root);
            View newest = list.getLayoutManager().findViewByPosition(0);
            sentIcon = newest == null ? null : newest.findViewById(ChatViewIds.sentIcon);
        }
        assertNotNull(sentIcon);
        assertEquals(View.VISIBLE, sentIcon.getVisibility());
        // That row has an image view, so the picture went out as an image message.
        assertNotNull(list.getLayoutManager().findViewByPosition(0).findViewById(ChatViewIds.image));
    }

    @Test
    public void scrollingUpLoadsTheOlderMessages() throws Exception {
        // 40 messages, more than fit on one page.
        for (int i = 1; i <= 40; i++) {
            ChatServer.get().sendMessage(URL, "shopper", "Item " + i + " is in the basket");
        }
        ActivityController<? extends ChatActivity> screen = openChat(new ChatRouter(app));
        View root = screen.get().getWindow().getDecorView();
        assertNotNull(awaitText(root, "Item 40 is in the basket"));
        RecyclerView list = screen.get().findViewById(ChatViewIds.messageListId);
        // A page holds the 30 newest messages, under their date header.
        assertEquals(31, list.getAdapter().getItemCount());

        // Scrolling to the oldest loaded position triggers loading of the next page.
        list.scrollToPosition(30);
        for (int i = 0; i < 300 && list.getAdapter().getItemCount() == 31; i++) {
            settle(root);
        }
        // 41 items: all 40 messages plus the date header.
        assertEquals(41, list.getAdapter().getItemCount());
        // Scrolls to the end of the grown list so the oldest message is bound and can be found.
        list.scrollToPosition(40);
        assertNotNull(awaitText(root, "Item 1 is in the basket"));
    }
}
