/*
 * Keeps cards flagged for the FOI section that also have a card image and a non-empty
 * voucher-tiles title; a null title counts as empty.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.model.NewsfeedWithCard;

import java.util.ArrayList;
import java.util.List;

public class FoiSectionFilter extends FeedFilter {

  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    List<NewsfeedWithCard> list = new ArrayList<>();

    for (NewsfeedWithCard card : all) {
      if (card.getNewsfeed().getDisplayFOISection()
              && card.getNewsfeed().hasCardImage()
              && org.apache.commons.lang3.StringUtils.isNotEmpty(card.getNewsfeed().getTitleVoucherTiles())) {
        list.add(card);
      }
    }

    return list;
  }
}
