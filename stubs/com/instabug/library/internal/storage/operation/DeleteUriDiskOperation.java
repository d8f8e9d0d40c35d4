// Stand-in for the Instabug SDK's file deletion: deletes the file at a file uri.
package com.instabug.library.internal.storage.operation;

import android.net.Uri;

import java.io.File;

public class DeleteUriDiskOperation {
    private final Uri uri;

    public DeleteUriDiskOperation(Uri uri) {
        this.uri = uri;
    }

    public Boolean execute() {
        return new File(uri.getPath()).delete();
    }
}
