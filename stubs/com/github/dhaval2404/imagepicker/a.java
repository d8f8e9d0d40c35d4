// Stand-in for the image picker library under the names the code uses (com.github.dhaval2404.imagepicker.a and
// its builder a_2; the library is not served): b(activity) gives a builder, e() asks for the camera, f() for the
// gallery, h(dir) names the folder for the picture, and j(requestCode) starts the device's own camera or
// gallery for a result whose data is the picked image's Uri.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import java.io.File;

public final class a {
    private a() {
    }

    public static a_2 b(Activity activity) {
        return new a_2(activity);
    }

    public static final class a_2 {
        private final Activity activity;
        private boolean camera;
        private File saveDir;

        a_2(Activity activity) {
            this.activity = activity;
        }

        public a_2 e() {
            camera = true;
            return this;
        }

        public a_2 f() {
            camera = false;
            return this;
        }

        public a_2 h(File dir) {
            saveDir = dir;
            return this;
        }

        public void j(int requestCode) {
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
