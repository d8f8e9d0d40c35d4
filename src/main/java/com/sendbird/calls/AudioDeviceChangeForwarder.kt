/*
 * Passes audio-device changes from the audio manager on to the listener set on the action's call.
 */
package com.sendbird.calls

internal class AudioDeviceChangeForwarder(private val action: StartAudioManagerAction) :
    (AudioDevice?, Set<AudioDevice>) -> Unit {
    override fun invoke(device: AudioDevice?, availableAudioDevices: Set<AudioDevice>) {
        // The listener is read on each change, so a null listener drops the event.
        action.call.audioDeviceChangeListener?.invoke(device, availableAudioDevices)
    }
}
