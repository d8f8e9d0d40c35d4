/*
 * Shows one image full screen with pinch, pan and double-tap zoom, and in send-preview mode lets
 * the user confirm it. onCreate reads the URL, title, subtitle and the preview and resend flags
 * from extras written by FullImageIntentBuilder, then starts the load. When Glide reports the
 * image ready, onImageLoaded records the URL as imagePath and enables the action button. That
 * button returns the path and the resend flag to the caller. Leaving by back or the toolbar's home
 * button deletes the file at imagePath when the resend or temporary flag is set.
 */
package com.mitalin.happychat.fullimage;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatLayouts;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ImageLoader;

import java.io.File;

/**
 * Activity responsible for displaying an image fullscreen.
 */
public class FullImageActivity extends AppCompatActivity {
    protected boolean isTemporary;
    protected boolean useAsSendPreview;
    protected boolean isResend;
    protected String imagePath;
    protected String imageUrl;
    protected ProgressBar progressBar;
    protected Toolbar toolbar;
    protected GestureImageView imageView;
    protected Button actionButton;
    protected TextView titleView;
    protected TextView subtitleView;

    /**
     * The caller must read the result under the "IMAGE_PATH" and "IS_RESEND" keys.
     */
    private void returnResult(View view) {
        Intent intent = new Intent();
        intent.putExtra("IMAGE_PATH", imagePath);
        intent.putExtra("IS_RESEND", isResend);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * This runs from Glide's ready callback, and imagePath stays null until then.
     */
    private void onImageLoaded(String imagePath) {
        this.imagePath = imagePath;
        progressBar.setVisibility(View.GONE);
        actionButton.setEnabled(true);
    }

    private void loadImage(final String url) {
        // An empty or null URL loads nothing, which leaves the progress bar up and, in preview
        // mode, the button disabled.
        if (TextUtils.isEmpty(url)) return;

        ImageLoader.loadWithListener(
                imageView,
                url,
                ChatHelper.getThemeDrawable(this, ChatResIds.imagePlaceholder),
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        // Returning false lets Glide show the placeholder as the error image,
                        // while the spinner and disabled button stay as they were, so a failed
                        // preview cannot be confirmed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        // The url string is stored rather than the drawable, so the returned
                        // IMAGE_PATH is exactly the string the caller passed in.
                        onImageLoaded(url);
                        return false;
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // If no image has loaded yet, imagePath is null, so new File throws and the catch logs it;
        // back navigation still proceeds.
        if (isResend || isTemporary) {
            try {
                new File(imagePath).delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ChatLayouts.activityFullImage);

        imageView = (GestureImageView) findViewById(ChatViewIds.fullImageView);
        actionButton = (Button) findViewById(ChatViewIds.actionButton);
        progressBar = (ProgressBar) findViewById(ChatViewIds.progressBar);
        useAsSendPreview = FullImageIntentBuilder.useAsSendPreview(getIntent().getExtras());
        isResend = FullImageIntentBuilder.isResend(getIntent().getExtras());
        imageUrl = FullImageIntentBuilder.getImageUrl(getIntent().getExtras());

        // The spinner shows and the button stays disabled until onImageLoaded, so no result can be
        // returned for an image that has not appeared.
        if (useAsSendPreview) {
            progressBar.setVisibility(View.VISIBLE);
            actionButton.setEnabled(false);
            loadImage(imageUrl);

            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(this::returnResult);
        } else {
            loadImage(imageUrl);
        }

        toolbar = (Toolbar) findViewById(ChatViewIds.toolbar);
        titleView = (TextView) findViewById(ChatViewIds.toolbarTitle);
        subtitleView = (TextView) findViewById(ChatViewIds.toolbarSubtitle);

        // Zoom is capped at 2x, with pan and double tap but no rotation. Fit.INSIDE with centered
        // gravity keeps the whole image in view at base zoom.
        Settings controller = imageView.getController().getSettings();
        controller.setMaxZoom(2f);
        controller.setDoubleTapZoom(-1f);
        controller.setPanEnabled(true);
        controller.setZoomEnabled(true);
        controller.setDoubleTapEnabled(true);
        controller.setRotationEnabled(false);
        controller.setRestrictRotation(false);
        controller.setOverscrollDistance(0, 0);
        controller.setOverzoomFactor(2f);
        controller.setFillViewport(false);
        controller.setFitMethod(Settings.Fit.INSIDE);
        controller.setGravity(Gravity.CENTER);

        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            if (useAsSendPreview) {
                supportActionBar.setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
            }

            supportActionBar.setDisplayShowHomeEnabled(true);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        titleView.setText(FullImageIntentBuilder.getTitle(getIntent().getExtras()));
        subtitleView.setText(FullImageIntentBuilder.getSubtitle(getIntent().getExtras()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so the file cleanup also applies to the toolbar button,
        // and every item is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }
}
