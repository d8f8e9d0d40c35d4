// Stand-in for the Instabug SDK's bitmap helper: paints over the private views of the activity's
// window (and the extra views given) in a captured screen.
package com.instabug.library.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.instabug.library.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {
    public static void maskBitmap(Activity activity, Bitmap bitmap, SettingsManager settings, List<View> extraViews) {
        List<View> views = new ArrayList<>(settings.getPrivateViews());
        if (extraViews != null) views.addAll(extraViews);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        View root = activity.getWindow().getDecorView().getRootView();
        for (View view : views) {
            if (view.getRootView() != root || view.getVisibility() != View.VISIBLE) continue;
            int[] location = new int[2];
            view.getLocationInWindow(location);
            canvas.drawRect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight(), paint);
        }
    }
}
