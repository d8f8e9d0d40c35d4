package com.appboy.events;

import com.appboy.models.cards.Card;

import java.util.List;

/** Plain stand-in for the marketing SDK's news feed update. */
public class FeedUpdatedEvent {
  private final List<Card> cards;

  public FeedUpdatedEvent(List<Card> cards) {
    this.cards = cards;
  }

  public List<Card> getFeedCards() {
    return cards;
  }
}
