package com.mitalin.ui.component.address.suggestion.list;

/** The row after text-search results that lets the user pick the place on the map instead. */
public class AddressNotFoundListItem extends BaseSuggestionAddressListItem {
  @Override
  public int getViewType() {
    return 1008;
  }
}
