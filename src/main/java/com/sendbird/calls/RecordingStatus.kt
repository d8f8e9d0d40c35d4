package com.sendbird.calls

import com.sendbird.calls.shadow.com.google.gson.annotations.SerializedName

import java.util.Locale

/**
 * The status of a call's ([DirectCall]'s) recording.
 *
 */
enum class RecordingStatus {
    /**
     * @suppress
     */
    @SerializedName("none")
    NONE,

    /**
     * @suppress
     */
    @SerializedName("recording")
    RECORDING;

    /**
     * This gives "none" or "recording", the same strings as the serialized names.
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.ROOT)
    }
}
