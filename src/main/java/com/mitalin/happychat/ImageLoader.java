/*
 * Wraps Glide so every load shares one rule for the source and one placeholder, with each public
 * method adding its own shape or scale. buildRequest picks the model from the source string and
 * uses the same drawable as both placeholder and error image. Each loader then adds its transform,
 * listener or animation setting and starts the load into the given view. The one-argument
 * loadCircular does no loading at all.
 */
package com.mitalin.happychat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Convenience image loading helper class.
 */
public final class ImageLoader {
    /**
     * Cancels any pending Glide request for the view and clears its image; nothing new is loaded.
     */
    public static void loadCircular(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
    }

    /**
     * Strings starting with "http" (https included) load as remote URLs, and any other non-null
     * string is read as a local path, e.g. "/data/x.jpg" becomes a File. A null source goes to
     * Glide as is. Because the error image is the placeholder, null or failed loads show the
     * placeholder.
     */
    private static RequestBuilder<Drawable> buildRequest(Context context,
                                              String source,
                                              Drawable placeholderDrawable) {
        RequestBuilder<Drawable> loader;
        if (source != null) {
            if (source.startsWith("http")) {
                loader = Glide.with(context).load(source);
            } else {
                loader = Glide.with(context).load(new File(source));
            }
        } else {
            loader = Glide.with(context).load(source);
        }

        return loader.placeholder(placeholderDrawable).error(placeholderDrawable);
    }

    public static void loadRounded(ImageView imageView,
                                   String source,
                                   Drawable placeholderDrawable) {

        // CenterCrop runs before RoundedCorners, so the 8-pixel radius is cut on the cropped
        // bounds that fill the view.
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop(),
                        new RoundedCorners(8));

        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .apply(options)
                .into(imageView);
    }

    public static void loadCircular(ImageView imageView,
                                    String source,
                                    Drawable placeholderDrawable) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .circleCrop()
                .into(imageView);
    }

    public static void loadInto(ImageView imageView,
                                String source,
                                Drawable placeholderDrawable) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .into(imageView);
    }

    /**
     * Returning false from the listener's callbacks lets Glide still set the image or the
     * placeholder itself.
     */
    public static void loadWithListener(ImageView imageView,
                                        String source,
                                        Drawable placeholderDrawable,
                                        RequestListener<Drawable> listener) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .listener(listener)
                .into(imageView);
    }

    public static void loadThumbnail(ImageView imageView,
                                     String source,
                                     Drawable placeholderDrawable) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .centerCrop()
                .dontAnimate()
                .into(imageView);
    }

    public static void loadThumbnailWithListener(ImageView imageView,
                                                 String source,
                                                 Drawable placeholderDrawable,
                                                 RequestListener<Drawable> listener) {
        buildRequest(imageView.getContext(), source, placeholderDrawable)
                .centerCrop()
                .listener(listener)
                .into(imageView);
    }
}
