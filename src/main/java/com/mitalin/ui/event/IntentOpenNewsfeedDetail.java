/*
 * Event wrapping a NewsfeedWithCard together with its list position and an optional section;
 * getNewsfeed and getCard read straight through the wrapper.
 */
package com.mitalin.ui.event;

import com.appboy.models.cards.Card;
import com.mitalin.model.Newsfeed;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class IntentOpenNewsfeedDetail implements UserInteractionEvent {
  private final NewsfeedWithCard newsfeedWithCard;
  private final int position;
  /**
   * Only the three-argument constructor sets this; the other two leave it null.
   */
  private String section;

  /**
   * Opened from outside a list (a deep link): no position.
   */
  public IntentOpenNewsfeedDetail(NewsfeedWithCard newsfeedWithCard) {
    // Delegates with position 0, the same value a first list item would carry, and leaves section
    // null.
    this(newsfeedWithCard, 0);
  }

  public IntentOpenNewsfeedDetail(NewsfeedWithCard newsfeedWithCard, int position) {
    this.newsfeedWithCard = newsfeedWithCard;
    this.position = position;
  }

  public IntentOpenNewsfeedDetail(NewsfeedWithCard newsfeedWithCard, int position, String section) {
    this.newsfeedWithCard = newsfeedWithCard;
    this.position = position;
    this.section = section;
  }

  public NewsfeedWithCard getNewsfeedWithCard() {
    return newsfeedWithCard;
  }

  public int getPosition() {
    return position;
  }

  public String getSection() {
    return section;
  }

  /**
   * Dereferences newsfeedWithCard, so a null wrapper given to a constructor fails here rather than
   * when the event is built.
   */
  public Newsfeed getNewsfeed() {
    return newsfeedWithCard.getNewsfeed();
  }

  public Card getCard() {
    return newsfeedWithCard.getCard();
  }
}
