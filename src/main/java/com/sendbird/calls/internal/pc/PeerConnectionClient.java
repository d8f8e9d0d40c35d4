/*
 * Drives one WebRTC peer connection of a call. It makes and applies offers and answers, turns ICE
 * state changes into PeerConnectionClientEvent calls, keeps the audio, video, camera and
 * screen-share flags, and routes call audio through AudioManager. PeerConnection makes the
 * connection on first use with the ICE servers from setTurnCredential, so TURN has to be set
 * before createOffer or setRemoteDescription. Every event is posted to the main looper and reads
 * the listener only when it runs. Audio routing keeps its own state: startAudioManager picks a
 * first device, selectAudioDevice changes it and tells the listener, and stopAudioManager resets
 * the phone's audio mode.
 */
package com.sendbird.calls.internal.pc;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.sendbird.calls.AudioDevice;
import com.sendbird.calls.SendBirdVideoView;
import com.sendbird.calls.handler.CompletionHandler;
import com.sendbird.calls.internal.model.TurnCredential;
import com.sendbird.calls.internal.util.Logger;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One peer connection of a call with its media settings and the phone's audio routing. It makes
 * and applies session descriptions and reports connection changes, on the main thread, to its
 * PeerConnectionClientEvent.
 */
public final class PeerConnectionClient implements org.webrtc.PeerConnection.Observer {
    /**
     * Every PeerConnectionClientEvent call goes through this handler, so events run on the main
     * thread in the order they were posted.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AudioManager audioManager;
    private final boolean isVideoCall;
    private final Direction audioDirection;
    private final Direction videoDirection;
    /**
     * Each client gets a new random id.
     */
    private final String peerConnectionId = UUID.randomUUID().toString();
    /**
     * Stays empty until setTurnCredential runs, and is read only when the connection is first
     * made.
     */
    private List<org.webrtc.PeerConnection.IceServer> iceServers = new ArrayList<>();
    private final PeerConnection peerConnection;
    private PeerConnectionClientEvent peerConnectionClientEvent;
    private SendBirdVideoView localVideoView;
    private SendBirdVideoView remoteVideoView;
    private boolean frontCamera = true;
    private boolean screenSharing;
    /**
     * Separates a FAILED state after a working connection from a FAILED state on the first try.
     */
    private boolean hasConnected;
    private Function2<? super AudioDevice, ? super Set<? extends AudioDevice>, Unit> audioDeviceListener;
    private AudioDevice currentAudioDevice;

