// Stand-in for the chat kit's image loader contract (com.stfalcon.chatkit.commons.ImageLoader; the kit is not
// served): the message list asks the app to load url into imageView through loadImage(); payload is the holder's extra.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
