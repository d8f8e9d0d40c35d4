/*
 * A shared two-argument function that casts its arguments to a Dialog and an int id and returns
 * that dialog's findViewById result, which may be null.
 */
package com.mitalin.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ViewFinder extends Lambda implements Function2 {
    public static final ViewFinder INSTANCE = new ViewFinder();

    public final View findView(Dialog $receiver, int viewId) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        return $receiver.findViewById(viewId);
    }

    ViewFinder() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        // An argument of any other type fails here with ClassCastException.
        return findView((Dialog) o, ((Number) o1).intValue());
    }
}
