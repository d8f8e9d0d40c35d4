/*
 * Supplies new NewsfeedListFragment instances through the base router's support-fragment factory.
 */
package com.mitalin.ui.module.newsfeed.list;

import com.mitalin.ui.module.BaseFragmentRouter;

public class NewsfeedListFragmentRouter extends BaseFragmentRouter {
  public static NewsfeedListFragmentRouter newInstance() {
    return new NewsfeedListFragmentRouter();
  }

  @Override public NewsfeedListFragment create() {
    return super.createV4(NewsfeedListFragment.class);
  }
}
