// Stand-in for the image picker's file helper under the names the code uses (d_2.a; the library is not
// served): e(file) gives a file's MIME type from its extension through the platform's MimeTypeMap.
package com.github.dhaval2404.imagepicker.i;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class d_2 {
    public static final d_2 a = new d_2();

    private d_2() {
    }

    public String e(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
