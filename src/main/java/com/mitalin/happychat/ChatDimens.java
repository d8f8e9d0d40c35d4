package com.mitalin.happychat;

import com.mitalin.android.R;

/**
 * Sizes of the chat screens: the message input's padding (dimension resources) and the corner
 * radius of the profile picture, in pixels.
 */
public final class ChatDimens {
    public static final int inputPaddingHorizontal = R.dimen.chat_input_padding_horizontal;
    public static final int inputPaddingVertical = R.dimen.chat_input_padding_vertical;
    public static final float profpicCornerRadius = 8f;

    private ChatDimens() {
    }
}
