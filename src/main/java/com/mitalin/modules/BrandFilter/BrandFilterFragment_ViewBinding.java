/*
 * Connects the fragment's fields to views looked up by id in the inflated layout. Clicks on the
 * "all brands" row, the apply button and the clear-search icon are routed to the fragment's
 * methods through DebouncingOnClickListener, which ignores rapid repeated clicks. unbind clears
 * every field and click listener it set, so the fragment holds no views after its layout is torn
 * down.
 */
package com.mitalin.modules.BrandFilter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mitalin.android.R;

public class BrandFilterFragment_ViewBinding implements Unbinder {
  private BrandFilterFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's field has
   * been cleared.
   */
  private View layoutAllBrandView;

  private View applyButtonView;

  private View clearSearchView;

  @UiThread
  public BrandFilterFragment_ViewBinding(final BrandFilterFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw when the id is missing from the layout, using the description
    // string in the message. The typed variant also checks the view's class.
    target.brandRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_brand, "field 'brandRecyclerView'", RecyclerView.class);
    target.searchBrandEditText = Utils.findRequiredViewAsType(source, R.id.edittext_search_brand, "field 'searchBrandEditText'", EditText.class);
    target.emptyState = Utils.findRequiredView(source, R.id.layout_empty_brand, "field 'emptyState'");
    // One view serves both as the layoutAllBrand field and as the click source for toggleCheckbox.
    view = Utils.findRequiredView(source, R.id.layout_all_brand_checkbox, "field 'layoutAllBrand' and method 'toggleCheckbox'");
    target.layoutAllBrand = view;
    layoutAllBrandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCheckbox();
      }
    });
    target.checkBoxAllBrands = Utils.findRequiredViewAsType(source, R.id.checkbox_all_brands, "field 'checkBoxAllBrands'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.button_apply, "method 'applyFilter'");
    applyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.applyFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageview_clear_search, "method 'clearSearchBox'");
    clearSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchBox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandFilterFragment target = this.target;
    // Reading and clearing target first makes a second unbind throw instead of touching views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandRecyclerView = null;
    target.searchBrandEditText = null;
    target.emptyState = null;
    target.layoutAllBrand = null;
    target.checkBoxAllBrands = null;

    layoutAllBrandView.setOnClickListener(null);
    layoutAllBrandView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    clearSearchView.setOnClickListener(null);
    clearSearchView = null;
  }
}
