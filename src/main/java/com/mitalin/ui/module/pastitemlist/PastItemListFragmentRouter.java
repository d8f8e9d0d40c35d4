package com.mitalin.ui.module.pastitemlist;

import com.mitalin.ui.module.BaseFragmentRouter;

/**
 * Builds PastItemListFragment. The key must match the one read in
 * PastItemListFragment_ExtrasBinding.
 */
public class PastItemListFragmentRouter extends BaseFragmentRouter {

  public PastItemListFragmentRouter(long stockLocationId) {
    super();
    this.intent.putExtra("stock_location_id", stockLocationId);
  }

  @Override
  public PastItemListFragment create() {
    return super.createV4(PastItemListFragment.class);
  }
}
