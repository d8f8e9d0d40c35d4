// Stand-in for commons-io's file name helper under the name the code uses (org.apache.commons.io.a): hands on to
// the served FilenameUtils; a(path) gives the path's extension.
package org.apache.commons.io;

public final class a {
    private a() {
    }

    public static String a(String path) {
        return FilenameUtils.getExtension(path);
    }
}
