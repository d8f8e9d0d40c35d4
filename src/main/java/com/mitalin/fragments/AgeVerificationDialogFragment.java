/*
 * Shows a dialog that asks the user to confirm their age, with a disclaimer text chosen by
 * country. The static isAgeRestricted decides whether a category needs the dialog. Confirming
 * stores the verified flag in preferences, so isAgeRestricted returns false from then on; closing
 * only dismisses the dialog. Both paths dismiss through scheduleDismiss, which runs at most once
 * and waits briefly.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.snowflakes.hoverfly.models.Country;
import com.mitalin.snowflakes.hoverfly.models.Taxon;

public class AgeVerificationDialogFragment extends SafeDialogFragment {
  public final static String TAG = AgeVerificationDialogFragment.class.getSimpleName();
  /**
   * Each keyword is matched as a substring of a category permalink. A permalink that contains
   * "tobacco" anywhere counts as restricted.
   */
  private static String[] restrictedKeywords = new String[]{"alcohol", "tobacco"};
  @BindView(R.id.button_age_verify_yes) Button mBtYes;
  @BindView(R.id.icon_id_card) ImageView mIvIcon;
  @BindView(R.id.tv_content) TextView mTvContent;

  public AgeVerificationDialogFragment() {
    // Required empty public constructor
  }

  /**
   * Returns false once age is verified. A category without a permalink is reloaded by remoteId
   * before matching.
   */
  public static boolean isAgeRestricted(Taxon category) {
    if (ICartApplication.getInstance().getPreferences().getAgeVerified()) {
      return false;
    }
    if (category.permalink == null) {
      category = Taxon.findById(category.remoteId);
    }
    for (int i = 0; i < restrictedKeywords.length; i++) {
      if (category.permalink.contains(restrictedKeywords[i])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Creates a new instance of this fragment.
   *
   * @return A new instance of fragment AgeVerificationDialogFragment.
   */
  public static AgeVerificationDialogFragment newInstance() {
    AgeVerificationDialogFragment fragment = new AgeVerificationDialogFragment();
    return fragment;
  }

  /**
   * dismissScheduled turns repeat calls into no-ops. The dismiss runs 100 ms later, and it is
   * skipped if the fragment has lost its activity or fragment manager, or if keepShowing is set.
   */
  @Override public void scheduleDismiss() {
    if (dismissScheduled) {
      return;
    }
    dismissScheduled = true;
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      public void run() {
        if (getActivity() == null) return;
        if (getFragmentManager() == null) return;
        if (!keepShowing) dismiss();
      }
    }, 100);
  }

  /**
   * The application's country code is used unless the KEY_COUNTRY_CODE argument overrides it. The
   * country record's text comes first: an English locale uses the English disclaimer, any other
   * locale uses the default one. A missing or blank text falls through to the built-in strings
   * below.
   */
  public void loadDisclaimer() {
    String code = application.getCountryCode();
    if (getArguments() != null
        && getArguments().getString("KEY_COUNTRY_CODE") != null) {
      code = getArguments().getString("KEY_COUNTRY_CODE");
    }

    Country country = Country.findByCode(code);
    if (country != null) {
      if (getActivity().getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("en")) {
        if (country.ageVerificationDisclaimerEn != null && country.ageVerificationDisclaimerEn.trim().length() > 0) {
          mTvContent.setText(Html.fromHtml(country.ageVerificationDisclaimerEn));
          return;
        }
      } else if (country.ageVerificationDisclaimer != null && country.ageVerificationDisclaimer.trim().length() > 0) {
          mTvContent.setText(Html.fromHtml(country.ageVerificationDisclaimer));
          return;
      }
    }

    // The codes my and th have their own strings, while id and any other code fall back to the id
    // string.
    if ("my".equalsIgnoreCase(code)) {
      mTvContent.setText(Html.fromHtml(getString(R.string.age_verification_my)));
    } else if ("id".equalsIgnoreCase(code)) {
      mTvContent.setText(Html.fromHtml(getString(R.string.age_verification_id)));
    } else if ("th".equalsIgnoreCase(code)) {
      mTvContent.setText(Html.fromHtml(getString(R.string.age_verification_th)));
    } else {
      mTvContent.setText(Html.fromHtml(getString(R.string.age_verification_id)));
    }
  }

  @OnClick(R.id.button_age_verify_yes) void ageVerified() {
    // The flag is stored before the dialog goes away, so later isAgeRestricted checks see it.
    application.getPreferences().setAgeVerified(true);
    scheduleDismiss();
  }

  @OnClick(R.id.header_navigate_button) void close() {
    scheduleDismiss();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout with ButterKnife
    View rootView = inflater.inflate(R.layout.fragment_age_verification_dialog, container, false);
    unbinder = ButterKnife.bind(this, rootView);
    // Remove dialog's title
    getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // The disclaimer is loaded after binding because it writes into mTvContent.
    loadDisclaimer();
    return rootView;
  }
}
