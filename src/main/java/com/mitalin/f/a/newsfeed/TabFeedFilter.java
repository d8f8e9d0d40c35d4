/*
 * Sorts feed cards into a tab. filter passes each card to addByTab, which picks a rule from
 * tabName, and the "All Deals" and "Bonus Points" rules further branch on userTier. Tier names are
 * compared ignoring case, so a null tier matches no named tier.
 */
package com.mitalin.f.a.newsfeed;

import androidx.annotation.NonNull;

import com.mitalin.model.NewsfeedWithCard;

import java.util.ArrayList;
import java.util.List;

public class TabFeedFilter extends FeedFilter {

  String tabName;
  String userTier;

  public TabFeedFilter(String tabName, String userTier) {
    this.tabName = tabName;
    this.userTier = userTier;
  }

  public void addIfNotHiddenOrGold(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if (!card.getNewsfeed().isNewsFeedHide() && !card.getNewsfeed().isLoyaltyGold()) {
      list.add(card);
    }
  }

  public void addIfNotHiddenOrGoldOrAll(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if (!card.getNewsfeed().isNewsFeedHide() && !card.getNewsfeed().isLoyaltyGold() && !card.getNewsfeed().isLoyaltyAll()) {
      list.add(card);
    }
  }

  public void addIfAllOrGold(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if (card.getNewsfeed().isLoyaltyAll() || card.getNewsfeed().isLoyaltyGold()) {
      list.add(card);
    }
  }

  public void addIfLoyaltyAll(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if (card.getNewsfeed().isLoyaltyAll()) {
      list.add(card);
    }
  }

  /**
   * Gold sees every non-hidden card, silver also loses gold-loyalty cards, and any other tier also
   * loses all-loyalty cards.
   */
  public void addForTier(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if ("gold".equalsIgnoreCase(userTier)) addIfNotHidden(list, card);
    else if ("silver".equalsIgnoreCase(userTier)) addIfNotHiddenOrGold(list, card);
    else addIfNotHiddenOrGoldOrAll(list, card);
  }

  /**
   * Gold gets all-loyalty and gold-loyalty cards. Silver, and any other tier except "user not
   * set", gets all-loyalty cards only, and "user not set" gets nothing. Hidden flags are not
   * checked here.
   */
  void addForBonusTier(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if ("gold".equalsIgnoreCase(userTier)) addIfAllOrGold(list, card);
    else if ("silver".equalsIgnoreCase(userTier)) addIfLoyaltyAll(list, card);
    else if (isUserSet()) addIfLoyaltyAll(list, card);
  }




  @NonNull @Override public List<NewsfeedWithCard> filter(@NonNull List<NewsfeedWithCard> all) {
    ArrayList<NewsfeedWithCard> list =new ArrayList<>();
    for (NewsfeedWithCard card : all) {
      addByTab(list, card);
    }

    return list;
  }

  public void addByTab(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    // tabName must not be null, since a switch on a null String throws. An unknown tab name adds
    // nothing, so filter returns an empty list.
    switch (tabName) {
      case "All Deals":
        addForTier(list, card);
        break;

      case "On Sale":
        if (card.getNewsfeed().isOnSale())  list.add(card);
        break;

      case "Bonus Points":
        addForBonusTier(list, card);
        break;

      case "Payment Deals":
        if (card.getNewsfeed().isPaymentDeals()) list.add(card);
        break;

      case "Announcements":
        if (card.getNewsfeed().isAnnouncement()) list.add(card);
        break;

      case "My Vouchers":
        if (card.getNewsfeed().isVoucher()) list.add(card);
        break;
    }
  }

  /**
   * A null tier counts as set, because equalsIgnoreCase(null) is false.
   */
  boolean isUserSet() { return !"user not set".equalsIgnoreCase(userTier); }

  public void addIfNotHidden(List<NewsfeedWithCard> list, NewsfeedWithCard card) {
    if (!card.getNewsfeed().isNewsFeedHide()) list.add(card);
  }
}