    public PeerConnectionClient(Context context, boolean isVideoCall, Direction audioDirection, Direction videoDirection) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.isVideoCall = isVideoCall;
        this.audioDirection = audioDirection;
        this.videoDirection = videoDirection;
        // Video starts switched on only in a video call.
        this.peerConnection = new PeerConnection(isVideoCall);
    }

    public final String getPeerConnectionId() {
        return peerConnectionId;
    }

    public final Direction getAudioDirection() {
        return audioDirection;
    }

    public final Direction getVideoDirection() {
        return videoDirection;
    }

    public final PeerConnectionClientEvent getPeerConnectionClientEvent() {
        return peerConnectionClientEvent;
    }

    public final void setPeerConnectionClientEvent(PeerConnectionClientEvent event) {
        this.peerConnectionClientEvent = event;
    }

    /** TURN servers that the media may relay through; used by the next peer connection. */
    public final void setTurnCredential(TurnCredential turnCredential) {
        // Each URL becomes one ICE server with the same username and password. A null credential
        // or a null URL list leaves the list empty.
        List<org.webrtc.PeerConnection.IceServer> servers = new ArrayList<>();
        if (turnCredential != null && turnCredential.getTurnUrls() != null) {
            for (String url : turnCredential.getTurnUrls()) {
                servers.add(new org.webrtc.PeerConnection.IceServer(url, turnCredential.getUsername(), turnCredential.getPassword()));
            }
        }
        // Once the connection exists, PeerConnection.connection returns it unchanged, so a later
        // credential does not reach it.
        this.iceServers = servers;
    }

    private org.webrtc.PeerConnection connection() {
        // The first call makes the connection with the current ICE servers and this client as its
        // observer. Later calls return the same connection.
        return peerConnection.connection(iceServers, this);
    }

    /** The connection and the local media that it sends. */
    public final PeerConnection getPeerConnection() {
        return peerConnection;
    }

    /** Makes an offer, applies it locally and reports it through onLocalDescription. */
    public final void createOffer(boolean iceRestart) {
        final org.webrtc.PeerConnection pc = connection();
        // Builds the constraints with PeerConnectionKt.getMediaConstraints. The new offer goes to
        // LocalSdpObserver, which applies and reports it.
        pc.createOffer(new LocalSdpObserver(pc), PeerConnectionKt.getMediaConstraints(iceRestart));
    }

    /**
     * Applies the other party's description. An offer is answered: the answer is applied locally
     * and reported through onLocalDescription.
     */
    public final void setRemoteDescription(final SessionDescription sdp) {
        final org.webrtc.PeerConnection pc = connection();
        pc.setRemoteDescription(new SdpObserver() {
            @Override
            public void onCreateSuccess(SessionDescription created) {
            }

            @Override
            public void onSetSuccess() {
                // Only a remote offer needs a reply. After a remote answer, nothing more happens
                // here.
                if (sdp.type == SessionDescription.Type.OFFER) {
                    // An answer never asks for an ICE restart.
                    pc.createAnswer(new LocalSdpObserver(pc), PeerConnectionKt.getMediaConstraints(false));
                }
            }

            @Override
            public void onCreateFailure(String error) {
            }

            @Override
            public void onSetFailure(String error) {
                // Posted so the listener runs on the main thread, like every other event.
                post(() -> {
                    if (peerConnectionClientEvent != null) {
                        peerConnectionClientEvent.onPeerConnectionError(error);
                    }
                });
            }
        }, sdp);
    }

    /**
     * One instance serves both steps of a local description, creating it and then setting it, so
     * it reports both create failures and set failures.
     */
    private final class LocalSdpObserver implements SdpObserver {
        private final org.webrtc.PeerConnection pc;

        LocalSdpObserver(org.webrtc.PeerConnection pc) {
            this.pc = pc;
        }

        @Override
        public void onCreateSuccess(SessionDescription created) {
            // The description is rebuilt through PeerConnectionKt.createSessionDescription from
            // the created type and text, and this copy is the one applied and reported.
            final SessionDescription local = PeerConnectionKt.createSessionDescription(created.type, created.description);
            pc.setLocalDescription(this, local);
            // The description is reported as soon as it is made, without waiting for
            // setLocalDescription. If setting it fails later, onPeerConnectionError follows.
            post(() -> {
                if (peerConnectionClientEvent != null) {
                    peerConnectionClientEvent.onLocalDescription(local);
                }
            });
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            // A creation failure is reported the same way as a set failure.
            onSetFailure(error);
        }

        @Override
        public void onSetFailure(String error) {
            post(() -> {
                if (peerConnectionClientEvent != null) {
                    peerConnectionClientEvent.onPeerConnectionError(error);
                }
            });
        }
    }

    @Override
    public void onIceConnectionChange(final org.webrtc.PeerConnection.IceConnectionState newState) {
        Logger.v("[PeerConnectionClient] onIceConnectionChange(" + newState + ")");
        // The new state is captured and handled on the main thread. If no listener is attached
        // when it runs, the change is dropped and hasConnected is left as it was.
        post(() -> {
            PeerConnectionClientEvent event = peerConnectionClientEvent;
            if (event == null) {
                return;
            }
            switch (newState) {
                // Both states mean media can flow, and once hasConnected is set to true nothing
                // here resets it.
                case CONNECTED:
                case COMPLETED:
                    hasConnected = true;
                    event.onPeerConnectionConnected();
                    break;
                case DISCONNECTED:
                    // A DISCONNECTED state may still recover, so it is reported as reconnecting
                    // rather than as a failure.
                    event.onPeerConnectionReconnecting();
                    break;
                case FAILED:
                    // Example: CONNECTED, then DISCONNECTED, then FAILED gives connected,
                    // reconnecting, reconnection failed. FAILED with no earlier connection gives
                    // an error instead.
                    if (hasConnected) {
                        event.onPeerConnectionReconnectionFailed();
                    } else {
                        event.onPeerConnectionError("ICE connection failed");
                    }
                    break;
                case CLOSED:
                    event.onPeerConnectionClosed();
                    break;
                // NEW, CHECKING and any other state are not reported.
                default:
                    break;
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public final SendBirdVideoView getLocalVideoView() {
        return localVideoView;
    }

    public final void setLocalVideoView(SendBirdVideoView view) {
        this.localVideoView = view;
    }

    public final SendBirdVideoView getRemoteVideoView() {
        return remoteVideoView;
    }

    public final void setRemoteVideoView(SendBirdVideoView view) {
        this.remoteVideoView = view;
    }

    public final boolean isAudioEnabled() {
        return peerConnection.isAudioEnabled();
    }

    public final void setAudioEnabled(boolean enabled) {
        peerConnection.setAudioEnabled(enabled);
    }

    public final boolean isVideoEnabled() {
        return peerConnection.isVideoEnabled();
    }

    public final void setVideoEnabled(boolean enabled) {
        // Leaves the camera as it is.
        setVideoEnabled(enabled, false);
    }

    /** Video is sent only in a video call; with updateSource the camera follows (starts or stops). */
    public final void setVideoEnabled(boolean enabled, boolean updateSource) {
        // Example: in an audio call, setVideoEnabled(true) leaves video off.
        peerConnection.setVideoEnabled(enabled && isVideoCall);
        if (updateSource) {
            // The camera follows the result rather than the request, so an audio call never starts
            // it.
            peerConnection.setVideoSourceStarted(peerConnection.isVideoEnabled());
        }
    }

    /** Starts the camera that feeds the local video. */
    public final void startVideoSource() {
        // Only a video call starts the camera; in an audio call this sets the flag to false.
        peerConnection.setVideoSourceStarted(isVideoCall);
    }

    public final boolean isFrontCamera() {
        return frontCamera;
    }

    /** Turns to the other camera; only a video call has one in use. */
    public final void switchCamera(CompletionHandler handler) {
        if (!isVideoCall) {
            // A call without video gets an error, and the camera flag stays as it is.
            handler.onResult(com.sendbird.calls.SendBirdException.getSendBirdException(1800401));
            return;
        }
        // Only the flag changes, and the handler gets null for success right away.
        frontCamera = !frontCamera;
        handler.onResult(null);
    }

    public final boolean isScreenSharing() {
        return screenSharing;
    }

    /** Sends the screen in place of the camera; only a video call sends video. */
    public final void startScreenShare(CompletionHandler handler) {
        // A second start while a share is running fails rather than being ignored.
        if (!isVideoCall || screenSharing) {
            handler.onResult(com.sendbird.calls.SendBirdException.getSendBirdException(1800401));
            return;
        }
        screenSharing = true;
        handler.onResult(null);
    }

    public final void stopScreenShare(CompletionHandler handler) {
        // Succeeds even when no share was running.
        screenSharing = false;
        handler.onResult(null);
    }

    // Audio routing

    /** Starts routing the call's audio: speaker for video calls, earpiece otherwise. */
    public final void startAudioManager(boolean isVideoCall, Function2<? super AudioDevice, ? super Set<? extends AudioDevice>, Unit> listener) {
        // Set before the first selectAudioDevice so the listener hears the first pick.
        this.audioDeviceListener = listener;
        // Communication mode is set before any route is chosen.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        Set<AudioDevice> available = getAvailableAudioDevices();
        // Uses the isVideoCall argument, not the field. A wired headset wins; otherwise video
        // calls use the speaker and voice calls use the earpiece. Bluetooth is never chosen here,
        // even when it is listed.
        AudioDevice device = available.contains(AudioDevice.WIRED_HEADSET) ? AudioDevice.WIRED_HEADSET
                : isVideoCall ? AudioDevice.SPEAKERPHONE : AudioDevice.EARPIECE;
        selectAudioDevice(device);
    }

    public final void stopAudioManager() {
        // Cleared first so the reset below calls no listener.
        audioDeviceListener = null;
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // Null means audio routing is stopped.
        currentAudioDevice = null;
    }

    public final Set<AudioDevice> getAvailableAudioDevices() {
        Set<AudioDevice> devices = new LinkedHashSet<>();
        // The speaker is always listed, and it comes first in the set's order.
        devices.add(AudioDevice.SPEAKERPHONE);
        // A plugged-in headset takes the earpiece's place, so the set never holds both.
        if (audioManager.isWiredHeadsetOn()) {
            devices.add(AudioDevice.WIRED_HEADSET);
        } else {
            devices.add(AudioDevice.EARPIECE);
        }
        // Bluetooth is listed only while SCO is both usable off a call and switched on.
        if (audioManager.isBluetoothScoAvailableOffCall() && audioManager.isBluetoothScoOn()) {
            devices.add(AudioDevice.BLUETOOTH);
        }
        return devices;
    }

    public final AudioDevice getCurrentAudioDevice() {
        return currentAudioDevice;
    }

    /** False when the device is not available now. */
    public final boolean selectAudioDevice(AudioDevice device) {
        // Checks against the devices present now, so a device unplugged since the last list is
        // refused.
        Set<AudioDevice> available = getAvailableAudioDevices();
        if (!available.contains(device)) {
            return false;
        }
        // The speakerphone flag is the only route change made here, and every other device turns
        // it off.
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKERPHONE);
        currentAudioDevice = device;
        if (audioDeviceListener != null) {
            // The listener gets the chosen device and a read-only view of the set checked above.
            audioDeviceListener.invoke(device, Collections.unmodifiableSet(available));
        }
        return true;
    }

    public final void close() {
        // When no connection was ever made, a closed event is posted directly so the listener
        // still hears onPeerConnectionClosed.
        if (peerConnection.isMade()) {
            peerConnection.close();
        } else {
            post(() -> {
                if (peerConnectionClientEvent != null) {
                    peerConnectionClientEvent.onPeerConnectionClosed();
                }
            });
        }
    }
}
