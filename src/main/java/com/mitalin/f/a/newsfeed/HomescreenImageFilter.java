/*
 * Keeps, in feed order, the cards flagged for the home screen that also have a large image; both
 * conditions must hold.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.model.NewsfeedWithCard;

import java.util.ArrayList;
import java.util.List;

public class HomescreenImageFilter extends FeedFilter {

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> list = new ArrayList<>();

    for (NewsfeedWithCard card : all) {
      if (card.getNewsfeed().getDisplayOnHomescreen() && card.getNewsfeed().hasImageLarge()) {
        list.add(card);
      }
    }

    return list;
  }
}
