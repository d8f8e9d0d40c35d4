package com.mitalin.model.payload;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.ui.event.uistateevent.Loaded;

import java.util.List;

/**
 * The suppliers of a store category have loaded.
 */
public class SupplierListLoaded extends Loaded<List<Supplier>> {

    public SupplierListLoaded(List<Supplier> data) {
        super(data);
    }
}
