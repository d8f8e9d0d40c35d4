// Stand-in for the image picker library under its plain name (com.github.dhaval2404.imagepicker.ImagePicker; the
// library is not served): the same picker as com.github.dhaval2404.imagepicker.a; a(data) is the error text a
// failed pick (result code 64) carries.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;

public final class ImagePicker {
    private ImagePicker() {
    }

    public static String a(Intent data) {
        String error = data == null ? null : data.getStringExtra("extra.error");
        return error == null ? "Unknown Error!" : error;
    }
}
