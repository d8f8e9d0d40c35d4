/*
 * Drives a TitleView: a non-empty title is shown and then filled in, while null or empty hides it;
 * setView must be called before setTitle.
 */
package com.mitalin.widget.creditcard.list;

import androidx.annotation.NonNull;

public class TitlePresenter {
  private TitleView view;

  public void setTitle(String title) {
    if (title != null && !title.isEmpty()) {
      view.showTitle();
      view.setTitleText(title);
    } else {
      view.hideTitle();
    }
  }

  public void setView(@NonNull TitleView view) {
    this.view = view;
  }
}
