package com.sendbird.calls

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * Describes the result of a call ([DirectCall]).
 *
 */
enum class DirectCallEndResult {
    /**
     * @suppress
     */
    @SerializedName("none")
    NONE,

    /**
     * Call failed because there is no answer for the dialed call.
     */
    @SerializedName("no_answer")
    NO_ANSWER,

    /**
     * Call canceled by the caller.
     */
    @SerializedName("canceled")
    CANCELED,

    /**
     * Call declined by the callee.
     */
    @SerializedName("declined")
    DECLINED,

    /**
     * Dialed call ends normally.
     */
    @SerializedName("completed")
    COMPLETED,

    /**
     * Call failed because it exceeded the time limit.
     */
    @SerializedName("timed_out")
    TIMED_OUT,

    /**
     * Call failed due to an abnormal network disconnection.
     */
    @SerializedName("connection_lost")
    CONNECTION_LOST,

    /**
     * Call failed by unknown error.
     */
    @SerializedName("unknown")
    UNKNOWN,

    /**
     * @suppress
     */
    DIAL_FAILED,

    /**
     * @suppress
     */
    ACCEPT_FAILED,

    /**
     * The call was accepted from another device.
     */
    OTHER_DEVICE_ACCEPTED;

    /**
     * @suppress
     * @return Returns the current call result as a string.
     */
    override fun toString(): String {
        // This is the constant name lowercased with the root locale. For example,
        // NO_ANSWER becomes "no_answer" and TIMED_OUT becomes "timed_out", the same text as their
        // serialized names. Constants without a serialized name follow the same rule, so
        // DIAL_FAILED becomes "dial_failed".
        return super.toString().lowercase(Locale.ROOT)
    }
}
