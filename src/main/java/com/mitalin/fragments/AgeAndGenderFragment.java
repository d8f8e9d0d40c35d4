/*
 * Lets the user pick a gender and an age band, pre-checks both from stored preferences, and sends
 * the choice through the address repository's updateAgeAndGender. A successful save, a save with
 * nothing chosen, and the skip button all leave through goToNextScreen. That method first clears
 * the survey flag and then picks an exit. It reads the hosting activity's intent type, or the
 * auth-source-screen argument when the type is null, and either finishes the activity with a
 * result or restarts the main home screen. The age buttons are checked and unchecked by hand, so
 * that at most one band is checked at a time.
 */
package com.mitalin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.mitalin.ui.module.main.MainHomeActivity;

import java.io.UnsupportedEncodingException;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

public class AgeAndGenderFragment extends BaseFragment {
  private static final String TAG = AgeAndGenderFragment.class.getSimpleName();

  /**
   * The group is only cleared here. The chosen age band is read from each button's isChecked, not
   * from the group's checked id.
   */
  @BindView(R.id.age_options) RadioGroup rdgAgeOptions;
  @BindView(R.id.gender_option_male) RadioButton rdbMale;
  @BindView(R.id.gender_option_female) RadioButton rdbFemale;
  @BindView(R.id.gender_options) RadioGroup rdgGenderOptions;
  @BindView(R.id.age_option_18) RadioButton rdb18;
  @BindView(R.id.age_option_18_24) RadioButton rdb18_24;
  @BindView(R.id.age_option_25_34) RadioButton rdb25_34;
  @BindView(R.id.age_option_35_44) RadioButton rdb35_44;
  @BindView(R.id.age_option_45_54) RadioButton rdb45_54;
  @BindView(R.id.age_option_55_64) RadioButton rdb55_64;
  @BindView(R.id.age_option_65) RadioButton rdb65;
  @BindView(R.id.save_age_gender_progress_bar) CircularProgressBar pgbSaveAgeGender;
  @BindView(R.id.save_age_gender) Button btnSaveAgeGender;
  /**
   * Built in onActivityCreated from the deep-link arguments plus the order number. It is passed to
   * MainHomeActivity when goToNextScreen restarts it.
   */
  Bundle extras;

  /**
   * Stays empty without arguments. With arguments it takes the stored value, which is null when
   * the key is absent.
   */
  String orderNumber2 = "";

