/*
 * Immutable event holding the inputs of one product search. All six values are set once in the
 * constructor and are only read afterwards, because the class has no setters.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Taxon;

public class IntentOpenSearchProductResult implements UserInteractionEvent {
  private final String keyword;
  private final Taxon taxon;
  /**
   * Boxed Long, so it can be null, unlike the primitive fromSuggestion and position, which always
   * hold a value.
   */
  private final Long variantId;
  private final String correction;
  private final boolean fromSuggestion;
  private final int position;

  public IntentOpenSearchProductResult(String keyword, Taxon taxon, Long variantId, String correction, boolean fromSuggestion, int position) {
    this.keyword = keyword;
    this.taxon = taxon;
    this.variantId = variantId;
    this.correction = correction;
    this.fromSuggestion = fromSuggestion;
    this.position = position;
  }

  public String getKeyword() {
    return keyword;
  }

  public Taxon getTaxon() {
    return taxon;
  }

  public Long getVariantId() {
    return variantId;
  }

  public String getCorrection() {
    return correction;
  }

  public boolean isFromSuggestion() {
    return fromSuggestion;
  }

  public int getPosition() {
    return position;
  }
}
