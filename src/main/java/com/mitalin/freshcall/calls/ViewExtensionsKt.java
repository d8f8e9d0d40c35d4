/*
 * Shorthand helpers that set a View's selected, visibility or enabled state, each throwing on a
 * null view through Intrinsics.checkNotNullParameter.
 */
package com.mitalin.freshcall.calls;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewExtensionsKt {
  public static final void select(@NotNull View $this$select) {
        Intrinsics.checkNotNullParameter($this$select, "<this>");
        $this$select.setSelected(true);
    }

  public static final void deselect(@NotNull View $this$deselect) {
        Intrinsics.checkNotNullParameter($this$deselect, "<this>");
        $this$deselect.setSelected(false);
    }

  public static final void hide(@NotNull View $this$hide) {
        Intrinsics.checkNotNullParameter($this$hide, "<this>");
        // 8 is View.GONE, so the view is hidden and also takes no space in layout.
        $this$hide.setVisibility(8);
    }

  public static final void show(@NotNull View $this$show) {
        Intrinsics.checkNotNullParameter($this$show, "<this>");
        // 0 is View.VISIBLE, which undoes both hide and an invisible state.
        $this$show.setVisibility(0);
    }

  public static final void enable(@NotNull View $this$enable) {
        Intrinsics.checkNotNullParameter($this$enable, "<this>");
        $this$enable.setEnabled(true);
    }
}
