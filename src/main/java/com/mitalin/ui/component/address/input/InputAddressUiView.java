/*
 * Turns text typed in a SearchView into OnTyping events emitted under InputAddressComponent.class.
 * Queries shorter than minCharacterInput are held back. When the text drops below that length
 * after a longer query was emitted, a single empty OnTyping is sent. setup() must run first,
 * because it is what attaches this class as the query listener.
 */
package com.mitalin.ui.component.address.input;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.appboy.ui.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.OnTyping;

public class InputAddressUiView extends BaseUiView implements SearchView.OnQueryTextListener {

  /**
   * Threshold of 3: "abc" is emitted, "ab" is not.
   */
  private static int minCharacterInput = 3;
  @BindDimen(com.mitalin.android.R.dimen.text_size_14) int textSize;
  @BindView(R.id.search_src_text) EditText searchText;
  @BindView(com.mitalin.android.R.id.ui_view_input_address_find_address) SearchView uiViewInputAddressFindAddress;
  @BindView(R.id.search_plate) View searchPlate;
  /**
   * True while the last emitted query was long enough; it lets the empty clearing event go out
   * once, not on every short keystroke.
   */
  private boolean isEmitData = false;

  public InputAddressUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * Submitting the query goes through the same length rules as typing.
   */
  @Override public boolean onQueryTextSubmit(String s) {
    return this.onQueryTextChange(s);
  }

  @Override public boolean onQueryTextChange(String s) {
    if(s.length() >= minCharacterInput) {
      isEmitData = true;
      eventObservable.emit(InputAddressComponent.class, new OnTyping(s));
    } else {
      // Example: "abcd" emits, backspacing to "ab" emits "" and clears the flag, then "a" emits
      // nothing.
      if(isEmitData) {
        eventObservable.emit(InputAddressComponent.class, new OnTyping(""));
        isEmitData = false;
      }
    }
    // Returning false leaves the SearchView to perform its default handling of the query.
    return false;
  }

  /**
   * Expands the SearchView and sets the keyboard action to Done. The inner text field gets focus
   * with select-all on focus, so new typing replaces the old query.
   */
  public void setup() {
    uiViewInputAddressFindAddress.onActionViewExpanded();
    uiViewInputAddressFindAddress.setOnQueryTextListener(this);
    searchText.setImeOptions(EditorInfo.IME_ACTION_DONE);
    searchText.setSelectAllOnFocus(true);
    searchText.requestFocus();
  }
}
