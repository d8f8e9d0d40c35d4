/*
 * Builds the Intent that opens CategoryStoreListActivity, using the extra keys "category_name" and
 * "suppliers" that CategoryStoreListActivity_ExtrasBinding reads back.
 */
package com.mitalin.ui.module.categorystore;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.mitalin.ui.module.BaseActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class CategoryStoreListActivityRouter extends BaseActivityRouter {

  public CategoryStoreListActivityRouter(String categoryName) {
    this.intent.putExtra("category_name", categoryName);
  }

  public static CategoryStoreListActivityRouter newInstance(String categoryName) {
    return new CategoryStoreListActivityRouter(categoryName);
  }

  /**
   * The argument must really be an ArrayList of Parcelable items, because the cast throws
   * ClassCastException for any other List.
   */
  public CategoryStoreListActivityRouter putParcelableSuppliers(List suppliers) {
    this.intent.putParcelableArrayListExtra("suppliers", (ArrayList<? extends Parcelable>) suppliers);
    return this;
  }

  @Override
  public Intent create(final Context packageContext) {
    return super.create(packageContext, CategoryStoreListActivity.class);
  }
}
