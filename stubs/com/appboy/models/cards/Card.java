package com.appboy.models.cards;

import com.appboy.enums.CardType;

import org.json.JSONObject;

/**
 * Plain stand-in for the marketing SDK's card: its JSON and the few fields the app reads; logging
 * a click or an impression sends nothing.
 */
public class Card {
  private final JSONObject json;
  private final CardType cardType;
  private boolean indicatorHighlighted;

  public Card(JSONObject json, CardType cardType) {
    this.json = json;
    this.cardType = cardType;
  }

  public JSONObject forJsonPut() {
    return json;
  }

  public CardType getCardType() {
    return cardType;
  }

  public String getId() {
    return json.optString("id", null);
  }

  public String getUrl() {
    return json.optString("url", null);
  }

  public boolean getOpenUriInWebView() {
    return json.optBoolean("open_in_webview", false);
  }

  public boolean isIndicatorHighlighted() {
    return indicatorHighlighted;
  }

  public void setIndicatorHighlighted(boolean highlighted) {
    indicatorHighlighted = highlighted;
  }

  public boolean logClick() {
    return true;
  }

  public boolean logImpression() {
    return true;
  }
}
