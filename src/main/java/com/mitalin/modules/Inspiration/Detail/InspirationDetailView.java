/*
 * Screen operations the controller drives on the inspiration detail fragment: list setup, progress
 * bars, the add-all button, the title, menu refresh, toasts and error messages.
 */
package com.mitalin.modules.Inspiration.Detail;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mitalin.abstracts.MvpView;
import com.mitalin.adapters.ShoppingListItemAdapter;
import com.mitalin.common.ICartApplication;

import okhttp3.ResponseBody;

/**
 * Implemented by InspirationDetailFragment. showTitle is what the controller's setTitle calls.
 */
public interface InspirationDetailView extends MvpView {
  /**
   * Receives the adapter and layout manager that the controller keeps, so repeated calls pass the
   * same objects.
   */
  void setupRecycler(ShoppingListItemAdapter adapter, LinearLayoutManager linearLayoutManager);

  void hideButtonProgress();

  void enableAddAllButton();

  void hideMainProgress();

  void showTitle(String title);

  void showMainProgress();

  void invalidateOptionsMenu();

  void showToast(String message);

  void showError(ICartApplication application, ResponseBody responseBody);
}
