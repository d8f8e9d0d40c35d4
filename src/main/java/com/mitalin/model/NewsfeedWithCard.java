package com.mitalin.model;

import com.appboy.models.cards.Card;

/**
 * A newsfeed item and the content card it was made from (for impressions and clicks).
 */
public class NewsfeedWithCard {

    private final Newsfeed newsfeed;

    private final Card card;

    public NewsfeedWithCard(Newsfeed newsfeed, Card card) {
        this.newsfeed = newsfeed;
        this.card = card;
    }

    public Newsfeed getNewsfeed() {
        return newsfeed;
    }

    public Card getCard() {
        return card;
    }
}
