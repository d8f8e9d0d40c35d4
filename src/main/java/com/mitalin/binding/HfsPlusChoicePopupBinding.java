/*
 * Binds a popup layout's views to typed fields. bind finds a nested container, which it wraps in
 * its own binding, and a selection button under the given root. The inflate overloads build the
 * layout and then hand its root to bind. A required view that is absent ends binding with a
 * NullPointerException naming that view's resource.
 */
package com.mitalin.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.android.R;

public final class HfsPlusChoicePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PopupHfsPlusChoiceBinding hfsPlusChoice;

  @NonNull
  public final AppCompatButton selectionButton;

  private HfsPlusChoicePopupBinding(ConstraintLayout rootView,
      PopupHfsPlusChoiceBinding hfsPlusChoice, ConstraintLayout root,
      AppCompatButton selectionButton) {
    this.rootView = rootView;
    this.hfsPlusChoice = hfsPlusChoice;
    this.selectionButton = selectionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HfsPlusChoicePopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before calling findViewById, so a break out of this block leaves id
    // holding the first view not found. The code after the block relies on that to name it.
    missingId: {
      id = R.id.component_hfs_plus_choice_container;
      View hfsPlusChoice = rootView.findViewById(id);
      if (hfsPlusChoice == null) {
        break missingId;
      }
      // The nested binding is built from the container right away, so anything it throws is raised
      // before the button is looked up.
      PopupHfsPlusChoiceBinding binding_hfsPlusChoice = PopupHfsPlusChoiceBinding.bind(hfsPlusChoice);

      // The cast runs only after the container was found, so a missing container is reported as a
      // NullPointerException even when the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;
      id = R.id.ui_view_popup_hfs_plus_choice_selection_button;
      AppCompatButton selectionButton = rootView.findViewById(id);
      if (selectionButton == null) {
        break missingId;
      }

      return new HfsPlusChoicePopupBinding(root, binding_hfsPlusChoice,
          root, selectionButton);
    }
    // Example: with the container present but no selection button, id still holds the button's ID
    // here, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static HfsPlusChoicePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link java.lang.NullPointerException} if {@code attachToParent} is true and {@code parent}
   * is {@code null}.
   */
  @NonNull
  public static HfsPlusChoicePopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView, so bind
    // always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_popup_hfs_plus_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
