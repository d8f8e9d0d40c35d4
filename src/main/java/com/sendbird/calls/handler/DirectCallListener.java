/*
 * Defines the callbacks for a single direct call. Subclasses must implement the connection and end
 * notifications, while every other event method has an empty body, so overriding it is optional.
 */
package com.sendbird.calls.handler;

import com.sendbird.calls.AudioDevice;
import com.sendbird.calls.DirectCall;

import java.util.List;
import java.util.Set;

public abstract class DirectCallListener {
    public DirectCallListener() {
    }

    /**
     * Every concrete listener must implement both abstract methods; the remaining hooks do nothing
     * unless overridden.
     */
    public abstract void onConnected(DirectCall call);

    public abstract void onEnded(DirectCall call);

    public void onEstablished(DirectCall call) {
    }

    public void onReconnected(DirectCall call) {
    }

    public void onReconnecting(DirectCall call) {
    }

    public void onRemoteAudioSettingsChanged(DirectCall call) {
    }

    public void onLocalVideoSettingsChanged(DirectCall call) {
    }

    public void onRemoteVideoSettingsChanged(DirectCall call) {
    }

    public void onAudioDeviceChanged(DirectCall call, AudioDevice currentAudioDevice, Set<AudioDevice> availableAudioDevices) {
    }

    public void onRemoteRecordingStatusChanged(DirectCall call) {
    }

    public void onCustomItemsUpdated(DirectCall call, List<String> updatedKeys) {
    }

    public void onCustomItemsDeleted(DirectCall call, List<String> deletedKeys) {
    }
}
