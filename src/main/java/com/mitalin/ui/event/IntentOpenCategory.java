/*
 * Event naming a taxon to open, plus either a stock location or a fromSeeMore flag depending on
 * which constructor built it; no constructor sets both.
 */
package com.mitalin.ui.event;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenCategory implements UserInteractionEvent {
  private final Taxon taxon;
  private StockLocation stockLocation;
  /**
   * Boxed, so it stays null unless the third constructor set it; callers that unbox it must handle
   * null.
   */
  private Boolean fromSeeMore;

  public IntentOpenCategory(Taxon taxon) {
    this.taxon = taxon;
  }

  public IntentOpenCategory(Taxon taxon, StockLocation stockLocation) {
    this.taxon = taxon;
    this.stockLocation = stockLocation;
  }

  public IntentOpenCategory(Taxon taxon, Boolean fromSeeMore) {
    this.taxon = taxon;
    this.fromSeeMore = fromSeeMore;
  }

  public Taxon getTaxon() {
    return taxon;
  }

  public StockLocation getStockLocation() {
    return stockLocation;
  }

  public Boolean getFromSeeMore() {
    return fromSeeMore;
  }
}
