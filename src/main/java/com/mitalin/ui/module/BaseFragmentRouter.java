package com.mitalin.ui.module;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Builds one fragment: the subclass puts the arguments on intent under the keys that the
 * fragment's _ExtrasBinding reads back, and names the fragment in create.
 */
public abstract class BaseFragmentRouter {

  protected Intent intent = new Intent();

  public abstract Fragment create();

  /**
   * A new fragment of the class, with the extras put so far as its arguments.
   */
  protected <F extends Fragment> F createV4(Class<F> fragmentClass) {
    try {
      F fragment = fragmentClass.getDeclaredConstructor().newInstance();
      fragment.setArguments(intent.getExtras());
      return fragment;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("Cannot create " + fragmentClass.getName(), e);
    }
  }
}
