/*
 * Searches every list the newsfeed stream emits for one card by id, then emits that card or a
 * CardNotFoundException error.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitalin.search.UseCase;
import com.mitalin.exception.CardNotFoundException;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.util2.NewsfeedManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.List;

public class CardByIdLoader extends UseCase<NewsfeedWithCard>  {

  @NonNull private String cardId;

  public CardByIdLoader(@NonNull String cardId) {
    this.cardId = cardId;
  }

  /**
   * Returns the first card whose id equals cardId, or null; a card with a null id never matches.
   */
  @Nullable private NewsfeedWithCard findCard(List<NewsfeedWithCard> all) {
    for (NewsfeedWithCard each : all) {
      if (cardId.equals(each.getCard().getId()))  return each;
    }

    return null;
  }

  private ObservableSource fetchCard(List all) throws Exception {
    NewsfeedWithCard card = findCard((List<NewsfeedWithCard>) all);

    // An error ends the whole observe2 stream, so later feed lists that might hold the card are
    // not searched.
    if (card == null) return Observable.error(new CardNotFoundException());

    return Observable.just(card);
  }

  @NonNull @Override public Observable<NewsfeedWithCard> observe2() {
    return NewsfeedManager
      .getNewsfeedStream()
      .concatMap(all -> fetchCard(all));
  }
}
