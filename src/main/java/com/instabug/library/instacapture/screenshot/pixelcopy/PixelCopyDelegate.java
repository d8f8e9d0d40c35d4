/*
 * Captures the activity's window into a bitmap through an RxJava chain that needs Android 8.0 (API
 * 26) or later. The chain first allocates a blank bitmap sized to the screen, then hides the
 * requested views on the main thread, then asks PixelCopy to copy the window into that bitmap and
 * emits it once it is filled. A map of the hidden views and their earlier visibilities travels
 * from the hiding step to the copy step, which puts those visibilities back whether the copy
 * succeeds, fails or throws.
 */
package com.instabug.library.instacapture.screenshot.pixelcopy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.PixelCopy;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.instabug.library.device.memory.MemoryUtils;
import com.instabug.library.settings.SettingsManager;
import com.instabug.library.util.BitmapUtils;
import com.instabug.library.util.InstabugSDKLogger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

public class PixelCopyDelegate {

    /**
     * @param activity  the activity that will be used to get the window of; MUST NOT be null
     * @param view_ids  array with res ID of views to be hidden before drawing; may be null
     * @return Observable that will emit the drawn bitmap or an error if the bitmap could not be created
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static Observable<Bitmap> captureWindow(@NonNull final Activity activity, @IdRes @Nullable final int[] view_ids) {
        // No subscribeOn is applied, so the outer create allocates the bitmap on whatever thread
        // subscribes to the returned Observable.
        return Observable.create(
                new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                        /*------------- INITIAL BITMAP INITIALIZATION    --------------*/
                        ScreenSize size = new ScreenSize(activity);
                        // A width or height of 0 makes createBitmap throw
                        // IllegalArgumentException, and a failed allocation raises
                        // OutOfMemoryError; both are caught below.
                        try {
                            Bitmap bitmap;
                            // ARGB_8888 takes 4 bytes per pixel, so this product is the bitmap's
                            // byte size: a 1080 x 1920 screen needs 8,294,400 bytes, and the
                            // full-quality config is chosen only when that is below what
                            // MemoryUtils reports as available.
                            if ((size.width * size.height * 4) <
                                    MemoryUtils.getAvailableMemory(activity)) {
                                // we can just use the high quality config
                                bitmap = Bitmap.createBitmap(
                                        size.width,
                                        size.height,
                                        Bitmap.Config.ARGB_8888
                                );
                            } else {
                                // Otherwise RGB_565 halves the cost to 2 bytes per pixel
                                // (4,147,200 bytes for the same screen), giving up the alpha
                                // channel and some colour depth.
                                bitmap = Bitmap.createBitmap(
                                        size.width,
                                        size.height,
                                        Bitmap.Config.RGB_565
                                );
                            }
                            // The bitmap is still blank here and is filled only after PixelCopy
                            // finishes in the inner observable below.
                            emitter.onNext(bitmap);
                        } catch (IllegalArgumentException | OutOfMemoryError e) {
                            // Could be an IllegalArgumentException or an OutOfMemoryError
                            InstabugSDKLogger.e(
                                    "PixelCopyDelegate",
                                    e.getMessage() != null ? "Something went wrong while capturing " : "",
                                    e
                            );
                            // This error ends the chain before any view is hidden, so nothing
                            // needs restoring on this path; the logged text is the fixed message
                            // only when the throwable carries a message, otherwise it is empty.
                            emitter.onError(e);
                        }
                    }
                }
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).map(
                new Function<Bitmap, Pair<Bitmap, HashMap<View, Integer>>>() {
                    @Override
                    public Pair<Bitmap, HashMap<View, Integer>> apply(Bitmap bitmap) throws Exception {
                        // The switch to the main thread just before this step lets hideViews
                        // change view visibility, which Android allows only on the main thread.
                        HashMap<View, Integer> hidden_views_mapping = hideViews(activity, view_ids);
                        return new Pair<>(bitmap, hidden_views_mapping);
                    }
                }
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).flatMap(
                new Function<Pair<Bitmap, HashMap<View, Integer>>, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> apply(Pair<Bitmap, HashMap<View, Integer>> bitmapHashMapPair) throws Exception {
                        final Bitmap bitmap = bitmapHashMapPair.first;
                        final HashMap<View, Integer> hidden_views_mapping = bitmapHashMapPair.second;
                        // The pair hands the bitmap and the visibility map to this inner
                        // observable, which emits nothing when subscribed and waits for the copy
                        // callback.
                        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
                    @Override
                    public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                        try {
                            // PixelCopy.request is asynchronous. The listener runs later on the
                            // main looper, and the bitmap is emitted only once the copy has
                            // filled it.
                            PixelCopy.request(
                                    activity.getWindow(),
                                    bitmap,
                                    new PixelCopy.OnPixelCopyFinishedListener() {
                                        @Override
                                        public void onPixelCopyFinished(int copy_result) {
                                            // On success the bitmap first goes through
                                            // saveBitmapIfSuccessful, which passes it to
                                            // CapturedBitmapHandler, and only then to
                                            // BitmapUtils.maskBitmap with the current
                                            // SettingsManager.
                                            if (copy_result == PixelCopy.SUCCESS) {
                                                saveBitmapIfSuccessful(activity, copy_result, bitmap);
                                                BitmapUtils.maskBitmap(activity, bitmap, SettingsManager.getInstance(), null);
                                            } else {
                                                InstabugSDKLogger.e("PixelCopyDelegate", "Something went wrong while capturing ");
                                                // A failed copy recycles the bitmap to free its
                                                // pixel memory; it is never emitted, and the
                                                // subscriber gets the IllegalStateException below
                                                // instead.
                                                bitmap.recycle();
                                            }
                                            /*******------------------  UNHIDE VIEWS ----------------*****/
                                            restoreViewVisibility(hidden_views_mapping);
                                            // Views are already restored at this point, so the
                                            // subscriber receives the result only after the screen
                                            // is back in its earlier state, whatever the copy
                                            // result was.
                                            if (copy_result == PixelCopy.SUCCESS) {
                                                emitter.onNext(bitmap);
                                                emitter.onComplete();
                                            } else {
                                                emitter.onError(new IllegalStateException("Something went wrong while capturing "));
                                            }
                                        }
                                    },
                                    new Handler(Looper.getMainLooper())
                            );
                        } catch (Exception e) {
                            InstabugSDKLogger.e(
                                    "PixelCopyDelegate",
                                    e.getMessage() != null ? "Something went wrong while capturing " : "",
                                    e
                            );
                            // If request throws synchronously, the listener never runs, so the
                            // hidden views are restored here before the error is passed on.
                            restoreViewVisibility(hidden_views_mapping);
                            emitter.onError(e);
                        }
                    }
                        });
                    }
                }
        );
    }

    /**
     * Get view instance from activity and return it's original visibility to restore it in {@link PixelCopyDelegate#restoreViewVisibility}.
     * It is important to return the original visibility in order not to affect the UI.
     *
     * @param activity  the activity that will be used to get the window of; MUST NOT be null
     * @param view_ids  array with res ID of views to be hidden before drawing; may be null
     */
    private static HashMap<View, Integer> hideViews(@NonNull final Activity activity, final int[] view_ids) {
        // An empty map, not null, comes back when the activity is null or no ids are given, so
        // restoreViewVisibility then has nothing to undo.
        HashMap<View, Integer> original_visibilities_mapping = new HashMap<>();
        if(activity == null) {
            return original_visibilities_mapping;
        }
        if (view_ids != null) {
            for (int view_id : view_ids) {
                View view = activity.findViewById(view_id);
                if (view != null) {
                    // Ids with no matching view are skipped; each found view's current visibility
                    // is recorded before it is set to GONE, so a view that was VISIBLE or
                    // INVISIBLE gets that same value back later.
                    original_visibilities_mapping.put(view, view.getVisibility());
                    view.setVisibility(View.GONE);
                }
            }
        }
        return original_visibilities_mapping;
    }

    /**
     * captureWindow calls this only after checking for success, so from there the bitmap always
     * goes to CapturedBitmapHandler and the recycle branch is taken only for other copy results.
     */
    private static void saveBitmapIfSuccessful(Activity activity, int copy_result, Bitmap bitmap) {
        if (copy_result == PixelCopy.SUCCESS) {
            CapturedBitmapHandler.handle(activity, bitmap);
        } else {
            bitmap.recycle();
        }
    }

    private static void restoreViewVisibility(HashMap<View, Integer> original_visibilities_mapping) {
        // A null or empty map, as from an id-less capture, leaves every view untouched.
        if (original_visibilities_mapping != null && original_visibilities_mapping.size() != 0) {
            for (Map.Entry<View, Integer> entry : original_visibilities_mapping.entrySet()) {
                // Each view gets back the visibility that hideViews recorded before setting it to
                // GONE.
                entry.getKey().setVisibility(entry.getValue());
            }
        }
    }

}
