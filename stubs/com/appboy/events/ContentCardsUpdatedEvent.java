package com.appboy.events;

import com.appboy.models.cards.Card;

import java.util.List;

/** Plain stand-in for the marketing SDK's content-card update. */
public class ContentCardsUpdatedEvent {
  private final List<Card> cards;

  public ContentCardsUpdatedEvent(List<Card> cards) {
    this.cards = cards;
  }

  public List<Card> getAllCards() {
    return cards;
  }
}
