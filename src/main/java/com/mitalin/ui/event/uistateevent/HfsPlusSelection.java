/*
 * Mutable data holder; the constructor sets every field except featureFlagOn, which starts false
 * until setFeatureFlagOn is called. Image resource, supplier id and choice can be changed later
 * through setters, while type, title and descriptions stay as constructed.
 */
package com.mitalin.ui.event.uistateevent;

import java.util.List;

/**
 * One choice of the HFS+ prompt, as read from the config payload, with its icon and the user's
 * current choice.
 */
public class HfsPlusSelection implements UiStateEvent {
  private int imageRes;
  private String type;
  private String title;
  /**
   * The list reference is stored and returned as is, so a change a caller makes through it is seen
   * by every holder of this object.
   */
  private List<String> descriptions;
  private long hfsPlusSupplierId;
  /**
   * Boxed, so it can hold null as well as true or false; getChooseHfsPlus returns it unchanged.
   */
  private Boolean chooseHfsPlus;
  private boolean featureFlagOn;

  public HfsPlusSelection(int imageRes, String type, String title, List<String> descriptions,
      long hfsPlusSupplierId, Boolean chooseHfsPlus) {
    this.imageRes = imageRes;
    this.type = type;
    this.title = title;
    this.descriptions = descriptions;
    this.hfsPlusSupplierId = hfsPlusSupplierId;
    this.chooseHfsPlus = chooseHfsPlus;
  }

  public int getImageRes() {
    return imageRes;
  }

  public void setImageRes(int imageRes) {
    this.imageRes = imageRes;
  }

  public String getType() {
    return type;
  }

  public String getTitle() {
    return title;
  }

  public List<String> getDescriptions() {
    return descriptions;
  }

  public long getHfsPlusSupplierId() {
    return hfsPlusSupplierId;
  }

  public void setHfsPlusSupplierId(long hfsPlusSupplierId) {
    this.hfsPlusSupplierId = hfsPlusSupplierId;
  }

  public Boolean getChooseHfsPlus() {
    return chooseHfsPlus;
  }

  public void setChooseHfsPlus(Boolean chooseHfsPlus) {
    this.chooseHfsPlus = chooseHfsPlus;
  }

  public boolean isFeatureFlagOn() {
    return featureFlagOn;
  }

  public void setFeatureFlagOn(boolean featureFlagOn) {
    this.featureFlagOn = featureFlagOn;
  }
}
