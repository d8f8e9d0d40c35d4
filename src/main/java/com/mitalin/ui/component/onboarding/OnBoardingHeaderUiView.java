/*
 * Onboarding header with a language switch text view. configureLanguage sets its label and, for
 * four language codes, a left-hand drawable. Tapping the switch emits IntentOpenLanguageScreen
 * through the shared event observable, under the same OnBoardingHeaderComponent class key that the
 * component subscribes with.
 */
package com.mitalin.ui.component.onboarding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.IntentOpenLanguageScreen;

import java.util.Locale;

class OnBoardingHeaderUiView extends BaseUiView {
    @BindView(R.id.ui_view_sub_menu_language_switch_textview) AppCompatTextView tvSubMenuLanguageSwitch;

    public OnBoardingHeaderUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    public void configureLanguage(Locale locale) {
        // The label is set on every call from the language_code string resource, so it follows the
        // app's resource locale rather than the locale argument.
        tvSubMenuLanguageSwitch.setText(R.string.language_code);

        // left icon for the current language
        if (locale.getLanguage().equalsIgnoreCase("en")) {
            tvSubMenuLanguageSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), 2131232020), null, null, null
            );
        } else if (locale.getLanguage().equalsIgnoreCase("in")) {
            tvSubMenuLanguageSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), 2131232022), null, null, null
            );
        } else if (locale.getLanguage().equalsIgnoreCase("ms")) {
            tvSubMenuLanguageSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), 2131232024), null, null, null
            );
        } else if (locale.getLanguage().equalsIgnoreCase("th")) {
            tvSubMenuLanguageSwitch.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(getContext(), 2131232026), null, null, null
            );
        }
    }

    @OnClick(R.id.ui_view_sub_menu_language_switch_textview) public void onClickSubMenuLanguageSwitch() {
        eventObservable.emit(OnBoardingHeaderComponent.class, new IntentOpenLanguageScreen());
    }
}
