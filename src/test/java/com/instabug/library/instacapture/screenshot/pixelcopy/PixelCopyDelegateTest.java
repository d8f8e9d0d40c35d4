/*
 * Checks that PixelCopyDelegate.captureWindow emits one bitmap the size of the activity's decor
 * view, records it as CapturedBitmapHandler's last capture, and leaves a view it was given by id
 * with the visibility it had before.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PixelCopyDelegateTest {

    @Test
    public void captureWindowHandsOnTheWindowBitmapAndRestoresHiddenViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView hidden = new TextView(activity);
        hidden.setId(View.generateViewId());
        hidden.setVisibility(View.INVISIBLE);
        root.addView(hidden);
        activity.setContentView(root);
        // Idling the main looper runs the pending layout, so the decor view has its size before
        // the capture.
        shadowOf(Looper.getMainLooper()).idle();

        AtomicReference<Bitmap> captured = new AtomicReference<>();
        // View.NO_ID sits in the id list next to the hidden view's id; the subscriber keeps the
        // bitmap that is emitted.
        PixelCopyDelegate.captureWindow(activity, new int[]{hidden.getId(), View.NO_ID}).subscribe(captured::set);
        // Work posted to the main looper runs only when the looper is idled, so captured is set
        // only after this line.
        shadowOf(Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        assertEquals(decor.getWidth(), captured.get().getWidth());
        assertEquals(decor.getHeight(), captured.get().getHeight());
        assertSame(captured.get(), CapturedBitmapHandler.getLastCapture());
        // The view was INVISIBLE before the capture and must be INVISIBLE again afterwards.
        assertEquals(View.INVISIBLE, hidden.getVisibility());
    }
}
