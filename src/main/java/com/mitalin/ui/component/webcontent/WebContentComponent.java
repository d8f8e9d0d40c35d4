/*
 * Connects web content events to WebContentUiView: each subscribed handler passes the event's data
 * straight to the view, and lifecycle calls are forwarded after the base class handles them.
 * Access tokens arrive on the UiStateEvent channel. Script documents, loading state, URLs and
 * activity results arrive on this component's own channel.
 */
package com.mitalin.ui.component.webcontent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.OnActivityResultPayload;
import com.mitalin.ui.component.BaseComponent;
import com.mitalin.ui.event.uistateevent.AccessTokenLoaded;
import com.mitalin.ui.event.uistateevent.JavascriptDocumentLoaded;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.Loading;
import com.mitalin.ui.event.uistateevent.OnActivityResultLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;

public class WebContentComponent extends BaseComponent<WebContentUiView> {

    public WebContentComponent(@NonNull View itemView,
                               @NonNull LifecycleOwner lifecycleOwner) {
        super(itemView, lifecycleOwner);
    }

    @Subscribe(UiStateEvent.class)
    public void accessTokenLoaded(AccessTokenLoaded accessTokenLoaded) {
        getUiView().setAccessToken(accessTokenLoaded.getData());
    }

    @Override
    public void onCreate() {
        // Super runs first so the base component's own onCreate work happens before the view
        // reacts.
        super.onCreate();
        getUiView().onCreate();
    }

    @Override
    public void onStart() {
        super.onStart();
        getUiView().onStart();
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeJavascriptDocument(JavascriptDocumentLoaded documentLoaded) {
        getUiView().setEvaluateJavascript(documentLoaded.getData());
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeLoaded(Loaded<String> loaded) {
        String url = loaded.getData();

        // An empty URL signals back navigation; for example, Loaded("") calls setWebViewGoBack and
        // loads nothing.
        if (url.isEmpty()) {
            getUiView().setWebViewGoBack();
        } else {
            getUiView().loadUrl(url);
        }
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeLoading(Loading loading) {
        getUiView().showLoadingState();
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeOnActivityResultLoaded(OnActivityResultLoaded loaded) {
        OnActivityResultPayload payload = loaded.getData();
        // The payload is unpacked into intent, request code and result code, the argument order
        // setOnActivityResult takes.
        getUiView().setOnActivityResult(payload.getIntent(),
                payload.getRequestCode(), payload.getResultCode());
    }

    @NonNull
    @Override
    public WebContentUiView onCreateView(@NonNull View view, @NonNull
            EventObservable eventObservable) {

        // The view receives the component's EventObservable, so events it emits go on the same bus
        // the handlers above subscribe to.
        return new WebContentUiView(view, eventObservable);
    }
}
