/*
 * Re-exports string resource ids as int constants, so other code reads them through one class
 * instead of R.string.
 */
package com.mitalin.freshcall;

/**
 * The string resources of the call texts: end results, names and the missed-call notification.
 */
public final class StringIds {
    public static final int caller_calling_you = R.string.caller_calling_you;
    public static final int caller_param = R.string.caller_param;
    public static final int calls_end_result_accept_failed = R.string.calls_end_result_accept_failed;
    public static final int calls_end_result_canceled = R.string.calls_end_result_canceled;
    public static final int calls_end_result_completed = R.string.calls_end_result_completed;
    public static final int calls_end_result_connection_lost = R.string.calls_end_result_connection_lost;
    public static final int calls_end_result_declined = R.string.calls_end_result_declined;
    public static final int calls_end_result_dial_failed = R.string.calls_end_result_dial_failed;
    public static final int calls_end_result_no_answer = R.string.calls_end_result_no_answer;
    public static final int calls_end_result_other_device_accepted = R.string.calls_end_result_other_device_accepted;
    public static final int calls_end_result_timed_out = R.string.calls_end_result_timed_out;
    public static final int calls_end_result_unknown = R.string.calls_end_result_unknown;
    public static final int calls_name_unknown = R.string.calls_name_unknown;
    /**
     * The missed-call notification pair points at resources whose names carry a freshcall prefix,
     * unlike the call texts above, and its field names differ from those resource names.
     */
    public static final int notificationText = R.string.freshcall_missed_call_notification_body;
    public static final int notificationTitle = R.string.freshcall_missed_call_notification_title;

    /**
     * The private constructor blocks instantiation, since the class only holds constants.
     */
    private StringIds() {
    }
}
