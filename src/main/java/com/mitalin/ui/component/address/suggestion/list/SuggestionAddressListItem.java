package com.mitalin.ui.component.address.suggestion.list;

/** A suggested place: its name, its address line and the place id that its details are read by. */
public class SuggestionAddressListItem extends BaseSuggestionAddressListItem {
  private final String primary;
  private final String secondary;
  private final String placeId;

  public SuggestionAddressListItem(String primary, String secondary, String placeId) {
    this.primary = primary;
    this.secondary = secondary;
    this.placeId = placeId;
  }

  public String getPrimary() {
    return primary;
  }

  public String getSecondary() {
    return secondary;
  }

  public String getPlaceId() {
    return placeId;
  }

  @Override
  public int getViewType() {
    return 1001;
  }
}
