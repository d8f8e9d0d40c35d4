/*
 * Holds one PeerConnectionClient for a room endpoint and routes its lifecycle through
 * EndpointStateContext. Construction creates the client at once. connect and close are forwarded
 * to the state context. attach checks the endpoint id, receivable directions and connection state,
 * then sends a RoomAttachRequest with delayed retries and reports the outcome once through its
 * completion handler. renewPeerConnectionClient closes the current client and builds a new one
 * that keeps the previous views, audio/video enabled flags and selected audio device.
 */
package com.sendbird.calls.internal.room.endpoint

import com.sendbird.calls.AudioDevice
import com.sendbird.calls.SendBirdCall
import com.sendbird.calls.SendBirdException
import com.sendbird.calls.SendBirdVideoView
import com.sendbird.calls.internal.command.Command
import com.sendbird.calls.internal.command.room.RoomAttachRequest
import com.sendbird.calls.internal.pc.Direction
import com.sendbird.calls.internal.pc.PeerConnectionClient
import com.sendbird.calls.internal.pc.PeerConnectionClientFactory
import com.sendbird.calls.internal.pc.PeerConnectionClientStatus
import com.sendbird.calls.internal.room.RoomContext
import com.sendbird.calls.internal.room.endpoint.state.EndpointStateContext
import com.sendbird.calls.internal.util.Logger
import com.sendbird.calls.internal.util.runDelayed

