/*
 * Holds typed references to the three image buttons of an action-bar layout found under a given
 * root view, and returns that root from getRoot. The static bind is the only way to build one: it
 * looks up five views in a fixed order and either returns a binding or throws a
 * NullPointerException naming the first view it could not find.
 */
package com.mitalin.freshcall.callbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.freshcall.ViewIds;

public final class ActionBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton answerButton;

  @NonNull
  public final AppCompatImageButton declineButton;

  @NonNull
  public final AppCompatImageButton moreButton;

  private ActionBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton answerButton, @NonNull AppCompatImageButton declineButton,
      @NonNull AppCompatImageButton moreButton, @NonNull AppCompatTextView answerText,
      @NonNull AppCompatTextView declineText) {
    this.rootView = rootView;
    this.answerButton = answerButton;
    this.declineButton = declineButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the id it is about to search for into id first, so breaking out of this
    // labeled block leaves id holding the missing view's id for the error message built after the
    // block.
    missingId: {
      id = ViewIds.answerButton;
      AppCompatImageButton answerButton = rootView.findViewById(id);
      if (answerButton == null) {
        break missingId;
      }

      // The declineButton field is filled from the view with id ViewIds.speakerButton, and
      // moreButton below from ViewIds.hangUpButton.
      id = ViewIds.speakerButton;
      AppCompatImageButton declineButton = rootView.findViewById(id);
      if (declineButton == null) {
        break missingId;
      }

      id = ViewIds.hangUpButton;
      AppCompatImageButton moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      // Both text views must be present for bind to succeed, even though only the three buttons
      // end up in public fields.
      id = ViewIds.speakerText;
      AppCompatTextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = ViewIds.hangUpText;
      AppCompatTextView declineText = rootView.findViewById(id);
      if (declineText == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when all five views were found.
      return new ActionBarBinding((ConstraintLayout) rootView, answerButton, declineButton, moreButton, answerText, declineText);
    }
    // Reached only through a break, and getResourceName turns the numeric id into the resource's
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