  @Override protected String getScreenName() {
    return "Age and Gender";
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // onActivityCreated runs after onCreateView, so the bound radio buttons used for pre-checking
    // below already exist.
    extras = new Bundle();
    copyDeepLinkExtras(getArguments(), extras);
    if (getArguments() != null) {
      orderNumber2 = getArguments().getString("ICartConstant.ORDER_NUMBER");
      extras.putString("ICartConstant.ORDER_NUMBER", orderNumber2);
    }

    // The match ignores case. Any other value, or null, leaves both gender buttons unchecked.
    String gender = getApplication().getPreferences().getGender();
    if ("male".equalsIgnoreCase(gender)) {
      rdbMale.setChecked(true);
    } else if ("female".equalsIgnoreCase(gender)) {
      rdbFemale.setChecked(true);
    }

    // Only the lower bound is stored, and it maps back to a band: 0 checks the under-18 button, 18
    // checks 18-24, and so on. A value outside the list, such as 30, checks nothing.
    Integer minAge = getApplication().getPreferences().getMinAge();
    if (minAge != null) {
      if (minAge == 0) {
        on18Checked();
      } else if (minAge == 18) {
        on18To24Checked();
      } else if (minAge == 25) {
        on25To34Checked();
      } else if (minAge == 35) {
        on35To44Checked();
      } else if (minAge == 45) {
        on45To54Checked();
      } else if (minAge == 55) {
        on55To64Checked();
      } else if (minAge == 65) {
        on65Checked();
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_age_gender, container, false);
    unbinder = ButterKnife.bind(this, view);
    // Kept hidden until a save starts.
    pgbSaveAgeGender.setVisibility(View.GONE);
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    AnalyticsTracker.trackViewAgeAndGender();
  }

  /**
   * The gender comes from the group's checked id. With no gender checked, neither case matches and
   * gender stays null. Each age button gives a fixed pair: rdb18 gives 0..17, rdb25_34 gives
   * 25..34, and rdb65 gives 65..100.
   */
  @OnClick(R.id.save_age_gender) void onSaveAgeGenderClick() {
    String gender = null;
    switch (rdgGenderOptions.getCheckedRadioButtonId()) {
      case R.id.gender_option_male:
        gender = "male";
        break;
      case R.id.gender_option_female:
        gender = "female";
        break;
    }

    Integer age_min = null;
    Integer age_max = null;
    if (rdb18.isChecked()) {
      age_min = 0;
      age_max = 17;
    } else if (rdb18_24.isChecked()) {
      age_min = 18;
      age_max = 24;
    } else if (rdb25_34.isChecked()) {
      age_min = 25;
      age_max = 34;
    } else if (rdb35_44.isChecked()) {
      age_min = 35;
      age_max = 44;
    } else if (rdb45_54.isChecked()) {
      age_min = 45;
      age_max = 54;
    } else if (rdb55_64.isChecked()) {
      age_min = 55;
      age_max = 64;
    } else if (rdb65.isChecked()) {
      age_min = 65;
      age_max = 100;
    }

    // With nothing chosen, no request is sent and the screen is left as if skipped.
    if (gender == null && age_min == null && age_max == null) {
      goToNextScreen();
      return;
    }

    // The button stays disabled and the spinner visible until the callback or the catch block
    // restores them.
    btnSaveAgeGender.setEnabled(false);
    pgbSaveAgeGender.setVisibility(View.VISIBLE);

    boolean genderSet = false;
    boolean ageSet = false;
    if (gender != null) genderSet = true;
    if (age_max != null || age_min != null) ageSet = true;
    // These are copied into final locals so the anonymous callback can capture them. They tell
    // analytics which parts the user filled.
    final boolean genderSetCopy = genderSet;
    final boolean ageSetCopy = ageSet;

    try {
      getApplication().getAddressRepository()
          .updateAgeAndGender(gender, age_min, age_max, new BaseCallback<User>(TAG) {
            @Override public void onSuccess(User user) {
              // The returned minAge and gender are written into the stored current user, if there
              // is one, before any check for a detached fragment.
              com.mitalin.util2.AnalyticsTracker.trackUser(getContext(), user);
              User currentUser = User.getCurrentUser();
              if (currentUser != null) {
                currentUser.minAge = user.minAge;
                currentUser.gender = user.gender;
                currentUser.save();
              }

              // The fragment may be detached by the time the response arrives, so all UI work is
              // skipped then.
              if (getActivity() == null) return;

              // Navigation runs before the controls are restored.
              goToNextScreen();
              btnSaveAgeGender.setEnabled(true);
              pgbSaveAgeGender.setVisibility(View.GONE);
              AnalyticsTracker.trackAgeAndGenderFilled("age_gender", genderSetCopy, ageSetCopy);
            }

            @Override public void onFailure(Throwable error) {
              super.onFailure(error);

              if (getActivity() == null) return;

              // Only the controls are restored, so the user stays on this screen and can try
              // again.
              btnSaveAgeGender.setEnabled(true);
              pgbSaveAgeGender.setVisibility(View.GONE);
            }
          });
    } catch (JSONException | UnsupportedEncodingException ex) {
      // These exceptions come from building the request. The controls are restored just as on
      // failure.
      ex.printStackTrace();
      btnSaveAgeGender.setEnabled(true);
      pgbSaveAgeGender.setVisibility(View.GONE);
    }
  }

  @VisibleForTesting
  public void goToNextScreen() {
    // The survey flag is cleared on every exit, whether the user saved or skipped.
    getApplication().getPreferences().markingAgeAndGenderSurvey(false);
    // The intent type wins over the argument, which is used only when the type is null. For
    // example, a null type with the argument "CART" reaches finishWithResult.
    if (getActivityIntent() != null
        && (getActivityIntent().getType() != null
        || (getArguments() != null
        && !StringUtils.isEmpty(getArguments().getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN"))))) {
      String type = getActivityIntent().getType();
      if (getActivityIntent().getType() == null)  {
        type = getArguments().getString("ICartConstant.KEYS.EXTRAS.AUTH_SOURCE_SCREEN");
      }
      if ("CART".equals(type)) {
        finishWithResult();
      } else if ("GLOBAL_SEARCH_CHOOSE_STORE".equals(type)
          || "GLOBAL_CATEGORY_CHOOSE_STORE".equals(type)) {
        finishWithStockLocation();
      } else {
        finishWithIntent();
      }
    } else {
      // With no routing hint, the main home screen is started as a fresh task that carries the
      // extras. This happens only when a stock location is stored; otherwise nothing happens and
      // this screen stays open.
      if (isStockLocationSet()) {
        Intent intent = new Intent(wrapperFragment.getActivity(),
            MainHomeActivity.class);
        intent.putExtras(extras);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      }
    }
  }

  @VisibleForTesting
  public boolean isStockLocationSet() {
    Long stockLocationId = getApplication().getStockLocationId();
    String stockLocationName = getApplication().getPreferences().getStockLocationName();
    if (stockLocationId < 0 || TextUtils.isEmpty(stockLocationName)) {
      return false;
    }
    return true;
  }

  private void finishWithResult() {
    getActivity().setResult(Activity.RESULT_OK);
    getActivity().finish();
  }

  /**
   * The id is returned only when it is positive. getLong gives 0 for a missing key, so a missing
   * id is left out. The stock locations parcelable is returned when present, and RESULT_OK is sent
   * even if the intent carries nothing.
   */
  private void finishWithStockLocation() {
    Intent intent = new Intent();
    if (getArguments() != null) {
      long stockLocationId =
          getArguments().getLong("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID");
      if (stockLocationId > 0) {
        intent.putExtra("ICartConstant.KEYS.EXTRAS.STOCK_LOCATION_ID", stockLocationId);
      }
      Parcelable parcelable = getArguments().getParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS");
      Bundle bundle = new Bundle();
      if (parcelable != null) {
        bundle.putParcelable("ICartConstant.KEYS.EXTRAS.STOCK_LOCATIONS", parcelable);
      }
      intent.putExtras(bundle);
    }
    getActivity().setResult(Activity.RESULT_OK, intent);
    getActivity().finish();
  }

  /**
   * Unlike the other two exits, this one finishes wrapperFragment's activity with an empty result
   * intent.
   */
  private void finishWithIntent() {
    Intent intent = new Intent();
    wrapperFragment.getActivity().setResult(Activity.RESULT_OK, intent);
    wrapperFragment.getActivity().finish();
  }

  Intent getActivityIntent() {
    return wrapperFragment.getActivity().getIntent();
  }

  /**
   * Clears the group and then unchecks each button, so a click on one band leaves only that band
   * checked afterwards.
   */
  private void clearAgeOptions() {
    rdgAgeOptions.clearCheck();
    rdb18.setChecked(false);
    rdb18_24.setChecked(false);
    rdb25_34.setChecked(false);
    rdb35_44.setChecked(false);
    rdb45_54.setChecked(false);
    rdb55_64.setChecked(false);
    rdb65.setChecked(false);
  }

  /**
   * Each age handler clears every band and then checks its own. onActivityCreated also calls them
   * to pre-check the stored band.
   */
  @OnClick(R.id.age_option_18) void on18Checked() {
    clearAgeOptions();
    rdb18.setChecked(true);
  }

  @OnClick(R.id.age_option_18_24) void on18To24Checked() {
    clearAgeOptions();
    rdb18_24.setChecked(true);
  }

  @OnClick(R.id.age_option_25_34) void on25To34Checked() {
    clearAgeOptions();
    rdb25_34.setChecked(true);
  }

  @OnClick(R.id.age_option_35_44) void on35To44Checked() {
    clearAgeOptions();
    rdb35_44.setChecked(true);
  }

  @OnClick(R.id.age_option_45_54) void on45To54Checked() {
    clearAgeOptions();
    rdb45_54.setChecked(true);
  }

  @OnClick(R.id.age_option_55_64) void on55To64Checked() {
    clearAgeOptions();
    rdb55_64.setChecked(true);
  }

  @OnClick(R.id.age_option_65) void on65Checked() {
    clearAgeOptions();
    rdb65.setChecked(true);
  }

  /**
   * Takes the same exit as an empty save, without sending a request.
   */
  @OnClick(R.id.skip) void onSkipClick() {
    goToNextScreen();
  }

}
