/*
 * Groups a category's name and icon string with the suppliers listed under it; every field may be
 * null.
 */
package com.mitalin.model.payload

import com.mitalin.snowflakes.hoverfly.models.Supplier

data class StoreCategoryPayload(
        var categoryName: String? = null,
        var categoryIcon: String? = null,
        var suppliers: MutableList<Supplier>? = null) {
}
