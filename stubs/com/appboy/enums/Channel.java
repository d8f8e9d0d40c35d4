package com.appboy.enums;

/** Plain stand-in for the marketing SDK's message channels. */
public enum Channel {
  NEWS_FEED
}
