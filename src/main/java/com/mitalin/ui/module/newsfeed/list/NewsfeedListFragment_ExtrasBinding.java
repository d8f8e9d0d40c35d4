/*
 * Copies the "section" extra onto NewsfeedListFragment and writes it back into saved state so it
 * survives recreation.
 */
package com.mitalin.ui.module.newsfeed.list;

import android.content.Intent;
import android.os.Bundle;

import com.mitalin.ui.module.BaseFragment_ExtrasBinding;

public class NewsfeedListFragment_ExtrasBinding extends BaseFragment_ExtrasBinding {

  public NewsfeedListFragment_ExtrasBinding(NewsfeedListFragment target, Bundle extras
      , Bundle... extrasList) {
    super(target, extras, extrasList);

    try {

      // The current value serves as the default, and any failure is only printed, leaving section
      // unchanged.
      target.section = get("section", target.section, String.class);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onSaveInstanceState(Object target, Bundle outState) {
    super.onSaveInstanceState(target, outState);
    try {

      // The Intent only builds a Bundle holding the extra, which is then merged into outState.
      Intent intent = new Intent();
      intent.putExtra("section", ((NewsfeedListFragment) target).section);
      outState.putAll(intent.getExtras());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
