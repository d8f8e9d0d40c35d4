/*
 * Builds the Intent that starts VoiceCallActivity for a DirectCall after reporting the call's
 * state to CallManager, and shows a long Toast for any non-empty text.
 */
package com.mitalin.freshcall.calls;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.mitalin.freshcall.CallManager;
import com.mitalin.freshcall.CallStatus;
import com.mitalin.freshcall.VoiceCallActivity;
import com.mitalin.freshcall.model.CallEvent;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.User;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallIntentsKt {
  /**
   * Creates an [Intent] that opens [VoiceCallActivity] and dials the caller of the given [DirectCall].
   */
  @NotNull
  public static final Intent createCallIntent(@Nullable Context $this$createCallIntent, @NotNull DirectCall call) {
        Intrinsics.checkNotNullParameter(call, "call");
        // toCallInfo runs separately for the notification, for the state string and for the extra,
        // so each use gets its own CallEvent built from the call's custom items.
        CallEvent callInfo = CallUtilsKt.toCallInfo(call);
        String state = CallUtilsKt.toCallInfo(call).getCallType();
        // A null call type is passed on as the empty string, so notifyCallState never receives
        // null here.
        CallManager.INSTANCE.notifyCallState(callInfo, state == null ? "" : state);
        Intent intent = new Intent((Context)$this$createCallIntent, VoiceCallActivity.class);
        // The call is marked outgoing and do_dial is set to true, and the id to dial is the
        // caller's user id, or null when the call has no caller.
        intent.putExtra("call_state", CallStatus.CallState.STATE_OUTGOING);
        intent.putExtra("call_id", call.getCallId());
        User caller = call.getCaller();
        intent.putExtra("callee_id_to_dial", caller == null ? null : caller.getUserId());
        intent.putExtra("do_dial", true);
        intent.putExtra("call_metadata", CallUtilsKt.toCallInfo(call));
        intent.addFlags(880803840);
        return intent;
    }

  public static final void showToast(@Nullable Context context, @Nullable String text) {
        // Null or empty text shows nothing; otherwise duration 1 is Toast.LENGTH_LONG.
        if (text != null && text.length() != 0) {
            Toast.makeText(context, (CharSequence)text, 1).show();
        }
    }
}
