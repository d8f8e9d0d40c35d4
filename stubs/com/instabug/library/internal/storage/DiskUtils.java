// Stand-in for the Instabug SDK's disk helper: runs a file operation on the SDK's IO thread and
// reports its result.
package com.instabug.library.internal.storage;

import android.content.Context;

import com.instabug.library.internal.storage.operation.DeleteUriDiskOperation;
import com.instabug.library.internal.storage.operation.DiskOperationCallback;
import com.instabug.library.util.threading.PoolProvider;

public class DiskUtils {
    private DiskUtils() {
    }

    public static DiskUtils with(Context context) {
        return new DiskUtils();
    }

    public Operation deleteOperation(DeleteUriDiskOperation operation) {
        return new Operation(operation);
    }

    public static class Operation {
        private final DeleteUriDiskOperation operation;

        Operation(DeleteUriDiskOperation operation) {
            this.operation = operation;
        }

        public void executeAsync(DiskOperationCallback<Boolean> callback) {
            PoolProvider.postIOTask(() -> {
                try {
                    callback.onSuccess(operation.execute());
                } catch (Exception e) {
                    callback.onFailure(e);
                }
            });
        }
    }
}
