/*
 * Wraps a fixed value as a ValueSupplier that returns it unchanged on every get; orElse uses it
 * for its default.
 */
package com.mitalin.util;

public final class ConstantSupplier
        implements NullSafeUtils.ValueSupplier {
    public final Object value;

    public ConstantSupplier(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
