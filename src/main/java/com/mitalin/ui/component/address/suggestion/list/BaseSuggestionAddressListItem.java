package com.mitalin.ui.component.address.suggestion.list;

/**
 * A row of the address suggestion list; its view type picks the row layout in
 * SuggestionAddressAdapter (1005 logo, 2002 search-for, 1008 not found, anything else a place).
 */
public abstract class BaseSuggestionAddressListItem {
  public abstract int getViewType();
}
