package com.appboy.enums;

/** Plain stand-in for the marketing SDK's card types. */
public enum CardType {
  CAPTIONED_IMAGE
}
