/*
 * Binds the shopper-pick header row: title, subtitle, header image and the name of the current
 * replacement method, all read from the payload. ReplacementHeaderViewHolder_ViewBinding binds its
 * views and its change button. A click on that button emits IntentOpenShopperPickDialog to the
 * component.
 */
package com.mitalin.ui.component.replacement.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.ReplacementShopperPickPayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.component.replacement.ReplacementComponent;
import com.mitalin.ui.event.IntentOpenShopperPickDialog;

public class ReplacementHeaderViewHolder extends SimpleAdapter.ViewHolder<ReplacementShopperPickPayload> {

    @BindView(R.id.ui_view_title_replacement)
    TextView uiViewTitleReplacement;
    @BindView(R.id.ui_view_sub_title_replacement)
    TextView uiViewSubTitleReplacement;
    @BindView(R.id.ui_view_image_header_replacement)
    ImageView uiViewImageHeaderReplacement;
    @BindView(R.id.ui_view_replacement_method)
    TextView uiViewReplacementMethod;

    public ReplacementHeaderViewHolder(@NonNull View rootView, EventObservable eventObservable, Class c) {
        super(rootView, eventObservable, c);
    }

    @Override
    public void onBind(@NonNull ReplacementShopperPickPayload payload) {
        super.onBind(payload);
        uiViewTitleReplacement.setText(payload.getTitle());
        uiViewSubTitleReplacement.setText(payload.getSubTitle());
        // The payload supplies a drawable resource id, not a URL.
        uiViewImageHeaderReplacement.setImageResource(payload.getImageHeaderReplacementShopperPick());
        uiViewReplacementMethod.setText(payload.getReplacementMethodTitle());
    }

    @OnClick(R.id.ui_view_change_button_replacement)
    public void buttonChangeReplacementOnClick() {
        // The event carries no data; ReplacementComponent holds the current option.
        eventObservable.emit(ReplacementComponent.class, new IntentOpenShopperPickDialog());
    }
}
