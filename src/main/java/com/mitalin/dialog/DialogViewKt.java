/*
 * Builds read-only delegated properties that find a view inside a Dialog by id. dialogView pairs
 * ViewFinder, which calls findViewById, with LazyViewProperty, so the lookup runs on the first
 * read and its result is cached after that. A missing view raises IllegalStateException naming the
 * id and the property.
 */
package com.mitalin.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class DialogViewKt {
    // Always throws; the Void return lets callers follow it with "throw null".
    public static final Void reportMissingView(int viewId, KProperty property) {
        throwMissingView(viewId, property);
        throw null;
    }

    public static final <V extends View> ReadOnlyProperty<Dialog, V> dialogView(Dialog $receiver, int viewId) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return createViewProperty(viewId, viewFinderFor($receiver));
    }

    /**
     * The dialog argument is not used here; the shared finder gets the dialog later as the
     * property's thisRef.
     */
    private static final Function2<Dialog, Integer, View> viewFinderFor(Dialog dialog) {
        return ViewFinder.INSTANCE;
    }

    private static final <T, V extends View> LazyViewProperty<T, V> createViewProperty(final int viewId, final Function2<? super T, ? super Integer, ? extends View> finder) {
        // Looks the view up on first access and fails if it is absent.
        final class ViewResolver extends Lambda<V> implements Function2<T, KProperty<?>, V> {
            ViewResolver() {
                super(2);
            }

            @Override
            public final V invoke(T thisRef, KProperty<?> desc) {
                Intrinsics.checkParameterIsNotNull(desc, "desc");
                // The finder searches whatever thisRef the property is read on, so for id 5 this
                // runs findViewById(5) on that dialog.
                View view = (View) finder.invoke(thisRef, Integer.valueOf(viewId));
                // The exception leaves LazyViewProperty before it stores anything, so a later read
                // looks the view up again.
                if (view == null) {
                    reportMissingView(viewId, desc);
                    throw null;
                }
                return (V) view;
            }
        }
        return new LazyViewProperty<>(new ViewResolver());
    }

    private static final Void throwMissingView(int viewId, KProperty<?> property) {
        // For example, id 7 and a property named title give "View ID 7 for 'title' not found."
        throw new IllegalStateException("View ID " + viewId + " for '" + property.getName() + "' not found.");
    }
}
