/*
 * Holds typed references to the mute, speaker and hang-up buttons of a call-controls layout under
 * a given root, and returns that root from getRoot. bind is the only way to build one. It looks up
 * six views in a fixed order, three buttons and then three text views. If any of them is missing
 * it throws a NullPointerException that names the first missing id, so a layout without one of
 * these views fails as soon as it is bound.
 */
package com.mitalin.freshcall.callbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.freshcall.ViewIds;

public final class ControlsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton hangUpButton;

  @NonNull
  public final AppCompatImageButton muteButton;

  @NonNull
  public final AppCompatImageButton speakerButton;

  private ControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton muteButton, @NonNull AppCompatImageButton speakerButton,
      @NonNull AppCompatImageButton hangUpButton, @NonNull AppCompatTextView muteText,
      @NonNull AppCompatTextView speakerText, @NonNull AppCompatTextView switchView) {
    this.rootView = rootView;
    this.muteButton = muteButton;
    this.speakerButton = speakerButton;
    this.hangUpButton = hangUpButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves the failing id in place for the message
    // built after the block.
    missingId: {
      id = ViewIds.muteButton;
      AppCompatImageButton muteButton = rootView.findViewById(id);
      if (muteButton == null) {
        break missingId;
      }

      id = ViewIds.speakerButton;
      AppCompatImageButton speakerButton = rootView.findViewById(id);
      if (speakerButton == null) {
        break missingId;
      }

      id = ViewIds.hangUpButton;
      AppCompatImageButton hangUpButton = rootView.findViewById(id);
      if (hangUpButton == null) {
        break missingId;
      }

      // The three text views are only checked for presence; bind fails if any is absent.
      id = ViewIds.muteText;
      AppCompatTextView muteText = rootView.findViewById(id);
      if (muteText == null) {
        break missingId;
      }

      id = ViewIds.speakerText;
      AppCompatTextView speakerText = rootView.findViewById(id);
      if (speakerText == null) {
        break missingId;
      }

      // The third text view is read from ViewIds.hangUpText into a local named switchView.
      id = ViewIds.hangUpText;
      AppCompatTextView switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException even
      // when all six views exist.
      return new ControlsBinding((ConstraintLayout) rootView, muteButton, speakerButton, hangUpButton, muteText, speakerText, switchView);
    }
    // Reached only after a break; the resource name of the missing id goes into the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
