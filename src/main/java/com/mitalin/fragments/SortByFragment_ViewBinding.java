/*
 * Binds SortByFragment's radio group, its nine sort radio buttons and a divider to views in the
 * inflated layout, and wires a click on each button to the fragment's matching handler. Each
 * button goes through the same steps: look it up, cast it into the fragment field, keep it in a
 * private field and attach a debouncing click listener. unbind reverses this, nulling the eleven
 * fragment fields and removing the nine listeners, and throws if called a second time.
 */
package com.mitalin.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class SortByFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null so a repeated call can be detected.
   */
  private SortByFragment target;

  /**
   * One field per sort button, kept only so unbind can clear that button's click listener.
   */
  private View promotionsView;

  private View relevantView;

  private View popularityView;

  private View highestPriceView;

  private View lowestPriceView;

  private View highestUnitPriceView;

  private View lowestUnitPriceView;

  private View aToZView;

  private View zToAView;

  @UiThread
  public SortByFragment_ViewBinding(final SortByFragment target, View source) {
    this.target = target;

    View view;
    // The group is bound only as a field and gets no listener here; choices reach the fragment
    // through the per-button handlers below.
    target.sortByOptions = Utils.findRequiredViewAsType(source, R.id.sort_by_options, "field 'sortByOptions'", RadioGroup.class);
    // findRequiredView throws IllegalStateException with this description when the id is missing,
    // and castView throws when the view is not a RadioButton.
    view = Utils.findRequiredView(source, R.id.sort_by_promotions, "field 'sortByPromotions' and method 'onByPromotionsCheckedChanged'");
    target.sortByPromotions = Utils.castView(view, R.id.sort_by_promotions, "field 'sortByPromotions'", RadioButton.class);
    promotionsView = view;
    // The handler fires on click, not on a checked-state change, so tapping an already checked
    // button still calls onByPromotionsCheckedChanged. The debouncing listener drops a click that
    // arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByPromotionsCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_relevant, "field 'sortByRelevant' and method 'onByRelevantCheckedChanged'");
    target.sortByRelevant = Utils.castView(view, R.id.sort_by_relevant, "field 'sortByRelevant'", RadioButton.class);
    relevantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByRelevantCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_popularity, "field 'sortByPopularity' and method 'onByPopularityCheckedChanged'");
    target.sortByPopularity = Utils.castView(view, R.id.sort_by_popularity, "field 'sortByPopularity'", RadioButton.class);
    popularityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByPopularityCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_highest_price, "field 'sortByHighestPrice' and method 'onByHighestPriceCheckedChanged'");
    target.sortByHighestPrice = Utils.castView(view, R.id.sort_by_highest_price, "field 'sortByHighestPrice'", RadioButton.class);
    highestPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByHighestPriceCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_lowest_price, "field 'sortByLowestPrice' and method 'onByLowestPriceCheckedChanged'");
    target.sortByLowestPrice = Utils.castView(view, R.id.sort_by_lowest_price, "field 'sortByLowestPrice'", RadioButton.class);
    lowestPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByLowestPriceCheckedChanged();
      }
    });
    // The unit-price and alphabetical options below follow the same lookup, cast, store and listen
    // sequence.
    view = Utils.findRequiredView(source, R.id.sort_by_highest_unit_price, "field 'sortByHighestUnitPrice' and method 'onByHighestUnitPriceCheckedChanged'");
    target.sortByHighestUnitPrice = Utils.castView(view, R.id.sort_by_highest_unit_price, "field 'sortByHighestUnitPrice'", RadioButton.class);
    highestUnitPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByHighestUnitPriceCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_lowest_unit_price, "field 'sortByLowestUnitPrice' and method 'onByLowestUnitPriceCheckedChanged'");
    target.sortByLowestUnitPrice = Utils.castView(view, R.id.sort_by_lowest_unit_price, "field 'sortByLowestUnitPrice'", RadioButton.class);
    lowestUnitPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByLowestUnitPriceCheckedChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_by_a_z, "field 'sortByAToZ' and method 'onByAToZCheckedChanged'");
    target.sortByAToZ = Utils.castView(view, R.id.sort_by_a_z, "field 'sortByAToZ'", RadioButton.class);
    aToZView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByAToZCheckedChanged();
      }
    });
    // This is the last button; after it only the divider remains, and it gets no listener.
    view = Utils.findRequiredView(source, R.id.sort_by_z_a, "field 'sortByZToA' and method 'onByZToACheckedChanged'");
    target.sortByZToA = Utils.castView(view, R.id.sort_by_z_a, "field 'sortByZToA'", RadioButton.class);
    zToAView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onByZToACheckedChanged();
      }
    });
    // The divider is bound as a plain View, so no cast is needed.
    target.sortByPromotionsDivider = Utils.findRequiredView(source, R.id.sort_by_promotions_divider, "field 'sortByPromotionsDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SortByFragment target = this.target;
    // target is copied to a local and the field is cleared before any other work, so a repeated
    // unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of a layout that is being torn
    // down.
    target.sortByOptions = null;
    target.sortByPromotions = null;
    target.sortByRelevant = null;
    target.sortByPopularity = null;
    target.sortByHighestPrice = null;
    target.sortByLowestPrice = null;
    target.sortByHighestUnitPrice = null;
    target.sortByLowestUnitPrice = null;
    target.sortByAToZ = null;
    target.sortByZToA = null;
    target.sortByPromotionsDivider = null;

    // Each stored view loses its listener, which referenced the fragment, and then the stored
    // reference itself is dropped.
    promotionsView.setOnClickListener(null);
    promotionsView = null;
    relevantView.setOnClickListener(null);
    relevantView = null;
    popularityView.setOnClickListener(null);
    popularityView = null;
    highestPriceView.setOnClickListener(null);
    highestPriceView = null;
    lowestPriceView.setOnClickListener(null);
    lowestPriceView = null;
    highestUnitPriceView.setOnClickListener(null);
    highestUnitPriceView = null;
    lowestUnitPriceView.setOnClickListener(null);
    lowestUnitPriceView = null;
    aToZView.setOnClickListener(null);
    aToZView = null;
    zToAView.setOnClickListener(null);
    zToAView = null;
  }
}
