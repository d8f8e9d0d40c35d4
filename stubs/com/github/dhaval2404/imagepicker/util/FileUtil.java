// Stand-in for the image picker's file helper (the library is not served; shrunk as i.d_2, its real member
// names are not known, so FileUtil.INSTANCE and getMimeType are names from use): getMimeType(file) gives a
// file's MIME type from its extension through the platform's MimeTypeMap.
package com.github.dhaval2404.imagepicker.util;

import android.webkit.MimeTypeMap;

import java.io.File;

public final class FileUtil {
    public static final FileUtil INSTANCE = new FileUtil();

    private FileUtil() {
    }

    public String getMimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
