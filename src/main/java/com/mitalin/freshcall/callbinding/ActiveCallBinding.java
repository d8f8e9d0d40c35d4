/*
 * Inflates or binds the active-call screen and gathers typed references to its back button, header
 * layout, avatar, title and subtitle, along with three nested bindings for the controls, action
 * bar and sidebar. inflate builds the view tree and passes it to bind. bind searches for each view
 * in a fixed order and hands each nested container to ControlsBinding.bind, ActionBarBinding.bind
 * or SideBarBinding.bind. The first view it cannot find, at either level, stops the binding with a
 * NullPointerException that names that view's id.
 */
package com.mitalin.freshcall.callbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.mitalin.freshcall.LayoutIds;
import com.mitalin.freshcall.ViewIds;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActiveCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ActionBarBinding actions;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final CircleImageView avatarView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ControlsBinding controls;

  @NonNull
  public final SideBarBinding sidebar;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final AppCompatTextView titleView;

  private ActiveCallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull ConstraintLayout headerLayout,
      @NonNull CircleImageView avatarView, @NonNull ControlsBinding controls,
      @NonNull ActionBarBinding actions, @NonNull SideBarBinding sidebar,
      @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.headerLayout = headerLayout;
    this.avatarView = avatarView;
    this.controls = controls;
    this.actions = actions;
    this.sidebar = sidebar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the layout root is returned on its own.
   */
  @NonNull
  public static ActiveCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActiveCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach false and the view is added by hand afterward, so
    // bind always receives the inflated layout root rather than the parent; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(LayoutIds.layoutId, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActiveCallBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before searching, so a break leaves the id of the first missing view
    // for the message after the block.
    missingId: {
      id = ViewIds.backButton;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      ConstraintLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.avatarView;
      CircleImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      // Nested containers are found as plain View objects and bound by their own bind; a child
      // missing inside one of them throws from that nested call, before the lookups that follow
      // here ever run.
      id = ViewIds.controls;
      View controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }
      ControlsBinding binding_controls = ControlsBinding.bind(controls);

      id = ViewIds.actions;
      View actions = rootView.findViewById(id);
      if (actions == null) {
        break missingId;
      }
      ActionBarBinding binding_actions = ActionBarBinding.bind(actions);

      id = ViewIds.sidebar;
      View sidebar = rootView.findViewById(id);
      if (sidebar == null) {
        break missingId;
      }
      SideBarBinding binding_sidebar = SideBarBinding.bind(sidebar);

      id = ViewIds.titleView;
      AppCompatTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      AppCompatTextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      // Casting assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActiveCallBinding((ConstraintLayout) rootView, backButton, headerLayout, avatarView, binding_controls, binding_actions, binding_sidebar, titleView, subtitleView);
    }
    // Only reached through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
