/*
 * Binds an SNDRatingPayload to a rating card for one shopper, rider or ranger. onBind picks the
 * title and description by role and resets the bar to zero stars so the user can rate. If the
 * payload already holds a rating for that role's category key, the bar shows it as a fixed
 * indicator and the question is hidden. A rating change emits RatingLoaded to RatingComponent,
 * then shows the first feedback question that allows that star count. The listeners read the bound
 * item and its questions, so they rely on onBind having run first.
 */
package com.mitalin.ui.component.rating.viewholder;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.customs.CircleTransformation;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.model.payload.SNDRatingPayload;
import com.mitalin.models.FeedbackCategory;
import com.mitalin.snowflakes.hoverfly.models.FeedbackQuestion;
import com.mitalin.snowflakes.hoverfly.response.FeedbackQuestionsResponse;
import com.mitalin.ui.component.rating.RatingComponent;
import com.mitalin.ui.event.uistateevent.RatingLoaded;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SNDRatingViewHolder extends BaseRatingViewHolder<SNDRatingPayload> {

    /**
     * Questions of the currently bound payload, replaced on every onBind and scanned by
     * onRatingChanged.
     */
    private FeedbackQuestionsResponse feedbackQuestionsResponse;

    @BindView(R.id.ui_view_item_rating_snd_title)
    AppCompatTextView sndTitle;

    @BindView(R.id.ui_view_item_rating_snd_image)
    AppCompatImageView sndImage;

    @BindView(R.id.ui_view_item_rating_snd_name)
    AppCompatTextView sndName;

    @BindView(R.id.ui_view_item_rating_snd_description)
    AppCompatTextView sndDescription;

    @BindView(R.id.ui_view_item_rating_snd_bar)
    AppCompatRatingBar sndRatingBar;

    public SNDRatingViewHolder(@NonNull View itemView, EventObservable eventObservable, Class eventListener) {
        super(itemView, eventObservable, eventListener);
    }

    /**
     * Emits the rating with the bound user to RatingComponent, then shows the first question whose
     * eligibleStars contains the rating cast to int. For example, 3.5 truncates to 3 and matches
     * [1, 2, 3]. fromUser is not checked, so every change that reaches this listener takes this
     * path. If no question matches, the question area is hidden.
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        eventObservable.emit(RatingComponent.class, new RatingLoaded(rating, item.getSndUser()));
        for (FeedbackQuestion feedbackQuestion : feedbackQuestionsResponse.questions) {
            List<Integer> integerList = feedbackQuestion.eligibleStars;
            // A question with a null eligibleStars list is never offered, and the return keeps
            // later matches from replacing the first.
            if (integerList != null && integerList.contains((int) rating)) {
                showQuestion();
                setTitleQuestion(feedbackQuestion, item.getSndUser());
                return;
            }
        }
        hideQuestion();
    }

    /**
     * Returning false leaves the touch to the rating bar. A touch emits RatingLoaded only while
     * the bar shows exactly zero stars, so the first touch on an unrated bar reports a rating of
     * 0.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (sndRatingBar.getRating() == 0.0) {
            eventObservable.emit(RatingComponent.class, new RatingLoaded(sndRatingBar.getRating(), item.getSndUser()));
        }
        return false;
    }

    @Override
    public void onBind(@NonNull SNDRatingPayload item) {
        super.onBind(item);

        feedbackQuestionsResponse = item.getFeedbackQuestionsResponse();

        sndRatingBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Detaches the listener before the reset so setRating(0) on a recycled holder does not run
        // onRatingChanged for this row. The listener is reattached once the bar is editable again.
        sndRatingBar.setOnRatingBarChangeListener(null);
        sndRatingBar.setRating(0);
        sndRatingBar.setIsIndicator(false);
        sndRatingBar.setOnRatingBarChangeListener(this);

        int itemTitle;
        String itemDescription;

        // Ranger is checked before the shopper flag, so a ranger payload uses the ranger texts
        // even if the user is also a shopper. Each branch looks up its stored rating under its own
        // FeedbackCategory key. With a null or empty map, or no entry for that key, the bar stays
        // at zero and editable.
        if(item.isRanger()) {
            itemTitle = R.string.how_was_our_ranger;
            itemDescription = ResourceFormatter.formatString(getContext(), R.string.your_personal_shopper_and_rider);
            if (item.getListRating() != null && item.getListRating().size() > 0 ) {
                if(item.getListRating().get(FeedbackCategory.RANGER.getKey()) != null) {
                    sndRatingBar.setRating(item.getListRating().get(FeedbackCategory.RANGER.getKey()));
                    sndRatingBar.setIsIndicator(true);
                    hideQuestion();
                }
            }
        } else if (item.getSndUser().isShopper) {
            itemTitle = R.string.how_was_our_shopper;
            itemDescription = ResourceFormatter.formatString(getContext(), R.string.your_personal_shopper);
            if (item.getListRating() != null && item.getListRating().size() > 0 ) {
                if(item.getListRating().get(FeedbackCategory.SHOPPER.getKey()) != null) {
                    sndRatingBar.setRating(item.getListRating().get(FeedbackCategory.SHOPPER.getKey()));
                    sndRatingBar.setIsIndicator(true);
                    hideQuestion();
                }
            }
        } else {
            itemTitle = R.string.and_our_rider;
            itemDescription = ResourceFormatter.formatString(getContext(), R.string.mitalin_rider);
            if (item.getListRating() != null && item.getListRating().size() > 0 ) {
                if(item.getListRating().get(FeedbackCategory.DRIVER.getKey()) != null) {
                    sndRatingBar.setRating(item.getListRating().get(FeedbackCategory.DRIVER.getKey()));
                    sndRatingBar.setIsIndicator(true);
                    hideQuestion();
                }
            }
        }
        sndTitle.setText(itemTitle);
        sndDescription.setText(itemDescription);

        // StringUtils.isNotEmpty treats null and "" alike, so either one falls back to firstName.
        if (StringUtils.isNotEmpty(item.getSndUser().getFullName())) {
            sndName.setText(item.getSndUser().getFullName());
        } else {
            sndName.setText(item.getSndUser().firstName);
        }


        // Cancels any load still pending on this recycled image view, so an earlier row's picture
        // cannot arrive here after the rebind.
        WrapperPicasso.with(getContext())
                .cancelRequest(sndImage);

        // With an empty URL no load starts, and the view keeps whatever it held after the cancel.
        if (!item.getSndUser().profilePictureUrl.isEmpty())
            WrapperPicasso.with(getContext())
                    .load(item.getSndUser().profilePictureUrl)
                    .transform(new CircleTransformation(0, 0))
                    .fit()
                    .into(sndImage);
    }
}
