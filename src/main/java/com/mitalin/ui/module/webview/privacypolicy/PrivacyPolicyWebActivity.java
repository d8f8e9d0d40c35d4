package com.mitalin.ui.module.webview.privacypolicy;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.search.webview.PrivacyUrlRequest;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.UrlLoaded;
import com.mitalin.ui.module.webview.BaseWebActivity;

public class PrivacyPolicyWebActivity extends BaseWebActivity {

    private PrivacyPolicyWebViewModel getPrivacyPolicyWebViewModel() {
        return getViewModelProvider().get(PrivacyPolicyWebViewModel.class);
    }

    @Override
    public void onBackPressed() {
        // While the web view has history, back emits an empty Loaded event to the web component
        // instead of leaving. The activity finishes only when the main URL is showing and no
        // second page is.
        if (isWebViewCanGoBack) {
            getEventObservable().emit(WebContentComponent.class, new Loaded<>(""));
            if (hasMainURL && !hasSecondPage) finish();
        } else super.onBackPressed();
    }

    @Override
    public void onDidStart() {
        super.onDidStart();
        getPrivacyPolicyWebViewModel().setAndLoadUrl(getEventObservable(), false);
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeUrlLoaded(UrlLoaded urlLoaded) {
        String url = urlLoaded.getData();
        // The two flags are always opposites here. Any URL that is not an exact string match, even
        // one differing only in query order, counts as a second page.
        // The main page is the one that PrivacyUrlRequest gives the page to load.
        String mainUrl = new PrivacyUrlRequest(app()).observe2().blockingFirst();
        hasMainURL = url.equals(mainUrl);
        hasSecondPage = !(url.equals(mainUrl));
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.trackProfileOpen();
        SegmentTracker.setScreen("privacy policy");
    }
}
