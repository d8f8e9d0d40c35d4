/*
 * Wraps the deeplink loading view and adds no members, so its show and hide come from BaseUiView.
 */
package com.mitalin.ui.component.loading.deeplink;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;

public class LoadingDeeplinkUiView extends BaseUiView {

    public LoadingDeeplinkUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
    }

}
