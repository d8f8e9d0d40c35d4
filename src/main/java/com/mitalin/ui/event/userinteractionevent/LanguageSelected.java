/*
 * Immutable event holding a language string and a country string together. Both are stored as
 * passed, without any checks.
 */
package com.mitalin.ui.event.userinteractionevent;

public class LanguageSelected implements UserInteractionEvent {
  private final String language;
  private final String country;

  public LanguageSelected(String language, String country) {
    this.language = language;
    this.country = country;
  }

  public String getLanguage() {
    return language;
  }

  public String getCountry() {
    return country;
  }
}
