/*
 * Event holding a scroll direction and a distance. Whichever of them a shorter constructor omits
 * stays 0, and neither value can change after construction, because there are no setters.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnScrolled implements UserInteractionEvent {
  private int direction;
  private int distance;

  public OnScrolled() {}

  public OnScrolled(int direction) {
    this.direction = direction;
  }

  public OnScrolled(int direction, int distance) {
    this.direction = direction;
    this.distance = distance;
  }

  public int getDirection() {
    return direction;
  }

  public int getDistance() {
    return distance;
  }

  /** The int directions of a scroll event. */
  @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
  public @interface Direction {
  }
}
