/*
 * Binds the notification detail screen to its UI view. A Loaded event carrying a
 * NotificationCenter shows the view and fills it, and a Loaded event with no data hides it. The
 * base class receives the root view and lifecycle owner, and gets its UI view through
 * onCreateView.
 */
package com.mitalin.ui.component.notificationcenterdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.NotificationCenter;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.Loaded;

public class NotificationCenterDetailComponent extends BaseComponent<NotificationCenterDetailUiView> {
    public NotificationCenterDetailComponent(@NonNull View view, @NonNull LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Subscribe(NotificationCenterDetailComponent.class) public void subscribeLoaded(Loaded<NotificationCenter> event) {
        NotificationCenter data = event.getData();
        // A null payload hides the view instead of filling it, so loadData is never handed null
        // from here.
        if (data != null) {
            getUiView().show();
            getUiView().loadData(data);
        } else {
            getUiView().hide();
        }
    }

    @NonNull @Override public NotificationCenterDetailUiView onCreateView(View view, EventObservable eventObservable) {
        return new NotificationCenterDetailUiView(view, eventObservable);
    }
}
