/*
 * Selects an audio device on the call's active peer connection and logs the outcome. It then
 * reports the outcome through SelectAudioDeviceResultNotifier on the thread chosen by
 * runOnThreadOption.
 */
package com.sendbird.calls

import com.sendbird.calls.handler.CompletionHandler
import com.sendbird.calls.internal.util.Logger

internal class SelectAudioDeviceAction(
    private val call: DirectCall,
    private val audioDevice: AudioDevice,
    internal val handler: CompletionHandler?
) : () -> Unit {
    override fun invoke() {
        // With no active client the result is false, so the same error is reported as for a
        // refused selection.
        val result = call.activePeerConnectionClient?.selectAudioDevice(audioDevice) ?: false
        Logger.v("${call.tag()}selectAudioDevice result $result")
        val e = if (result) {
            null
        } else {
            SendBirdException.getSendBirdException(1800402)
        }
        SendBirdCall.runOnThreadOption(SelectAudioDeviceResultNotifier(this, e))
    }
}