internal class Endpoint(
    private val roomContext: RoomContext,
    internal val audioDirection: Direction,
    internal val videoDirection: Direction,
    private val isVideoCall: Boolean,
    isAudioOn: Boolean,
    isVideoOn: Boolean
) {
    /**
     * Set only when an attach request succeeds, and holds the id of the participant attached to.
     */
    internal var attachedTo: String? = null
    internal var endpointId: String? = null

    internal var onConnected: ((Endpoint) -> Unit)? = null
    internal var onReconnecting: ((Endpoint) -> Unit)? = null
    internal var onReconnected: ((Endpoint) -> Unit)? = null
    internal var onClosed: ((Endpoint) -> Unit)? = null
    internal var onAudioDeviceChanged: ((AudioDevice?, Set<AudioDevice>) -> Unit)? = null

    /**
     * Assigned at the end of createPeerConnectionClient, which init calls, and replaced whenever
     * renewPeerConnectionClient runs.
     */
    internal lateinit var peerConnectionClient: PeerConnectionClient

    /**
     * Kotlin runs initializers in declaration order, so this block runs before
     * endpointStateContext and tag exist. createPeerConnectionClient must therefore not use either
     * of them. On this first creation no views or audio device are passed.
     */
    init {
        createPeerConnectionClient(null, null, isAudioOn, isVideoOn, null)
    }

    private val endpointStateContext = EndpointStateContext(this, roomContext)

    private val tag = "[Endpoint][$endpointId]"

    internal fun connect() {
        endpointStateContext.connect()
    }

    /**
     * Each of the guards below reports false without sending anything. Past them, the handler is
     * called once, after a success or after the last failed attempt.
     */
    internal fun attach(participantId: String, completionHandler: (isSuccess: Boolean) -> Unit) {
        Logger.v("$tag attach(participantId: $participantId)")

        val endpointId = endpointId
        if (endpointId.isNullOrEmpty()) {
            Logger.v("$tag endpointId is null or empty.")
            completionHandler(false); return
        }

        // At least one of audio or video must be receivable, otherwise there is nothing to attach
        // to.
        if (!audioDirection.isReceivable() && !videoDirection.isReceivable()) {
            Logger.v("$tag the endpoint is not able to attach because it's not receivable.")
            completionHandler(false); return
        }

        if (!endpointStateContext.isConnected()) {
            Logger.v("$tag endpoint is not connected yet.")
            completionHandler(false); return
        }

        // Shared by every retry. Trace: on the first failure the counter becomes 1 and the request
        // is resent after 1000 ms; on the second it becomes 2 with a 2000 ms delay; on the third
        // it reaches ATTACH_RETRY_COUNTER and false is reported, so there are at most three sends.
        var retryCounter = 0
        val request = RoomAttachRequest(
            roomContext.roomId,
            roomContext.localParticipant.participantId,
            endpointId,
            participantId
        )
        // Resends the same request with this handler until it succeeds or the retry limit is reached
        val responseHandler = object : (Command?, SendBirdException?) -> Unit {
            // An object expression is used instead of a lambda so that `this` is the handler
            // itself. The delayed resend can then pass the same handler and keep counting.
            override fun invoke(command: Command?, e: SendBirdException?) {
                if (e != null) {
                    Logger.e(
                        "Failed to attach to endpoint. " +
                            "participantId: $participantId, endpointId: ${this@Endpoint.endpointId}. " +
                            "retryCounter: $retryCounter"
                    )
                    if (++retryCounter == ATTACH_RETRY_COUNTER) {
                        completionHandler(false)
                    } else {
                        runDelayed(retryCounter.toLong() * 1000) {
                            roomContext.commandSender.send(request, this)
                        }
                    }
                } else {
                    // attachedTo is recorded before the handler runs, so the handler already sees
                    // the new attachment.
                    attachedTo = participantId
                    completionHandler(true)
                }
            }
        }

        roomContext.commandSender.send(request, responseHandler)
    }

    internal fun close(isForced: Boolean) {
        endpointStateContext.close(isForced)
    }

    internal fun createPeerConnectionClient(
        localVideoView: SendBirdVideoView?,
        remoteVideoView: SendBirdVideoView?,
        isAudioOn: Boolean,
        isVideoOn: Boolean,
        currentAudioDevice: AudioDevice?
    ) {
        // Every call builds a fresh client with fixed options: a local media stream, an active
        // session status, no ICE servers and no publisher. Only the directions and the video-call
        // flag vary.
        val peerConnectionClient = PeerConnectionClientFactory.createPeerConnectionClient(
            context = roomContext.context,
            isVideoCall = isVideoCall,
            needsLocalMediaStream = true,
            localSessionStatus = PeerConnectionClientStatus.ACTIVE,
            iceServersRequired = false,
            needsPublisher = false,
            audioDirection = audioDirection,
            videoDirection = videoDirection
        )

        // View binding and audio setup go through the UI thread. The audio manager starts only
        // when audio is sendable. A device is reselected only when one is passed in, so on the
        // first creation the logged result is null.
        SendBirdCall.runOnUIThread {
            if (isVideoCall) {
                peerConnectionClient.setRemoteVideoView(remoteVideoView)
                peerConnectionClient.setLocalVideoView(localVideoView)
            }

            if (peerConnectionClient.audioDirection.isSendable()) {
                peerConnectionClient.startAudioManager(isVideoCall) { selectedDevice, availableDevices ->
                    this.onAudioDeviceChanged?.invoke(selectedDevice, availableDevices)
                }

                val result = currentAudioDevice?.let { peerConnectionClient.selectAudioDevice(it) }
                Logger.v("[Endpoint] createPeerConnection(), selectAudioDevice($currentAudioDevice), result: $result")
            }
        }

        // These calls run on the calling thread. The video source starts only when video is both
        // sendable and part of a video call.
        peerConnectionClient.setAudioEnabled(isAudioOn)
        peerConnectionClient.setVideoEnabled(isVideoOn, true)
        if (peerConnectionClient.videoDirection.isSendable() && isVideoCall) {
            peerConnectionClient.startVideoSource()
        }

        // The field changes only after the setup calls above, so until then it still refers to the
        // previous client.
        this.peerConnectionClient = peerConnectionClient
    }

    /**
     * The views, enabled flags and audio device are read from the current client before closing
     * it, so the replacement starts in the same state.
     */
    internal fun renewPeerConnectionClient() {
        val localVideoView = peerConnectionClient.localVideoView
        val remoteVideoView = peerConnectionClient.remoteVideoView
        val isAudioOn = peerConnectionClient.peerConnection.isAudioEnabled
        val isVideoOn = peerConnectionClient.peerConnection.isVideoEnabled
        val currentAudioDevice = peerConnectionClient.currentAudioDevice

        peerConnectionClient.close()
        createPeerConnectionClient(localVideoView, remoteVideoView, isAudioOn, isVideoOn, currentAudioDevice)
    }

    private companion object {
        /**
         * This is the total number of send attempts for one attach, not the number of resends.
         */
        private const val ATTACH_RETRY_COUNTER = 3
    }
}
