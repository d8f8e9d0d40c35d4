/*
 * Displays one language row with its icon and name, and a tap emits a LanguageSelected event that
 * carries the row's locale code. SimpleAdapter creates this holder for the item_language layout
 * and calls onBind with each LanguagePayload.
 */
package com.mitalin.ui.component.language;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.LanguagePayload;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.LanguageSelected;

public class ChooseLanguageViewHolder extends SimpleAdapter.ViewHolder<LanguagePayload> {

    @BindView(R.id.ui_view_flag_imageview)
    AppCompatImageView ivFlag;

    @BindView(R.id.ui_view_language_textview)
    AppCompatTextView tvLanguage;

    public ChooseLanguageViewHolder(@NonNull View parent, EventObservable eventObservable, Class eventTag) {
        super(parent, eventObservable, eventTag);
    }

    @OnClick(R.id.ui_view_language_item_container)
    void onItemClicked() {
        // The event is tagged with ChooseLanguagePopupDialogComponent directly, not with the
        // eventTag passed to the constructor, although the popup's adapter supplies that same
        // class.
        eventObservable.emit(ChooseLanguagePopupDialogComponent.class, new LanguageSelected(item.localeLanguage, ""));
    }

    /**
     * Fills the flag image and the language name from the payload after the base binding has run.
     */
    @Override
    public void onBind(@NonNull LanguagePayload item) {
        super.onBind(item);
        ivFlag.setImageResource(item.languageIcon);
        tvLanguage.setText(item.languageName);
    }

}
