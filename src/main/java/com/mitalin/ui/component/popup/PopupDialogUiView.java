/*
 * Fills the standard popup layout from a PopupDialogPayload and turns button taps into events.
 * loadType decides the image's visibility and source, the title, a plain or HTML subtitle, and
 * whether the secondary button shows. Every branch sets visibility explicitly, so a later payload
 * overrides the layout left by an earlier one. The two click handlers emit OnSelectItem events on
 * the PopupDialogComponent channel, the same key the component listens on for Loaded.
 */
package com.mitalin.ui.component.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.WrapperPicasso;

public class PopupDialogUiView extends BaseUiView {

    PopupDialogPayload payload;

    // View
    @BindView(R.id.ui_view_popup_dialog_imageview)
    ImageView popupImage;

    @BindView(R.id.ui_view_popup_dialog_title_text)
    TextView titleText;

    @BindView(R.id.ui_view_popup_dialog_subtitle_text)
    TextView subTitleText;

    @BindView(R.id.ui_view_popup_dialog_secondary_action_button)
    TextView secondaryActionButton;

    @BindView(R.id.ui_view_popup_dialog_primary_action_button)
    TextView primaryActionButton;

    /**
     * The same observable handed to the base class; the click handlers emit through it.
     */
    private EventObservable eventObservable;

    public PopupDialogUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
        this.eventObservable = eventObservable;
    }

    public void loadType(PopupDialogPayload payload) {
        // The image shows when either a drawable resource or a URL is present; when both are set,
        // the URL wins and the resource is ignored.
        if (payload.getPopupImage() != null || payload.getPopupImageUrl() != null) {
            popupImage.setVisibility(View.VISIBLE);
            if (payload.getPopupImageUrl() != null) {
                // One drawable serves both as the placeholder while loading and as the fallback if
                // the download fails.
                WrapperPicasso.WrapperRequestCreator creator =
                        WrapperPicasso.with(getContext())
                                .load(payload.getPopupImageUrl())
                                .error(2131231868)
                                .placeholder(2131231868);

                // Rectangular images are resized to the two popup_img_rect dimensions; others use
                // fit(), which waits for the view to be measured and scales to its bounds.
                if (payload.isRectanglePopupImage()) {
                    creator.resizeDimen(R.dimen.popup_img_rect_width, R.dimen.popup_img_rect_height).into(popupImage);
                } else {
                    creator.fit().into(popupImage);
                }
            } else {
                // getPopupImage is non-null here because the outer test passed with a null URL; it
                // is unboxed to a resource id.
                popupImage.setImageResource(payload.getPopupImage());
            }
        } else {
            popupImage.setVisibility(View.GONE);
        }

        titleText.setText(payload.getPopupTitle());

        // With the HTML flag the subtitle is parsed as markup in legacy mode, so tags render as
        // styling rather than as literal text.
        if (payload.isHtmlContent()) {
            subTitleText.setText(
                    HtmlCompat.fromHtml(payload.getPopupSubTitle(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            subTitleText.setText(payload.getPopupSubTitle());
        }

        // Only null hides the secondary button; an empty string still shows it, with no label.
        if (payload.getSecondaryButtonText() == null) {
            secondaryActionButton.setVisibility(View.GONE);
        } else {
            secondaryActionButton.setVisibility(View.VISIBLE);
            secondaryActionButton.setText(payload.getSecondaryButtonText());
        }

        // loadType never changes the primary button's visibility; only its label comes from the
        // payload.
        primaryActionButton.setText(payload.getPrimaryButtonText());
    }

    /**
     * The string "primary" is all that tells subscribers which button was tapped; the secondary
     * handler sends "secondary".
     */
    @OnClick(R.id.ui_view_popup_dialog_primary_action_button)
    public void onPrimaryActionButtonClick() {
        eventObservable.emit(PopupDialogComponent.class, new OnSelectItem<>("primary"));
    }

    @OnClick(R.id.ui_view_popup_dialog_secondary_action_button)
    public void onSecodaryActionButtonClick() {
        eventObservable.emit(PopupDialogComponent.class, new OnSelectItem<>("secondary"));
    }

}
