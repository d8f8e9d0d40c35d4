/*
 * Shows terms and conditions in a web view. On start, the URL from the extras and the home-screen
 * flag go to the view model to load. Each loaded URL is then checked against that URL to tell the
 * main page from a followed link.
 */
package com.mitalin.ui.module.webview.termandcondition;

import com.mitalin.happyarch.Subscribe;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.webcontent.WebContentComponent;
import com.mitalin.ui.event.uistateevent.UrlLoaded;
import com.mitalin.ui.module.webview.BaseWebActivity;

public class TermAndConditionWebActivity extends BaseWebActivity {
    public String urlTnc;

    /**
     * Stays true unless the "isHomeScreen" extra says otherwise.
     */
    boolean isFromHomeScreeen = true;

    private TermAndConditionWebViewModel getTermAndConditionWebViewModel() {
        return getViewModelProvider().get(TermAndConditionWebViewModel.class);
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.trackBasketView();
        SegmentTracker.setScreen("terms and conditions");
    }

    @Override
    public void onDidStart() {
        super.onDidStart();
        // urlTnc and isFromHomeScreeen must already be bound from the extras at this point, since
        // both are captured before loading.
        getTermAndConditionWebViewModel().setAndLoadUrl(getEventObservable(), urlTnc, isFromHomeScreeen);
    }

    @Subscribe(WebContentComponent.class)
    public void subscribeUrlLoaded(UrlLoaded urlLoaded) {
        String url = urlLoaded.getData();
        // Only an exact string match with urlTnc is the main page. If urlTnc is null, equals
        // returns false, so every page counts as a second page.
        hasMainURL = url.equals(urlTnc);
        hasSecondPage = !(url.equals(urlTnc));
    }
}
