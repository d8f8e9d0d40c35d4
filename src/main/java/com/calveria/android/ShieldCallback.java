package com.calveria.android;

import androidx.annotation.Nullable;

/**
 * Result of an asynchronous call: onSuccess with the value, or onError with the failure. onError
 * hands on to onFailure, the name some callers implement.
 */
public interface ShieldCallback<T> {
    void onSuccess(@Nullable T result);

    default void onError(@Nullable ShieldException error) {
        onFailure(error);
    }

    default void onFailure(@Nullable ShieldException error) {
    }
}
