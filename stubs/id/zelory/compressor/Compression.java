// Stand-in for the image compressor's options (id.zelory.compressor; the compressor is not served, and these, shrunk
// as i.a.a.f.b.a, go by names from use): setMaxWidth(width) and setMaxHeight(height) bound the picture,
// setListener(callback) takes the listener, start() scales the builder's picture down to fit the bounds on a
// worker thread, writes it as JPEG into the builder's folder and reports on the main thread. The picture is read
// through a stream: Robolectric's native BitmapFactory.decodeFile fails closing its file on JDK 17 (java.io is not
// open to it).
package id.zelory.compressor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Compression {
    public Compressor builder;
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private CompressListener callback;

    public void setMaxWidth(int width) {
        maxWidth = width;
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    public void setListener(CompressListener callback) {
        this.callback = callback;
    }

    public void start() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File source = builder.source();
        final File target = new File(builder.outputDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        if (callback != null) {
            callback.onStart();
        }
        new Thread(() -> {
            try {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                decode(source, bounds);
                BitmapFactory.Options decode = new BitmapFactory.Options();
                decode.inSampleSize = 1;
                while (bounds.outWidth / (decode.inSampleSize * 2) >= maxWidth
                        || bounds.outHeight / (decode.inSampleSize * 2) >= maxHeight) {
                    decode.inSampleSize *= 2;
                }
                Bitmap bitmap = decode(source, decode);
                if (bitmap == null) {
                    throw new IllegalArgumentException("Not a picture: " + source);
                }
                float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(),
                        maxHeight / (float) bitmap.getHeight()));
                if (scale < 1f) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                            Math.round(bitmap.getHeight() * scale), true);
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                main.post(() -> {
                    if (callback != null) {
                        callback.onSuccess(target);
                    }
                });
            } catch (Throwable e) {
                main.post(() -> {
                    if (callback != null) {
                        callback.onError(e);
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
