package com.mitalin.ui.component.address.suggestion.list;

/** The attribution row closing every suggestion list. */
public class GoogleLogoItem extends BaseSuggestionAddressListItem {
  @Override
  public int getViewType() {
    return 1005;
  }
}
