/*
 * Routes the empty-state actions: dismissal goes through the router, while the home intent is
 * built here.
 */
package com.mitalin.widgets.Products.EmptyState.Specials;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.abstracts.MvpView;
import com.mitalin.ui.module.main.MainHomeActivity;

public class EmptyStateSpecialsPresenter extends BasePresenter<EmptyStateSpecialsModel, EmptyStateSpecialsRouter, MvpView> implements MvpPresenter {
  public EmptyStateSpecialsPresenter(Context context) {
    super(context);
  }

  @Override protected EmptyStateSpecialsModel createInteractor() {
    return new EmptyStateSpecialsModel();
  }

  @Override protected EmptyStateSpecialsRouter createRouter(Context context) {
    return new EmptyStateSpecialsRouter(context);
  }

  public void dismissWithResult() {
    getRouter().finishWithResult();
  }

  /**
   * Starts MainHomeActivity with FLAG_ACTIVITY_CLEAR_TOP, so if it is already in the task the
   * activities above it are finished; getContext must be an Activity or the cast throws.
   */
  public void openHome() {
    Intent intent = new Intent(getContext(), MainHomeActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    ((Activity) getContext()).startActivity(intent);
  }
}
