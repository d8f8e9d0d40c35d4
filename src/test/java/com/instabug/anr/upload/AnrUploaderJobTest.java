/*
 * Runs the ANR upload job against an in-process server and checks each upload step: the report,
 * the state logs, the attachments, and then the removal of the cached ANR and its files. Each test
 * builds the SDK with an app token, caches one ANR at a chosen upload state and starts the job. It
 * then polls or sleeps until the background work settles, and reads what the server recorded in
 * its per-crash maps. As these tests use it, the upload state is the step to resume from: 1 sends
 * the report, 2 starts at the logs of a known crash id, and 3 starts at the attachments.
 */
package com.instabug.anr.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.anr.cache.AnrCache;
import com.instabug.anr.model.Anr;
import com.instabug.library.Feature;
import com.instabug.library.Instabug;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.model.Attachment;
import com.instabug.library.model.State;
import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.server.InstabugServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnrUploaderJobTest {
    private final Application application = ApplicationProvider.getApplicationContext();
    private InstabugServer server;
    private File stateFile;
    private File screenshot;

    @Before
    public void setUp() throws Exception {
        server = new InstabugServer();
        // The string server.start() returns becomes the API URL property, so every request the job
        // makes goes to this server.
        System.setProperty(ReactiveNetworkManager.API_URL_PROPERTY, server.start());
        DatabaseManager.init(application);
        stateFile = new File(application.getFilesDir(), "anr-state.json");
        // The device value and the console log written here are what the first test expects to
        // find on the server under device and console_log.
        Files.write(stateFile.toPath(), "{\"state\":{\"device\":\"robolectric\"},\"logs\":{\"console_log\":\"tap\"}}"
                .getBytes(StandardCharsets.UTF_8));
        screenshot = new File(application.getFilesDir(), "screen.png");
        // Three bytes make the screenshot non-empty, unlike the zero-byte audio file in the last
        // test.
        Files.write(screenshot.toPath(), new byte[]{1, 2, 3});
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * token is the crash id the server already gave the report, or null when none was sent.
     * uploadState picks the step the job resumes at.
     */
    private Anr anr(String token, int uploadState) {
        return new Anr("anr-1", "ANR in MainActivity", "Input dispatching timed out", "main: waiting",
                new State(Uri.fromFile(stateFile)),
                Collections.singletonList(new Attachment(-1, "screen.png", screenshot.getPath(), Attachment.Type.IMAGE)),
                token, uploadState);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms until the condition holds or 10 seconds pass, and returns either way,
        // so a timeout shows up as a failed assertion afterwards.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
    }

    @Test
    public void startUploadsReportLogsAndAttachmentsThenDropsTheAnr() throws Exception {
        new Instabug.Builder(application, "app-token").build(Feature.State.DISABLED);
        AnrCache.insert(anr(null, 1));

        AnrUploaderJob.getInstance().start();
        // Waits for both the empty cache and the deleted state file, because the assertions below
        // check each of them.
        waitFor(() -> AnrCache.retrieve(application).isEmpty() && !stateFile.exists());

        // The first report this fresh server receives is stored under crash-1.
        JSONObject report = new JSONObject(server.reports.get("crash-1"));
        assertEquals("ANR in MainActivity", report.getString("title"));
        assertEquals("Input dispatching timed out", report.getString("ANR_message"));
        assertEquals("robolectric", report.getString("device"));
        assertEquals(1, report.getInt("attachments_count"));
        assertEquals("tap", new JSONObject(server.stateLogs.get("crash-1")).getString("console_log"));
        assertEquals(1, server.attachments.get("crash-1").size());
        assertTrue(server.attachments.get("crash-1").get(0).contains("screen.png"));
        assertTrue(AnrCache.retrieve(application).isEmpty());
        assertFalse(screenshot.exists());
        assertFalse(stateFile.exists());
    }

    @Test
    public void refusedReportKeepsTheAnrAtTheReportStep() throws Exception {
        // An empty app token makes the report get refused, so the job goes no further than the
        // first step.
        new Instabug.Builder(application, "").build(Feature.State.DISABLED);
        AnrCache.insert(anr(null, 1));

        AnrUploaderJob.getInstance().start();
        // Nothing changes that could be polled for, so a fixed 500 ms sleep gives the job time to
        // try and fail.
        Thread.sleep(500);

        List<Anr> left = AnrCache.retrieve(application);
        assertEquals(1, left.size());
        // The state stays at 1, so a later run starts again from the report.
        assertEquals(1, left.get(0).getAnrState());
        assertTrue(server.reports.isEmpty());
        assertTrue(screenshot.exists());
    }

    @Test
    public void anrWithSentReportResumesAtTheLogsStep() throws Exception {
        new Instabug.Builder(application, "app-token").build(Feature.State.DISABLED);
        // Seeding crash-9 gives the resumed job an existing report; reports.size() staying at 1
        // below shows that no second report was sent.
        server.reports.put("crash-9", "{}");
        AnrCache.insert(anr("crash-9", 2));

        AnrUploaderJob.getInstance().start();
        waitFor(() -> AnrCache.retrieve(application).isEmpty());

        assertEquals(1, server.reports.size());
        assertTrue(server.stateLogs.containsKey("crash-9"));
        assertEquals(1, server.attachments.get("crash-9").size());
    }

    @Test
    public void skippedAttachmentStaysWhileTheSentOneIsDropped() throws Exception {
        new Instabug.Builder(application, "app-token").build(Feature.State.DISABLED);
        server.reports.put("crash-9", "{}");
        File empty = new File(application.getFilesDir(), "voice.mp4");
        // A zero-byte audio attachment, which the job skips and leaves on disk.
        Files.write(empty.toPath(), new byte[0]);
        AnrCache.insert(new Anr("anr-1", "ANR in MainActivity", "Input dispatching timed out", "main: waiting",
                new State(Uri.fromFile(stateFile)),
                Arrays.asList(new Attachment(-1, "voice.mp4", empty.getPath(), Attachment.Type.AUDIO),
                        new Attachment(-1, "screen.png", screenshot.getPath(), Attachment.Type.IMAGE)),
                "crash-9", 3));

        AnrUploaderJob.getInstance().start();
        // Waits until either file is gone; the assertions then require the screenshot gone and the
        // empty file still present.
        waitFor(() -> !screenshot.exists() || !empty.exists());

        assertEquals(1, server.attachments.get("crash-9").size());
        assertTrue(server.attachments.get("crash-9").get(0).contains("screen.png"));
        assertFalse(screenshot.exists());
        assertTrue(empty.exists());
    }
}
