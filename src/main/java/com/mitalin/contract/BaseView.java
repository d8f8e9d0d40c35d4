/*
 * Common view contract for showing and hiding a loading state and exposing a Context.
 */
package com.mitalin.contract;

import android.content.Context;

public interface BaseView {

  void showLoading();

  void hideLoading();

  Context getContext();
}
