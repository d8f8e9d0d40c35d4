package com.mitalin.model.payload;

import java.util.List;

/**
 * A list section of the product detail (similar, often bought, brand, categories): its title,
 * items, the event tag of its items and the extra values its rows are bound with.
 */
public class ProductDetailPayload {

    private final String title;

    private final List<?> items;

    private Class eventTag;

    private Object[] additionalItems = new Object[0];

    public ProductDetailPayload(String title, List<?> items) {
        this.title = title;
        this.items = items;
    }

    public ProductDetailPayload(String title, List<?> items, Class eventTag) {
        this(title, items);
        this.eventTag = eventTag;
    }

    public String getTitle() {
        return title;
    }

    public List<?> getItems() {
        return items;
    }

    public Class getEventTag() {
        return eventTag;
    }

    public Object[] getAdditionalItems() {
        return additionalItems;
    }

    public void setAdditionalItems(Object... additionalItems) {
        this.additionalItems = additionalItems;
    }
}
