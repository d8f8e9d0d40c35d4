package com.sendbird.calls

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Describes the user's role in a call ([DirectCall]).
 *
 */
enum class DirectCallUserRole : Serializable {
    /**
     * The user is calling a call ([DirectCall]).
     */
    @SerializedName("dc_caller")
    CALLER,

    /**
     * The user is being called by another user.
     */
    @SerializedName("dc_callee")
    CALLEE;

    /**
     * The prefix makes the text equal the serialized name, so CALLER gives "dc_caller" and CALLEE
     * gives "dc_callee".
     */
    override fun toString(): String {
        return "dc_" + super.toString().lowercase()
    }
}
