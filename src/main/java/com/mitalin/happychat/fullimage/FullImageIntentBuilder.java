/*
 * Builds and launches the intent for FullImageActivity and provides the readers for its extras.
 * Callers set the flags first, then call start or startForResult. buildIntent adds the URL, title
 * and subtitle to the shared extras bundle and copies it into the intent. The package-private
 * static getters are how the activity reads those extras back.
 */
package com.mitalin.happychat.fullimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Util class to create intent for displaying a full image in an {@link FullImageActivity}.
 */
public class FullImageIntentBuilder {
    /**
     * Keys are prefixed with this class's full name so they cannot clash with other extras in the
     * same intent.
     */
    private final static String IMAGE_URL_KEY = FullImageIntentBuilder.class.getName()
            + ".IMAGE_URL";

    private final static String TITLE_KEY = FullImageIntentBuilder.class.getName()
            + ".TITLE";

    private final static String SUBTITLE_KEY = FullImageIntentBuilder.class.getName()
            + ".SUBTITLE";

    private final static String USE_AS_SEND_PREVIEW_KEY =
            FullImageIntentBuilder.class.getName() + ".USE_AS_SEND_IMAGE_PREVIEW";

    private final static String IS_RESEND_KEY =
            FullImageIntentBuilder.class.getName() + ".IS_RESEND";

    private Context context;

    /**
     * Persists across calls, so flags set once stay in every later intent from this builder.
     */
    private Bundle extras;

    public FullImageIntentBuilder(Context context) {
        this.context = context;
        this.extras = new Bundle();
    }

    static String getImageUrl(Bundle bundle) {
        // A null bundle gives "", but a bundle without the key gives null from getString; getTitle
        // and getSubtitle behave the same way.
        if (bundle == null) return "";
        return bundle.getString(IMAGE_URL_KEY);
    }

    private Intent buildIntent(String imageUrl, String title, String subtitle) {
        extras.putString(IMAGE_URL_KEY, imageUrl);
        extras.putString(TITLE_KEY, title);
        extras.putString(SUBTITLE_KEY, subtitle);

        Intent intent = new Intent(context, FullImageActivity.class);
        intent.putExtras(extras);

        return intent;
    }

    static boolean isResend(Bundle bundle) {
        if (bundle == null) return false;
        return bundle.getBoolean(IS_RESEND_KEY);
    }

    static String getSubtitle(Bundle bundle) {
        if (bundle == null) return "";
        return bundle.getString(SUBTITLE_KEY);
    }

    static String getTitle(Bundle bundle) {
        if (bundle == null) return "";
        return bundle.getString(TITLE_KEY);
    }

    static boolean useAsSendPreview(Bundle bundle) {
        if (bundle == null) return false;
        return bundle.getBoolean(USE_AS_SEND_PREVIEW_KEY);
    }

    /**
     * Starts intent with given composed data.
     *
     * @param imageUrl Image's URL.
     * @param title Title shown in toolbar.
     * @param subtitle Subtitle shown in toolbar.
     */
    public void start(String imageUrl, String title, String subtitle) {
        context.startActivity(buildIntent(imageUrl, title, subtitle));
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException. The result comes back
     * under request code 2.
     */
    public void startForResult(String imageUrl, String title, String subtitle) {
        ((Activity) context).startActivityForResult(
                buildIntent(imageUrl, title, subtitle),
                2);
    }

    /**
     * This only affects intents built after the call.
     */
    public void setResend(boolean resend) {
        extras.putBoolean(IS_RESEND_KEY, resend);
    }

    public void setUseAsSendPreview(boolean useAsSendPreview) {
        extras.putBoolean(USE_AS_SEND_PREVIEW_KEY, useAsSendPreview);
    }
}
