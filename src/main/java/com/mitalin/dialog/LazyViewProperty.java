/*
 * Caches the result of an initializer on the first getValue call, using a private sentinel so that
 * "not computed yet" stays distinct from any real result, including null.
 */
package com.mitalin.dialog;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

final class LazyViewProperty<T, V> implements ReadOnlyProperty<T, V> {
    private final Function2<T, KProperty<?>, V> initializer;
    /**
     * Holds the sentinel until the first successful read, then the computed value.
     */
    private Object value;

    public LazyViewProperty(Function2<? super T, ? super KProperty<?>, ? extends V> initializer) {
        Intrinsics.checkParameterIsNotNull(initializer, "initializer");
        this.initializer = (Function2<T, KProperty<?>, V>) ((Function2) initializer);
        this.value = Uninitialized.INSTANCE;
    }

    @Override
    public V getValue(T t, KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        // A null result is stored and returned later without running the initializer again.
        if (Intrinsics.areEqual(this.value, Uninitialized.INSTANCE)) {
            // Runs only while the sentinel is present, so the thisRef of the first successful read
            // fixes the value for all later reads.
            this.value = this.initializer.invoke(t, property);
        }
        return (V) this.value;
    }

    // Sentinel marking a value that has not been computed yet.
    private static final class Uninitialized {
        public static final Uninitialized INSTANCE = new Uninitialized();

        private Uninitialized() {
        }
    }
}
