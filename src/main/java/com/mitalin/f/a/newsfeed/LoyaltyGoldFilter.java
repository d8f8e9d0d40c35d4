/*
 * Keeps every card whose promo type equals "loyalty-gold" exactly, case included, with no cap on
 * the count, after the live city filtering in FeedFilter.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.model.NewsfeedWithCard;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyGoldFilter extends FeedFilter {

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> loyaltyGold = new ArrayList<>();

    for (NewsfeedWithCard newsfeedCard : all) {
      if (newsfeedCard.getNewsfeed().getPromoType().equals("loyalty-gold")) {
        loyaltyGold.add(newsfeedCard);
      }
    }

    return loyaltyGold;
  }
}
