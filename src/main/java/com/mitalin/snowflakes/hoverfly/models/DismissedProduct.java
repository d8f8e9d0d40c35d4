/*
 * Holds one nullable variant id, used as both database key and parcel payload.
 */
package com.mitalin.snowflakes.hoverfly.models;

public class DismissedProduct extends BaseParcel {
  public Long variantId;
}
