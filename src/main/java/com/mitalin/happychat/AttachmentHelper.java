package com.mitalin.happychat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import i.a.a.b;
import i.a.a.d.a;

import java.io.File;
import java.util.Objects;

final class AttachmentHelper {
    static void compressAndSend(@NonNull Context context, File source, a callback) {
        b builder = b.k.a(context, source);
        // Output is written beside the source file. requireNonNull throws when the source has no
        // parent directory, such as a bare file name.
        builder.c(Objects.requireNonNull(source.getParent()));
        i.a.a.f.b.a options = i.a.a.f.a.a.a();
        builder.d(options);

        // The 1280 and 960 limits go on the same options object already passed to the builder,
        // before a() is called.
        options.I(1280);
        options.J(960);

        options.e(callback);
        options.a();
    }

    /**
     * Android returns null here when external storage is unavailable, and the pickers then receive
     * that null.
     */
    static File getAttachmentDir(Context context) {
        return context.getExternalFilesDir("AttachmentPhoto");
    }

    static void startCameraPicker(Activity activity, int requestCode) {
        File attachmentDir = getAttachmentDir(activity);

        com.github.dhaval2404.imagepicker.ImagePicker.Builder imagePicker = com.github.dhaval2404.imagepicker.ImagePicker.with(activity);
        imagePicker.cameraOnly();
        imagePicker.saveDir(attachmentDir);
        imagePicker.start(requestCode);
    }

    static void startGalleryPicker(Activity activity, int requestCode) {
        File attachmentDir = getAttachmentDir(activity);

        com.github.dhaval2404.imagepicker.ImagePicker.Builder imagePicker = com.github.dhaval2404.imagepicker.ImagePicker.with(activity);
        imagePicker.galleryOnly();
        imagePicker.saveDir(attachmentDir);
        imagePicker.start(requestCode);
    }
}
