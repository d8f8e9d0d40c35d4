package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.LineItem;
import java.util.List;

/**
 * The line items and how many of them have a replacement decided.
 */
public class ReplacementPercentagePayload {

    private List<LineItem> lineItemList;

    private int totalListItem;

    public ReplacementPercentagePayload(List<LineItem> lineItemList, int totalListItem) {
        this.lineItemList = lineItemList;
        this.totalListItem = totalListItem;
    }

    public List<LineItem> getLineItemList() {
        return lineItemList;
    }

    public int getTotalListItem() {
        return totalListItem;
    }
}
