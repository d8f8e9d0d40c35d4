/*
 * Event for a move from previousPage to page, with both values fixed at construction. auto stays
 * false unless setAuto is called after the event is built.
 */
package com.mitalin.ui.event.userinteractionevent;

public class OnSlide implements UserInteractionEvent {
  private final int previousPage;
  private final int page;
  private boolean auto;

  public OnSlide(int previousPage, int page) {
    this.previousPage = previousPage;
    this.page = page;
  }

  public int getPreviousPage() {
    return previousPage;
  }

  public int getPage() {
    return page;
  }

  public boolean isAuto() {
    return auto;
  }

  public void setAuto(boolean auto) {
    this.auto = auto;
  }
}
