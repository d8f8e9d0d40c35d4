/*
 * Helpers for photo attachments: two methods open an image picker limited to the camera or to the
 * gallery, and both save into the app's external "AttachmentPhoto" folder. A third method
 * compresses a given file into that file's own folder and reports through the caller's listener.
 */
package com.mitalin.happychat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import id.zelory.compressor.Compressor;
import id.zelory.compressor.CompressListener;

import java.io.File;
import java.util.Objects;

final class AttachmentHelper {
    /**
     * The source must have a parent directory, or requireNonNull throws NullPointerException. The
     * compressed output is written beside the source, and work only begins at start(), after the
     * size limits and the listener are set.
     */
    static void compressAndSend(@NonNull Context context, File source, CompressListener callback) {
        Compressor builder = Compressor.FACTORY.create(context, source);
        builder.setDestinationDirectoryPath(Objects.requireNonNull(source.getParent()));
        id.zelory.compressor.Compression options = id.zelory.compressor.CompressionFactory.create();
        builder.setOptions(options);

        // The 1280 and 960 limits go on the same options object already passed to the builder,
        // before start() is called.
        options.setMaxWidth(1280);
        options.setMaxHeight(960);

        options.setListener(callback);
        options.start();
    }

    /**
     * Android may return null here when external storage is unavailable, and both pickers pass
     * that value on unchanged as their save directory.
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
