/*
 * Returns a list that holds only the first card flagged for missions, or an empty list if none is
 * flagged.
 */
package com.mitalin.f.a.newsfeed;

import com.mitalin.model.NewsfeedWithCard;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public final class MissionFilter extends FeedFilter {
  @Override
  public Observable<List<Long>> cityIds() {
    // An empty city list makes FeedFilter skip the city check, so missions from any city qualify.
    Observable<List<Long>> observable = Observable.just(new ArrayList<>());
    return observable;
  }

  @Override
  public List<NewsfeedWithCard> filter(List<NewsfeedWithCard> newsfeedWithCards) {
    List<NewsfeedWithCard> newsfeedWithCardList = new ArrayList<>();
    for (NewsfeedWithCard newsfeedWithCard : newsfeedWithCards) {
      if (newsfeedWithCard.getNewsfeed().getDisplayMission()) {
        newsfeedWithCardList.add(newsfeedWithCard);
        break;
      }
    }
    return newsfeedWithCardList;
  }
}
