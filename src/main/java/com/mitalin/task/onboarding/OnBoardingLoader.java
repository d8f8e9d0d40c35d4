/*
 * Builds the onboarding pages from a comma-separated remote variable read through ApptimizeHelper.
 * observe() fetches the value, splits it, and maps each entry to an ImageOnBoarding holding an
 * icon, subtitle and title resource chosen by that entry's type string. Unknown types get a
 * fallback set, and pages keep the order of entries in the variable.
 */
package com.mitalin.task.onboarding;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.search.UseCase;
import com.mitalin.model.ImageOnBoarding;
import com.mitalin.util2.ApptimizeHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OnBoardingLoader extends UseCase<List<ImageOnBoarding>> {
  /**
   * Remote variable whose comma-separated string decides which pages appear and in what order.
   */
  ApptimizeHelper.ApptimizeVariableKey<String> source = ApptimizeHelper.ApptimizeVariableKey.onboardingScreenPosition;

  @DrawableRes
  private int getIconRes(String type) {
    // Matching is exact and case-sensitive; any other string falls through to the default icon.
    switch (type) {
      case "quality service":
        return 2131231852;
      case "promotions":
        return 2131231854;
      case "convenience":
        return 2131231851;
    }
    return 2131231853;
  }

  @StringRes
  private int getTitleRes(String type) {
    switch (type) {
      case "quality service":
        return R.string.get_quality_groceries_handpicked_by_our_trained_personal_shoppers_delivered_by_our_riders;
      case "promotions":
        return R.string.save_more_with_our_daily_promos_vouchers_and_reward_points;
      case "convenience":
        return R.string.skip_commuting_queuing_and_heavy_lifting_shop_for_groceries_right_at_home;
    }
    return R.string.shop_from_a_wide_range_of_products_supermarkets_specialty_stores;
  }

  @StringRes
  private int getSubtitleRes(String type) {
    switch (type) {
      case "quality service":
        return R.string.handpicked_for_you;
      case "promotions":
        return R.string.more_value;
      case "convenience":
        return R.string.easier;
    }
    return R.string.more_choices;
  }


  private List<ImageOnBoarding> toOnBoardingList(List<String> source) {
    List<ImageOnBoarding> list = new ArrayList<>();
    for (String type: source) {
      list.add(createImageOnBoarding(type));
    }
    return list;
  }

  @NonNull
  @Override
  public Observable<List<ImageOnBoarding>> observe() {
    return ApptimizeHelper.getVariable(source).flatMapObservable(value -> parseOnBoarding(value));
  }

  private ObservableSource parseOnBoarding(String value) throws Exception {
    // Example: "promotions,convenience" yields two pages in that order; entries are not trimmed,
    // so "promotions, convenience" gives the second page the default resources.
    return Observable.just(toOnBoardingList(Arrays.asList(value.split(","))));
  }

  @VisibleForTesting
  public ImageOnBoarding createImageOnBoarding(String source) {
    // The subtitle resource precedes the title resource in this constructor call.
    return new ImageOnBoarding(getIconRes(source), getSubtitleRes(source), getTitleRes(source));
  }
}
