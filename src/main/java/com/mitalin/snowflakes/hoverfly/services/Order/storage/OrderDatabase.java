package com.mitalin.snowflakes.hoverfly.services.Order.storage;

import com.mitalin.snowflakes.hoverfly.services.BaseStorage;

/** Orders are kept by the Order model itself; this storage reads none of its own. */
public class OrderDatabase extends BaseStorage.Database {
}
