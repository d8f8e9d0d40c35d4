/*
 * Binds the InputAddressUiView fields to the views and the dimension they name. The constructor
 * looks each view up in the given source view and reads text_size_14 as pixels, and unbind()
 * clears the view fields again. Each binding can be unbound once.
 */
package com.mitalin.ui.component.address.input;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appboy.ui.R;

public class InputAddressUiView_ViewBinding implements Unbinder {
  private InputAddressUiView target;

  @UiThread
  public InputAddressUiView_ViewBinding(InputAddressUiView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type, so a layout
    // missing these views stops binding here.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_src_text, "field 'searchText'", EditText.class);
    target.uiViewInputAddressFindAddress =
        Utils.findRequiredViewAsType(source, com.mitalin.android.R.id.ui_view_input_address_find_address, "field 'uiViewInputAddressFindAddress'",
            SearchView.class);
    target.searchPlate = Utils.findRequiredView(source, R.id.search_plate, "field 'searchPlate'");
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels.
    target.textSize = res.getDimensionPixelSize(com.mitalin.android.R.dimen.text_size_14);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputAddressUiView target = this.target;
    // A second unbind() throws rather than silently succeeding, because the first call set target
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchText = null;
    target.uiViewInputAddressFindAddress = null;
    target.searchPlate = null;
  }
}
