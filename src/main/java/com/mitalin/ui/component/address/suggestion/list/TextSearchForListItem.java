package com.mitalin.ui.component.address.suggestion.list;

/** The "search for" row offered when autocomplete found nothing for the query. */
public class TextSearchForListItem extends BaseSuggestionAddressListItem {
  private final String query;

  public TextSearchForListItem(String query) {
    this.query = query;
  }

  public String getQuery() {
    return query;
  }

  @Override
  public int getViewType() {
    return 2002;
  }
}
