/*
 * Display operations that TitlePresenter calls to show, hide and fill in the title.
 */
package com.mitalin.widget.creditcard.list;

public interface TitleView {
  void showTitle();
  void hideTitle();
  void setTitleText(String title);
}
