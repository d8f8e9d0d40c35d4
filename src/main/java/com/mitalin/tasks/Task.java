/*
 * Contract for loaders that start work and report through a BaseCallback.
 */
package com.mitalin.tasks;

import com.mitalin.callbacks.BaseCallback;

public interface Task<T> {
    void load(BaseCallback<T> callback);
}
