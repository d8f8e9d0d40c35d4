/*
 * Binds a layout whose LinearLayoutCompat root holds one title text view, and exposes both. bind
 * looks up the text view first and throws a NullPointerException naming its id if it is missing.
 */
package com.mitalin.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView uiTitleTextview;

  private TitleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView uiTitleTextview) {
    this.rootView = rootView;
    this.uiTitleTextview = uiTitleTextview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ui_title_textview;
      AppCompatTextView uiTitleTextview = rootView.findViewById(id);
      if (uiTitleTextview == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat happens only after the lookup succeeds, so a root of
      // another type gets through the search and then fails here with ClassCastException.
      return new TitleBinding((LinearLayoutCompat) rootView, uiTitleTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
