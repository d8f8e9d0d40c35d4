/*
 * Reads stock_location_id, the key PastItemListFragmentRouter writes, into the fragment with the
 * field's current value as the default. Any exception is printed and leaves the field unchanged.
 */
package com.mitalin.ui.module.pastitemlist;

import android.os.Bundle;

import com.mitalin.ui.module.BaseFragment_ExtrasBinding;

/**
 * Copies the arguments into fragment fields; a missing id stays 0.
 */
public class PastItemListFragment_ExtrasBinding extends BaseFragment_ExtrasBinding {

  public PastItemListFragment_ExtrasBinding(PastItemListFragment fragment, Bundle masterBundle, Bundle... defaultBundles) {
    super(fragment, masterBundle, defaultBundles);

    try {
      fragment.stockLocationId = (Long) get("stock_location_id", fragment.stockLocationId, long.class);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
