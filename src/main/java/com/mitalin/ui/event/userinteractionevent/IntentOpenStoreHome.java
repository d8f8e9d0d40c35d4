/*
 * Event holding a Supplier and a section name. The no-argument constructor leaves both null, and
 * since there are no setters, such an instance stays empty.
 */
package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.Supplier;

public class IntentOpenStoreHome implements UserInteractionEvent {
  private Supplier supplier;
  private String sectionName;

  public IntentOpenStoreHome() {}

  public IntentOpenStoreHome(Supplier supplier, String sectionName) {
    this.supplier = supplier;
    this.sectionName = sectionName;
  }

  public Supplier getSupplier() {
    return supplier;
  }

  public String getSectionName() {
    return sectionName;
  }
}
