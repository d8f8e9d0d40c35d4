/*
 * Picks the names and labels shown for call participants, each falling back to a user id or a
 * string resource when a nickname is null or empty. It also tests whether an id, including the
 * stored current-user id, ends with "SND", comparing case-sensitively.
 */
package com.mitalin.freshcall.calls;

import android.content.Context;

import com.mitalin.freshcall.StringIds;
import com.mitalin.freshcall.sendbird.CallPreferences;
import com.sendbird.calls.DirectCallUser;
import com.sendbird.calls.User;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallNamesKt {
  /**
   * A null id counts as a Sendbird id. Otherwise the result comes from StringsKt.endsWith with "SND".
   */
  public static final boolean isSendbirdId(@Nullable String $this$isSendbirdId) {
        if ($this$isSendbirdId == null) {
            return true;
        } else {
            return StringsKt.endsWith($this$isSendbirdId, "SND", false);
        }
    }

  @NotNull
  public static final String getNameOrId(@NotNull User $this$nameOrId) {
        Intrinsics.checkNotNullParameter($this$nameOrId, "<this>");
        boolean isEmpty;
        if ($this$nameOrId.getNickname() != null && $this$nameOrId.getNickname().length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        String name;
        if (isEmpty) {
            name = $this$nameOrId.getUserId();
        } else {
            name = $this$nameOrId.getNickname();
            Intrinsics.checkNotNull(name);
        }

        return name;
    }

  /**
   * Returns the user's nickname, or a placeholder text when the user or nickname is missing or empty.
   */
  @NotNull
  public static final String getDisplayName(@Nullable DirectCallUser $this$displayName, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean isEmpty;
        if ($this$displayName != null && $this$displayName.getNickname() != null && $this$displayName.getNickname().length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        String name;
        if (isEmpty) {
            name = context.getString(StringIds.calls_name_unknown);
        } else {
            name = $this$displayName == null ? null : $this$displayName.getNickname();
        }

        return name;
    }

  @NotNull
  public static final String getCallerLabel(@NotNull Context $this$callerLabel, @Nullable String nickname) {
        Intrinsics.checkNotNullParameter($this$callerLabel, "<this>");
        boolean isEmpty;
        if (nickname != null && nickname.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        String label;
        if (isEmpty) {
            label = $this$callerLabel.getString(StringIds.caller_calling_you);
            // checkNotNullExpressionValue throws NullPointerException if getString returned null;
            // its second argument is only the exception's message text.
            Intrinsics.checkNotNullExpressionValue(label, "{\n        getString(R.st\u2026caller_calling_you)\n    }");
        } else {
            label = $this$callerLabel.getString(StringIds.caller_param, nickname);
            Intrinsics.checkNotNullExpressionValue(label, "{\n        getString(R.st\u2026th_param, nickname)\n    }");
        }

        return label;
    }

  /**
   * Reads the current user id from CallPreferences; if no id is stored, the null counts as a
   * Sendbird id and this returns true.
   */
  public static final boolean isCurrentUserSendbird() {
        return isSendbirdId(CallPreferences.INSTANCE.getUserId());
    }
}
