/*
 * Shows a popup made of one remote image and up to two buttons, filled from the same
 * PopupDialogPayload type as the standard popup but reading only the full-image URL and the button
 * texts. loadType sets the image and buttons, and the click handlers emit OnSelectItem events
 * keyed by PopupFullImageDialogComponent.
 */
package com.mitalin.ui.component.popup.fullimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.PopupDialogPayload;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;
import com.mitalin.ui.module.WrapperPicasso;

import org.apache.commons.lang3.StringUtils;

public class PopupFullImageDialogUiView extends BaseUiView {

    PopupDialogPayload payload;

    // View
    @BindView(R.id.ui_view_popup_dialog_full_image)
    ImageView popupFullImage;

    @BindView(R.id.ui_view_popup_dialog_secondary_action_button)
    TextView secondaryActionButton;

    @BindView(R.id.ui_view_popup_dialog_primary_action_button)
    TextView primaryActionButton;

    private EventObservable eventObservable;

    public PopupFullImageDialogUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
        super(rootView, eventObservable);
        this.eventObservable = eventObservable;
    }

    public void loadType(PopupDialogPayload payload) {
        // StringUtils.isNotEmpty rejects both null and an empty string; in either case the image
        // view's visibility is left as it was, not hidden.
        if (StringUtils.isNotEmpty(payload.getPopupFullImageUrl())) {
            popupFullImage.setVisibility(View.VISIBLE);
            WrapperPicasso.with(getContext())
                    .load(payload.getPopupFullImageUrl())
                    .placeholder(2131231867)
                    .error(2131231867)
                    .fit()
                    .centerInside()
                    .into(popupFullImage);
        }

        // As in the standard popup, only a null label hides the secondary button; an empty one
        // still shows.
        if (payload.getSecondaryButtonText() == null) {
            secondaryActionButton.setVisibility(View.GONE);
        } else {
            secondaryActionButton.setVisibility(View.VISIBLE);
            secondaryActionButton.setText(payload.getSecondaryButtonText());
        }

        primaryActionButton.setText(payload.getPrimaryButtonText());
    }

    /**
     * "primary" and "secondary" are the only values these handlers send, so subscribers on this
     * class key branch on them.
     */
    @OnClick(R.id.ui_view_popup_dialog_primary_action_button)
    public void onPrimaryActionButtonClick() {
        eventObservable.emit(PopupFullImageDialogComponent.class, new OnSelectItem<>("primary"));
    }

    @OnClick(R.id.ui_view_popup_dialog_secondary_action_button)
    public void onSecodaryActionButtonClick() {
        eventObservable.emit(PopupFullImageDialogComponent.class, new OnSelectItem<>("secondary"));
    }

}
