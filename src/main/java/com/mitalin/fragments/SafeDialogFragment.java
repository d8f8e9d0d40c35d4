package com.mitalin.fragments;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog fragment that can be shown and dismissed from any callback: once its fragment manager
 * has saved its state, where show and dismiss would throw, show does nothing and dismiss goes
 * through dismissAllowingStateLoss.
 */
public class SafeDialogFragment extends BaseDialogFragment {

  @Override
  public void show(@NonNull FragmentManager manager, String tag) {
    if (manager.isStateSaved()) {
      return;
    }
    super.show(manager, tag);
  }

  @Override
  public void dismiss() {
    if (getFragmentManager() != null && getFragmentManager().isStateSaved()) {
      dismissAllowingStateLoss();
    } else {
      super.dismiss();
    }
  }
}
