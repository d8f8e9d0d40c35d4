package com.mitalin.happychat.status.holder;

import android.widget.ImageView;

import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ImageLoader;

/**
 * Loads a product picture into an outgoing product row, over the theme's image placeholder.
 */
final class ImageLoadHelper {
    private ImageLoadHelper() {
    }

    static void load(ImageView imageView, String url, Object payload) {
        ImageLoader.loadInto(imageView, url, ChatHelper.getThemeDrawable(imageView.getContext(), ChatResIds.imagePlaceholder));
    }
}
