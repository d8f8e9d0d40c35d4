// Stand-in for the image picker library (com.github.dhaval2404.imagepicker.ImagePicker; the library is not
// served): with(activity) gives a builder, cameraOnly() asks for the camera, galleryOnly() for the gallery,
// saveDir(dir) names the folder for the picture, and start(requestCode) starts the device's own camera or
// gallery for a result whose data is the picked image's Uri; getError(data) is the error text a failed pick
// (result code 64) carries.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public final class ImagePicker {
    private ImagePicker() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static String getError(Intent data) {
        String error = data == null ? null : data.getStringExtra("extra.error");
        return error == null ? "Unknown Error!" : error;
    }

    public static final class Builder {
        private final Activity activity;
        private boolean camera;
        private File saveDir;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder cameraOnly() {
            camera = true;
            return this;
        }

        public Builder galleryOnly() {
            camera = false;
            return this;
        }

        public Builder saveDir(File dir) {
            saveDir = dir;
            return this;
        }

        public void start(int requestCode) {
            Intent intent;
            if (camera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
