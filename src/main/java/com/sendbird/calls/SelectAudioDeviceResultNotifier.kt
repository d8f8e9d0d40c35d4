/*
 * Delivers an audio-device selection result to the handler kept by the action that started it.
 */
package com.sendbird.calls

internal class SelectAudioDeviceResultNotifier(
    private val action: SelectAudioDeviceAction,
    private val e: SendBirdException?
) : () -> Unit {
    override fun invoke() {
        action.handler?.onResult(e)
    }
}
