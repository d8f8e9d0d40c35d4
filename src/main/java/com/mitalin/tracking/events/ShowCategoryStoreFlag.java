/*
 * A zero-argument Kotlin function singleton that reads the dvStoreCategorySection variable.
 * SupplierListParams wraps it in a lazy value, so it is read at most once per instance.
 */
package com.mitalin.tracking.events;

import com.mitalin.util2.ApptimizeHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ShowCategoryStoreFlag extends Lambda<Boolean> implements Function0<Boolean> {
    public static final ShowCategoryStoreFlag INSTANCE = new ShowCategoryStoreFlag();

    @Override
    public final Boolean invoke() {
        return ApptimizeHelper.ApptimizeVariableKey.dvStoreCategorySection.getVariableValue();
    }

    ShowCategoryStoreFlag() {
        super(0);
    }
}
