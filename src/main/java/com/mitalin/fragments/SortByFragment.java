/*
 * Lets the user pick the sort order of product lists. onCreateView reads the previous screen and
 * the specials flag from the arguments, hides the promotions option for specials and checks the
 * button for the application's current SortCriteria. Each check handler passes a SortCriteria and
 * a tracking SearchSortOrder to sortBy. sortBy stores the criteria's numeric value on the
 * application, tracks the choice and finishes the activity.
 */
package com.mitalin.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.managers.tracking.SearchSortOrder;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;

/**
 * Sort order of the product lists. The current order of the application is checked; choosing
 * another stores it on the application, tracks it and closes the screen, so the list refetches
 * when it resumes. The promotions option is left out for the specials list.
 */
public class SortByFragment extends BaseFragment {

  RadioGroup sortByOptions;
  RadioButton sortByPromotions;
  RadioButton sortByRelevant;
  RadioButton sortByPopularity;
  RadioButton sortByHighestPrice;
  RadioButton sortByLowestPrice;
  RadioButton sortByHighestUnitPrice;
  RadioButton sortByLowestUnitPrice;
  RadioButton sortByAToZ;
  RadioButton sortByZToA;
  View sortByPromotionsDivider;

  /**
   * Both are set from the arguments; without arguments previousScreen stays null and
   * isSpecialsCategory false.
   */
  String previousScreen;
  boolean isSpecialsCategory;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_sort_by, container, false);
    unbinder = ButterKnife.bind(this, view);

    Bundle arguments = getArguments();
    if (arguments != null) {
      previousScreen = arguments.getString("ICartConstant.KEYS.EXTRAS.PREVIOUS_SCREEN");
      isSpecialsCategory = arguments.getBoolean("ICartoConstant.EXTRAS.IS_SPECIALS_CATEGORY");
    }
    // The option and its divider are hidden together.
    if (isSpecialsCategory) {
      sortByPromotions.setVisibility(View.GONE);
      sortByPromotionsDivider.setVisibility(View.GONE);
    }
    // Checks the button for the stored criteria; for example, AlphabetDesc checks sortByZToA. A
    // criteria that falls to the default of getButton leaves every button unchecked.
    RadioButton checked = getButton(getApplication().getSortCriteria());
    if (checked != null) {
      checked.setChecked(true);
    }
    return view;
  }

  @Override
  protected String getScreenName() {
    return "sort by";
  }

  private RadioButton getButton(ProductService.SortCriteria sortCriteria) {
    switch (sortCriteria) {
      case PromotionFirst:
        return sortByPromotions;
      case Relevance:
        return sortByRelevant;
      case Popularity:
        return sortByPopularity;
      case HighestPrice:
        return sortByHighestPrice;
      case LowestPrice:
        return sortByLowestPrice;
      case HighestUnitPrice:
        return sortByHighestUnitPrice;
      case LowestUnitPrice:
        return sortByLowestUnitPrice;
      case AlphabetAsc:
        return sortByAToZ;
      case AlphabetDesc:
        return sortByZToA;
      default:
        return null;
    }
  }

  /**
   * Stores numValue(), not the enum, as the application's sort option. The tracker is given the
   * previous screen before the filter event is tracked. getActivity() is null once the fragment is
   * detached, hence the check before finishing.
   */
  private void sortBy(ProductService.SortCriteria sortCriteria, SearchSortOrder sortOrder) {
    getApplication().setSortOption(sortCriteria.numValue());
    SegmentTracker.setPreviousScreen(previousScreen);
    SegmentTracker.trackFilterApplied(sortOrder, isSpecialsCategory);
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * Each handler pairs a SortCriteria with its SearchSortOrder; most share a name, as
   * PromotionFirst does here.
   */
  void onByPromotionsCheckedChanged() {
    sortBy(ProductService.SortCriteria.PromotionFirst, SearchSortOrder.PromotionFirst);
  }

  void onByRelevantCheckedChanged() {
    sortBy(ProductService.SortCriteria.Relevance, SearchSortOrder.Relevance);
  }

  void onByPopularityCheckedChanged() {
    sortBy(ProductService.SortCriteria.Popularity, SearchSortOrder.Popularity);
  }

  void onByHighestPriceCheckedChanged() {
    sortBy(ProductService.SortCriteria.HighestPrice, SearchSortOrder.HighestPrice);
  }

  void onByLowestPriceCheckedChanged() {
    sortBy(ProductService.SortCriteria.LowestPrice, SearchSortOrder.LowestPrice);
  }

  void onByHighestUnitPriceCheckedChanged() {
    sortBy(ProductService.SortCriteria.HighestUnitPrice, SearchSortOrder.HighestUnitPrice);
  }

  void onByLowestUnitPriceCheckedChanged() {
    sortBy(ProductService.SortCriteria.LowestUnitPrice, SearchSortOrder.LowestUnitPrice);
  }

  /**
   * The alphabetical pairs differ in name: AlphabetAsc is tracked as Alphabetical and AlphabetDesc
   * as ReverseAlphabetical.
   */
  void onByAToZCheckedChanged() {
    sortBy(ProductService.SortCriteria.AlphabetAsc, SearchSortOrder.Alphabetical);
  }

  void onByZToACheckedChanged() {
    sortBy(ProductService.SortCriteria.AlphabetDesc, SearchSortOrder.ReverseAlphabetical);
  }
}
