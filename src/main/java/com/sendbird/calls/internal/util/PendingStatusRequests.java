/*
 * Holds the wanted local audio and video states as nullable Booleans, where null means nothing is
 * pending. send compares each pending value with the current value passed in and sends a status
 * request only for those that differ. For example, pending video false against current video true
 * sends a VideoStatusRequest with false, while pending true against current true sends nothing.
 * Pending values are not cleared after sending.
 */
package com.sendbird.calls.internal.util;

import com.sendbird.calls.internal.client.CommandSender;
import com.sendbird.calls.internal.command.AudioStatusRequest;
import com.sendbird.calls.internal.command.VideoStatusRequest;

import org.jetbrains.annotations.Nullable;

public final class PendingStatusRequests {
    private Boolean isLocalAudioEnabled;
    private Boolean isLocalVideoEnabled;

    public final Boolean isLocalAudioEnabled() {
        return isLocalAudioEnabled;
    }

    public final void setLocalAudioEnabled(Boolean isLocalAudioEnabled) {
        this.isLocalAudioEnabled = isLocalAudioEnabled;
    }

    public final void setLocalVideoEnabled(Boolean isLocalVideoEnabled) {
        this.isLocalVideoEnabled = isLocalVideoEnabled;
    }

    public final Boolean isLocalVideoEnabled() {
        return isLocalVideoEnabled;
    }

    public final void send(@Nullable CommandSender commandSender, @Nullable String callId, boolean isLocalVideoEnabled, boolean isLocalAudioEnabled) {
        // Without a sender or a call id nothing is sent, and the pending values stay for a later
        // call.
        if (commandSender == null || callId == null) {
            return;
        }
        Boolean videoStatusRequest = this.isLocalVideoEnabled;
        if (videoStatusRequest != null) {
            // The pending Boolean is unboxed, so this compares values, not references.
            if (videoStatusRequest != isLocalVideoEnabled) {
                commandSender.send(new VideoStatusRequest(callId, videoStatusRequest), null);
            }
        }

        Boolean audioStatusRequest = this.isLocalAudioEnabled;
        if (audioStatusRequest != null) {
            if (audioStatusRequest != isLocalAudioEnabled) {
                commandSender.send(new AudioStatusRequest(callId, audioStatusRequest), null);
            }
        }
    }
}
