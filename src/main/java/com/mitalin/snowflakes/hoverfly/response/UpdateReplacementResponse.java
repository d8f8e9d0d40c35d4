/*
 * Response body carrying the updated order and the list of items that failed.
 */
package com.mitalin.snowflakes.hoverfly.response;

import com.google.gson.annotations.SerializedName;
import com.mitalin.snowflakes.hoverfly.models.FailedItem;
import com.mitalin.snowflakes.hoverfly.models.Order;

import java.util.List;

public class UpdateReplacementResponse {
  @SerializedName("order")
  public Order order;

  @SerializedName("failed_items")
  public List<FailedItem> failedItemList;
}
