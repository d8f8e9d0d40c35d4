/*
 * Turns a DirectCall into data the app uses: a CallEvent read from its custom items, a localized
 * text or a fixed key for how the call ended, the participant on the other side, and checks for
 * missed or uncompleted calls. Both end-result methods switch on the same WhenMappings table,
 * which maps each DirectCallEndResult ordinal to a case number from 1 to 10, so the text and the
 * key stay in step. The other-user and missed-call checks compare ids with the current user id
 * held in CallPreferences. A null call gives a CallEvent of nulls, "", null, true or false rather
 * than an exception.
 */
package com.mitalin.freshcall.calls;

import android.content.Context;

import com.mitalin.freshcall.StringIds;
import com.mitalin.freshcall.model.CallEvent;
import com.mitalin.freshcall.sendbird.CallPreferences;
import com.sendbird.calls.DirectCall;
import com.sendbird.calls.DirectCallEndResult;
import com.sendbird.calls.DirectCallUser;
import com.sendbird.calls.User;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CallUtilsKt {
  /**
   * Reads the order number, caller id and state from the call's custom items.
   */
  @Nullable
  public static final CallEvent toCallInfo(@Nullable DirectCall call) {
        // A null call, or a call whose custom items map is null, yields null for all three fields;
        // a key missing from the map leaves only that field null.
        Map<String, String> orderItems = call == null ? null : call.getCustomItems();
        String orderNumber = orderItems == null ? null : orderItems.get("order_number");
        Map<String, String> callerItems = call == null ? null : call.getCustomItems();
        String callerId = callerItems == null ? null : callerItems.get("caller_id");
        Map<String, String> stateItems = call == null ? null : call.getCustomItems();
        String state = stateItems == null ? null : stateItems.get("state");
        return new CallEvent(orderNumber, callerId, state);
    }

  @NotNull
  public static final String getEndResultText(@Nullable DirectCall call, @NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        DirectCallEndResult endResult = call == null ? null : call.getEndResult();
        // A null end result becomes -1 and returns ""; otherwise the ordinal is looked up in the
        // table, so COMPLETED, for example, becomes case 4 and returns the completed text.
        switch (endResult == null ? -1 : WhenMappings.$EnumSwitchMapping$0[endResult.ordinal()]) {
            case 1:
                String noAnswerText = context.getString(StringIds.calls_end_result_no_answer);
                // Throws NullPointerException if getString returned null; the quoted text is only
                // the exception message.
                Intrinsics.checkNotNullExpressionValue(noAnswerText, "context.getString(R.stri\u2026lls_end_result_no_answer)");
                return noAnswerText;
            case 2:
                String canceledText = context.getString(StringIds.calls_end_result_canceled);
                Intrinsics.checkNotNullExpressionValue(canceledText, "context.getString(R.stri\u2026alls_end_result_canceled)");
                return canceledText;
            case 3:
                String declinedText = context.getString(StringIds.calls_end_result_declined);
                Intrinsics.checkNotNullExpressionValue(declinedText, "context.getString(R.stri\u2026alls_end_result_declined)");
                return declinedText;
            case 4:
                String completedText = context.getString(StringIds.calls_end_result_completed);
                Intrinsics.checkNotNullExpressionValue(completedText, "context.getString(R.stri\u2026lls_end_result_completed)");
                return completedText;
            case 5:
                String timedOutText = context.getString(StringIds.calls_end_result_timed_out);
                Intrinsics.checkNotNullExpressionValue(timedOutText, "context.getString(R.stri\u2026lls_end_result_timed_out)");
                return timedOutText;
            case 6:
                String connectionLostText = context.getString(StringIds.calls_end_result_connection_lost);
                Intrinsics.checkNotNullExpressionValue(connectionLostText, "context.getString(R.stri\u2026d_result_connection_lost)");
                return connectionLostText;
            case 7:
                String unknownText = context.getString(StringIds.calls_end_result_unknown);
                Intrinsics.checkNotNullExpressionValue(unknownText, "context.getString(R.stri\u2026calls_end_result_unknown)");
                return unknownText;
            case 8:
                String dialFailedText = context.getString(StringIds.calls_end_result_dial_failed);
                Intrinsics.checkNotNullExpressionValue(dialFailedText, "context.getString(R.stri\u2026s_end_result_dial_failed)");
                return dialFailedText;
            case 9:
                String acceptFailedText = context.getString(StringIds.calls_end_result_accept_failed);
                Intrinsics.checkNotNullExpressionValue(acceptFailedText, "context.getString(R.stri\u2026end_result_accept_failed)");
                return acceptFailedText;
            case 10:
                String otherDeviceAcceptedText = context.getString(StringIds.calls_end_result_other_device_accepted);
                Intrinsics.checkNotNullExpressionValue(otherDeviceAcceptedText, "context.getString(R.stri\u2026lt_other_device_accepted)");
                return otherDeviceAcceptedText;
            default:
                return "";
        }
    }

  @NotNull
  public static final String getEndResultKey(@Nullable DirectCall call) {
        DirectCallEndResult endResult = call == null ? null : call.getEndResult();
        // Uses the same case numbers as getEndResultText, so each key matches its text; for
        // example, TIMED_OUT becomes 5, which gives "timed_out", and a null or unmapped result
        // gives "".
        switch (endResult == null ? -1 : WhenMappings.$EnumSwitchMapping$0[endResult.ordinal()]) {
            case 1:
                return "no_answer";
            case 2:
                return "canceled";
            case 3:
                return "declined";
            case 4:
                return "completed";
            case 5:
                return "timed_out";
            case 6:
                return "connection_lost";
            case 7:
                return "unknown";
            case 8:
                return "dial_failed";
            case 9:
                return "accept_failed";
            case 10:
                return "other_device_accepted";
            default:
                return "";
        }
    }

  @Nullable
  public static final DirectCallUser getOtherUser(@Nullable DirectCall call) {
        String userId;
        User callee;
        // The callee's id stands for "is the current user the callee", and a null call or a null
        // callee leaves it null.
        if (call != null && (callee = call.getCallee()) != null) {
            userId = callee.getUserId();
        } else {
            userId = null;
        }

        // If the callee id equals the stored id, the caller is returned, otherwise the callee; for
        // example, callee "u1" with stored id "u1" returns the caller. A null callee together with
        // a null stored id also counts as equal and returns the caller.
        return Intrinsics.areEqual(userId, CallPreferences.INSTANCE.getUserId()) ? (call == null ? null : (DirectCallUser)call.getCaller()) : (call == null ? null : (DirectCallUser)call.getCallee());
    }

  /**
   * True if this call was not completed normally.
   */
  public static final boolean isNotCompleted(@Nullable DirectCall $this$isNotCompleted) {
        // A null call gives a null end result, which differs from COMPLETED, so a null call counts
        // as not completed.
        return ($this$isNotCompleted == null ? null : $this$isNotCompleted.getEndResult()) != DirectCallEndResult.COMPLETED;
    }

  /**
   * True if this call was a missed call.
   */
  public static final boolean isMissedCall(@Nullable DirectCall $this$isMissedCall) {
        // Only NO_ANSWER or CANCELED can count as missed. A null call fails both checks and
        // returns false here, so the else branch never sees a null call.
        if (($this$isMissedCall == null ? null : $this$isMissedCall.getEndResult()) != DirectCallEndResult.NO_ANSWER && ($this$isMissedCall == null ? null : $this$isMissedCall.getEndResult()) != DirectCallEndResult.CANCELED) {
            return false;
        } else {
            User caller = $this$isMissedCall.getCaller();
            // Such a call is missed only when its caller id differs from the stored current-user
            // id, compared with null-aware equality.
            return !Intrinsics.areEqual(caller == null ? null : caller.getUserId(), CallPreferences.INSTANCE.getUserId());
        }
    }

  /**
   * Built once when the class is initialized, and shared by both end-result switches.
   */
  public static final class WhenMappings {
        public static final int[] $EnumSwitchMapping$0;

        static {
            // Sized to every DirectCallEndResult constant so each ordinal is in range; any
            // constant not assigned below keeps 0 and falls to the default branch.
            int[] mapping = new int[DirectCallEndResult.values().length];
            mapping[DirectCallEndResult.NO_ANSWER.ordinal()] = 1;
            mapping[DirectCallEndResult.CANCELED.ordinal()] = 2;
            mapping[DirectCallEndResult.DECLINED.ordinal()] = 3;
            mapping[DirectCallEndResult.COMPLETED.ordinal()] = 4;
            mapping[DirectCallEndResult.TIMED_OUT.ordinal()] = 5;
            mapping[DirectCallEndResult.CONNECTION_LOST.ordinal()] = 6;
            mapping[DirectCallEndResult.UNKNOWN.ordinal()] = 7;
            mapping[DirectCallEndResult.DIAL_FAILED.ordinal()] = 8;
            mapping[DirectCallEndResult.ACCEPT_FAILED.ordinal()] = 9;
            mapping[DirectCallEndResult.OTHER_DEVICE_ACCEPTED.ordinal()] = 10;
            $EnumSwitchMapping$0 = mapping;
        }
    }
}
