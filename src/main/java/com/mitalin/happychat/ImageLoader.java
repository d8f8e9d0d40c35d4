package com.mitalin.happychat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.bumptech.glide.load.resource.bitmap.p;
import com.bumptech.glide.load.resource.bitmap.x;
import com.bumptech.glide.q.g_2;
import com.bumptech.glide.q.h_2;

import java.io.File;

/**
 * Convenience image loading helper class.
 */
public final class ImageLoader {
    public static void loadCircular(ImageView imageView) {
        b.t(imageView.getContext()).l(imageView);
    }

    /**
     * Builds the request shared by every load method below. Sources starting with "http" (which
     * also covers "https") go in as strings; any other non-null source is read as a local file
     * path.
     */
    private static i_2<Drawable> buildRequest(Context context,
                                              String source,
                                              Drawable placeholderDrawable) {
        i_2<Drawable> loader;
        if (source != null) {
            if (source.startsWith("http")) {
                loader = b.t(context).r(source);
            } else {
                loader = b.t(context).q(new File(source));
            }
        } else {
            // A null source takes the string overload rather than being wrapped in a File, because
            // new File(null) throws NullPointerException.
            loader = b.t(context).r(source);
        }

        // The same placeholder drawable is passed to both calls, so a single drawable serves each
        // state set here.
        return loader.Y(placeholderDrawable).j(placeholderDrawable);
    }

    public static void loadRounded(ImageView imageView,
                                   String source,
                                   Drawable placeholderDrawable) {

        // These options are added on top of the request from buildRequest, so the placeholder set
        // there still applies.
        h_2 options = new h_2()
                .m0(new p(),
                        new x(8));

        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .a(options)
                .z0(imageView);
    }

    public static void loadInto(ImageView imageView,
                                String source,
                                Drawable placeholderDrawable) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .z0(imageView);
    }

    public static void loadWithListener(ImageView imageView,
                                        String source,
                                        Drawable placeholderDrawable,
                                        g_2<Drawable> listener) {
        // The listener is attached before the target is given, so it receives this request's
        // outcome.
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .o0(listener)
                .z0(imageView);
    }

    public static void loadThumbnail(ImageView imageView,
                                     String source,
                                     Drawable placeholderDrawable) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .k()
                .e()
                .z0(imageView);
    }

    public static void loadThumbnailWithListener(ImageView imageView,
                                                 String source,
                                                 Drawable placeholderDrawable,
                                                 g_2<Drawable> listener) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .k()
                .o0(listener)
                .z0(imageView);
    }
}
