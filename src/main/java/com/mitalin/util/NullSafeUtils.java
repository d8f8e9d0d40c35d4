package com.mitalin.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.List;

/**
 * Helpers that turn a null input, or an exception thrown by the passed function, into null or a
 * fallback instead of letting it propagate.
 */
public class NullSafeUtils {
    /**
     * Applies the transform to the given value if it isn't null.
     *
     * @param given the original value
     * @param transform the function applied to the original value
     * @param <T> Type original value object
     * @return the transformed value, or null if the value is null or the transform throws
     */
    @Nullable
    public static <T> T applyOrNull(@Nullable T given,
                                    @NonNull Transformer<T, T> transform) {
        if (given != null) {
            try {
                return transform.get(given);
            } catch (Exception type) {
                // falls through to null
            }

        }

        return null;
    }

    /**
     * Returns defaultValue when value is null, when transform throws, or when transform returns
     * null.
     */
    @NonNull
    public static <T> T applyOrDefault(@Nullable T value,
                                       @NonNull Transformer<T, T> transform,
                                       @NonNull T defaultValue) {

        if (value == null) return defaultValue;

        try {
            return orElse(transform.get(value), defaultValue);
        } catch (Exception type) {
            return defaultValue;
        }
    }

    /**
     * Returns given unchanged, or null for null input. Exceptions from the consumer are swallowed.
     */
    public static <T> T consumeIfPresent(@Nullable T given, @NonNull Consumer<T> consume) {
        if (given == null) return null;

        try {
            consume.get(given);
        } catch (Exception type) {
            // the value is returned even if the consumer fails
        }

        return given;
    }

    @Nullable
    public static <T> T first(List<T> values) {
        // Returns the element at index 0 even when it is null. A null or empty list also gives
        // null.
        return find(values, o -> true);
    }

    @Nullable
    public static <T> T find(List<T> values, Transformer<T, Boolean> match) {
        if (values != null && !values.isEmpty()) {
            for (int p = 0; p < values.size(); p++) {
                try {
                    T val = values.get(p);
                    if (Boolean.TRUE.equals(match.get(val)))
                        return val;
                } catch (Exception e) {
                    // skip items whose check fails
                }
            }
        }

        return null;
    }

    public static <T> void forEachItem(List<T> data, Consumer<T> action) {
        if (CollectionUtils.isEmpty(data)) return;
        // The early return keeps data.iterator() from running when CollectionUtils.isEmpty reports
        // the list empty.
        org.apache.commons.collections4.IteratorUtils.forEach(data.iterator(), action::get);
    }

    public static <T> boolean anyMatch(List<T> values, Transformer<T, Boolean> match) {
        // A matched null element makes find return null, so it counts as no match.
        return find(values, match) != null;
    }

    @Nullable
    public static <T> Integer sizeOrNull(List<T> values) {
        // Returns null for a null list, not 0.
        return mapOrNull(values, list -> list.size());
    }

    @Nullable
    public static <T> Integer countMatching(List<T> values, Transformer<T, Boolean> match) {
        // Items whose check throws or returns null or false are not counted. For [a, b, c], where
        // the check throws on b and is true for a and c, the result is 2.
        return mapOrNull(
            values,
            list -> {
                int count = 0;
                for (int p = 0; p < list.size(); p++) {
                    T val = values.get(p);
                    if (Boolean.TRUE.equals(mapOrDefault(val, match, false))) count += 1;
                }

                return count;
            }
        );
    }

    /**
     * The supplier runs only when value is null. If it throws, null is returned.
     */
    public static <T> T orSupply(T value, ValueSupplier<T> supplier) {
        if (value == null) {
            try {
                return supplier.get();
            } catch (Exception e) {
                // noop
            }
        }

        return value;
    }

    public static <T> T orElse(T val, T def) {
        // ConstantSupplier is a raw type, so the result needs this cast.
        return (T) orSupply(val, new ConstantSupplier(def));
    }

    /**
     * Applies the transform to the given value if it isn't null.
     * Returns null if the transform throws an exception.
     *
     * @param given     the original value
     * @param transform the function applied to the original value
     * @param <T>       Type original value object
     * @return <R> result transform object
     */
    @Nullable
    public static <T, R> R mapOrNull(@Nullable T given,
                                     @NonNull Transformer<T, R> transform) {

        if (given != null) {
            try {
                return transform.get(given);
            } catch (Exception type) {
                // falls through to null
            }
        }

        return null;
    }

    @NonNull
    public static <T, R> R mapOrDefault(@Nullable T value,
                                        @NonNull Transformer<T, R> transform,
                                        @NonNull R defaultValue) {

        if (value == null) return defaultValue;

        try {
            // orElse replaces a null transform result with defaultValue.
            return orElse(transform.get(value), defaultValue);
        } catch (Exception type) {
            return defaultValue;
        }
    }

    /**
     * No arguments gives Integer.MIN_VALUE. For example, max(3, -1, 7) is 7.
     */
    public static int max(int... values) {
        if (values.length == 0) return Integer.MIN_VALUE;
        int m =  Integer.MIN_VALUE;
        for (int value : values) {
            if (m < value) m = value;
        }

        return m;
    }

    public interface Action {
        void run();
    }

    public interface Consumer<T> {
        void get(T given);
    }

    public interface Transformer<T, R> {
        R get(T given);
    }

    public interface TwoArgFunction<T1, T2, R> {
        R apply(T1 arg1, T2 arg2);
    }

    public interface ValueSupplier<T> {
        T get();
    }

    /**
     * The supplier runs on the first getValue and again after reset. A null result is not cached,
     * so the supplier runs on every call while it keeps returning null.
     */
    public static class LazyValue<T> {
        protected ValueSupplier<T> supplier;
        protected T value;

        public LazyValue(ValueSupplier<T> supplier) {
            this.supplier = supplier;
        }

        public T getValue() {
            if (value == null)
                value = supplier.get();
            return value;
        }

        public void reset() {
            value = null;
        }
    }
}
