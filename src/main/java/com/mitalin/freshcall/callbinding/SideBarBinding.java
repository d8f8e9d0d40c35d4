/*
 * Holds typed references to the mic and camera buttons of a sidebar layout under a given root. It
 * is built only by bind, which looks up four views in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.mitalin.freshcall.callbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.freshcall.ViewIds;

public final class SideBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton cameraButton;

  @NonNull
  public final AppCompatImageButton micButton;

  private SideBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton micButton, @NonNull AppCompatImageButton cameraButton,
      @NonNull AppCompatTextView micLabel, @NonNull AppCompatTextView cameraLabel) {
    this.rootView = rootView;
    this.micButton = micButton;
    this.cameraButton = cameraButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SideBarBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of the block leaves the missing view's id for
    // the message that follows.
    missingId: {
      id = ViewIds.micButton;
      AppCompatImageButton micButton = rootView.findViewById(id);
      if (micButton == null) {
        break missingId;
      }

      // cameraButton is read from the view with id ViewIds.answerButton, and cameraLabel below
      // from ViewIds.muteText.
      id = ViewIds.answerButton;
      AppCompatImageButton cameraButton = rootView.findViewById(id);
      if (cameraButton == null) {
        break missingId;
      }

      id = ViewIds.micLabel;
      AppCompatTextView micLabel = rootView.findViewById(id);
      if (micLabel == null) {
        break missingId;
      }

      id = ViewIds.muteText;
      AppCompatTextView cameraLabel = rootView.findViewById(id);
      if (cameraLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new SideBarBinding((ConstraintLayout) rootView, micButton, cameraButton, micLabel, cameraLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
