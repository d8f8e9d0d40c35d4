/*
 * Base for rating screens: the public payload, star and tracking fields must be set before
 * submitRating wraps the payload in a Rating and hands it to the rating view model. When the view
 * model reports success, onSuccessSubmit sends the analytics events, dismisses the live order
 * status for delivered-order feedback, notifies order listeners, shows the toast text and closes.
 * Comments and improvement presets are dropped when the star count is above every eligible star
 * value. The action bar shows the title from the extras and a help item that opens the help
 * center.
 */
package com.mitalin.ui.module.rating;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.snowflakes.hoverfly.models.Rating;
import com.mitalin.snowflakes.hoverfly.models.Ratings;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.event.IntentDestroyRating;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivityRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public abstract class BaseRatingActivity  extends BaseActivity {

    /**
     * The driver and shopper payloads are read only when listType names them, the ranger payload
     * only when listType is empty.
     */
    public Ratings setPayloadRatingDriver;
    public Ratings setPayloadRatingShopper;
    /**
     * The payload that is actually submitted; submitRating may blank its comment and presets
     * first.
     */
    public Ratings setPayLoadRating = new Ratings();
    /**
     * Star count compared with setEligibleStars and tracked when there is no ranger payload.
     */
    public Integer setRatingTracking = 0;
    public Ratings setPayloadRatingRanger;

    public List<String> listPresetsProperties = new ArrayList<>();
    public String message = "";
    public String setToastString = "";
    public String type = "";
    /**
     * Star values up to whose maximum comments and presets are kept.
     */
    public List<Integer> setEligibleStars = new ArrayList<>();
    public List<String> listType = new ArrayList<>();
    public List<String> listPresetsPropertiesDriver = new ArrayList<>();
    public List<String> listPresetsPropertiesShopper = new ArrayList<>();
    public List<String> listPresetsPropertiesRanger = new ArrayList<>();
    /**
     * Map from the launch extras, keyed by feedback category; a non-null entry for driver or
     * shopper skips that party's tracking event.
     */
    public HashMap listRatingMapSND;

    protected String title;

    String source;

    public String orderNumber;

    public RatingViewModel ratingViewModel;
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public OrderViewModel orderViewModel;

    @BindView(R.id.ui_view_submit_button_rating)
    public Button submitButton;

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        // Both view models come from the activity's provider, so subclasses work with the same
        // instances.
        ratingViewModel = getViewModelProvider().get(RatingViewModel.class);
        orderViewModel = getViewModelProvider().get(OrderViewModel.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rating, menu);

        // The help item uses a LinearLayout action view, so the click listener goes on that view
        // and opens help with "header" as the source.
        MenuItem help = menu.findItem(R.id.menu_help);
        ((LinearLayout) help.getActionView()).setOnClickListener(v -> onHelpClicked(v));

        return true;
    }

    private void onHelpClicked(View v) {
        openHelpCenter("header");
    }

    @Override
    protected void onInitiateActionBar(ActionBar supportActionBar) {
        super.onInitiateActionBar(supportActionBar);
        if (supportActionBar != null) {
            // Turns off the default up handling and then shows up explicitly; onSupportNavigateUp
            // maps a tap on it to back.
            supportActionBar.setDefaultDisplayHomeAsUpEnabled(false);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(title);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void raiseOrderUpdateListener() {
        final Bundle bundle = new Bundle();
        bundle.putString("ICartConstant.ORDER_NUMBER", orderNumber);
        app().getEventBus().notifyOrderUpdated(this, bundle);
    }

    public void openHelpCenter(String from) {
        final HelpCenterWebActivityRouter activityRouter = HelpCenterWebActivityRouter.newInstance(getString(R.string.help_center));
        activityRouter.putFrom(from);
        startActivity(activityRouter.create(this));
    }

    @Subscribe(value = RatingViewModel.class)
    public void onSuccessSubmit(IntentDestroyRating intent) {
        // type is the receiver of equals, so it must not be null; it starts as an empty string.
        if (type.equals(FeedbackCategory.ORDER_DELIVERED.getKey())) {
            ratingViewModel.dismissLiveOrderStatus(orderNumber);
        }

        // Example: listType [driver, shopper] with both payloads starred and neither key present
        // in listRatingMapSND sends two events; an empty listType sends a single event under type.
        if (!listType.isEmpty()) {
            for(String listRating : listType){
                if(listRating.equals(FeedbackCategory.DRIVER.getKey())){
                    if(setPayloadRatingDriver != null && setPayloadRatingDriver.stars != null &&
                            listRatingMapSND.get(FeedbackCategory.DRIVER.getKey()) == null) {
                        SegmentTracker.trackSearchResult(listRating, setPayloadRatingDriver.stars, clearCommentPayloadIfNeeded(setPayloadRatingDriver.stars, setPayloadRatingDriver.comment), clearPresetsPayloadIfNeeded(setPayloadRatingDriver.stars, listPresetsPropertiesDriver), source);
                    }
                }
                if(listRating.equals(FeedbackCategory.SHOPPER.getKey())){
                    if(setPayloadRatingShopper != null && setPayloadRatingShopper.stars != null &&
                            listRatingMapSND.get(FeedbackCategory.SHOPPER.getKey()) == null) {
                        SegmentTracker.trackSearchResult(listRating, setPayloadRatingShopper.stars, clearCommentPayloadIfNeeded(setPayloadRatingShopper.stars, setPayloadRatingShopper.comment), clearPresetsPayloadIfNeeded(setPayloadRatingShopper.stars, listPresetsPropertiesShopper), source);
                    }
                }
            }
        } else {
            if(setPayloadRatingRanger != null){
                // stars is unboxed to int for the helpers, so the ranger payload must carry a star
                // count here.
                SegmentTracker.trackSearchResult(type, setPayloadRatingRanger.stars, clearCommentPayloadIfNeeded(setPayloadRatingRanger.stars, setPayloadRatingRanger.comment), clearPresetsPayloadIfNeeded(setPayloadRatingRanger.stars, listPresetsPropertiesRanger), source);
            }else {
                SegmentTracker.trackSearchResult(type, setRatingTracking, clearCommentPayloadIfNeeded(setRatingTracking, message), clearPresetsPayloadIfNeeded(setRatingTracking, listPresetsProperties), source);
            }
        }
        // The listeners and the toast come after all tracking, and finish comes last.
        raiseOrderUpdateListener();
        Toast.makeText(getApplicationContext(), setToastString, Toast.LENGTH_LONG).show();
        finish();
    }

    public void submitRating() {
        final Rating rating = new Rating();

        // The first eligible value at or above the rating submits the payload unchanged. Example:
        // with eligible stars [3], rating 2 submits as is, while rating 5 passes every value and
        // reaches the clearing below; an empty list always clears.
        for (Integer eligiblePositif : setEligibleStars) {
            if(setRatingTracking <= eligiblePositif){
                rating.ratingsList.add(setPayLoadRating);
                ratingViewModel.submitRating(getEventObservable(), orderNumber, rating);
                return;
            }
        }

        // Ratings above every eligible star value are sent without comment or improvement presets
        setPayLoadRating.comment = "";
        setPayLoadRating.needImprovement = null;
        rating.ratingsList.add(setPayLoadRating);
        ratingViewModel.submitRating(getEventObservable(), orderNumber, rating);
    }

    private String clearCommentPayloadIfNeeded(int stars, String comment) {
        // Collections.max throws NoSuchElementException on an empty list, so setEligibleStars
        // needs at least one value. Example: with max 3, stars 4 returns "" and stars 3 keeps the
        // comment.
        int maxStar = Collections.max(setEligibleStars);
        if(stars > maxStar) {
            return "";
        }
        return comment;
    }

    private List<String> clearPresetsPayloadIfNeeded(int stars, List<String> listPresets) {
        int maxStar = Collections.max(setEligibleStars);
        if(stars > maxStar && listPresets.size() != 0) {
            // Clears the caller's list in place, so the activity's own presets list is emptied
            // too.
            listPresets.clear();
        }
        return listPresets;
    }

}
