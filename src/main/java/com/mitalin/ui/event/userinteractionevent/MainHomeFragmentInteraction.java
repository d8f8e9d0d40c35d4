/*
 * Immutable event that hands an androidx FragmentManager to its receiver. getFragmentManager
 * returns the same reference the sender passed.
 */
package com.mitalin.ui.event.userinteractionevent;

import androidx.fragment.app.FragmentManager;

public class MainHomeFragmentInteraction implements UserInteractionEvent {
  private final FragmentManager fragmentManager;

  public MainHomeFragmentInteraction(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public FragmentManager getFragmentManager() {
    return fragmentManager;
  }
}
