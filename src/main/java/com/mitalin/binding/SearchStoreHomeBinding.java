/*
 * Gives typed access to a RelativeLayout root and the text view found inside it by id. bind
 * resolves that one view, and if it is absent it throws a NullPointerException carrying the id's
 * resource name instead of returning a partial binding.
 */
package com.mitalin.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class SearchStoreHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView searchStoreTextView;

  private SearchStoreHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout searchStoreHome, @NonNull AppCompatTextView searchStoreTextView) {
    this.rootView = rootView;
    this.searchStoreTextView = searchStoreTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchStoreHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout searchStoreHome = (RelativeLayout) rootView;

      // View.findViewById also checks the root itself, so this lookup succeeds if either the root
      // or any descendant carries the id.
      id = R.id.textview_search_store_home;
      AppCompatTextView searchStoreTextView = rootView.findViewById(id);
      if (searchStoreTextView == null) {
        break missingId;
      }

      return new SearchStoreHomeBinding((RelativeLayout) rootView, searchStoreHome,
          searchStoreTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
