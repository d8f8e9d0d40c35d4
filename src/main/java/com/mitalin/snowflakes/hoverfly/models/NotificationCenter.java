/*
 * Plain model of one notification entry, whose public fields the parcel wrapper and the table
 * adapter read and write directly. Equality and hashing both depend only on messageId. Two entries
 * with the same messageId but different title or isRead therefore compare equal, which decides how
 * they behave in sets and as map keys.
 */
package com.mitalin.snowflakes.hoverfly.models;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.util.Objects;

public class NotificationCenter extends BaseParcel {

  public String messageId;
  public int pushNotificationId;
  public String title;
  public String content;
  public String imageUrl;
  public String fallbackUrl;
  public String type;
  public boolean isRead;
  public String orderNumber;
  public String tabType;
  public long timeStamp;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    NotificationCenter that = (NotificationCenter) o;
    // Two null messageIds count as equal; no other field is compared.
    return messageId == null ? that.messageId == null : messageId.equals(that.messageId);
  }

  /**
   * Hash of messageId alone, consistent with equals.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT) @Override public int hashCode() {
    return Objects.hash(messageId);
  }

  /**
   * No-arg constructor used when reading from a parcel and by the table adapter's newInstance.
   */
  public NotificationCenter() {
  }

  /**
   * Copies all eleven fields from nc, which must be non-null; String fields share the same
   * references.
   */
  public NotificationCenter(NotificationCenter nc) {
    this.messageId = nc.messageId;
    this.pushNotificationId = nc.pushNotificationId;
    this.title = nc.title;
    this.content = nc.content;
    this.imageUrl = nc.imageUrl;
    this.fallbackUrl = nc.fallbackUrl;
    this.type = nc.type;
    this.isRead = nc.isRead;
    this.timeStamp = nc.timeStamp;
    this.orderNumber = nc.orderNumber;
    this.tabType = nc.tabType;
  }
}
