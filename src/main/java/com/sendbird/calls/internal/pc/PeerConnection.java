package com.sendbird.calls.internal.pc;

import org.webrtc.PeerConnectionFactory;

import java.util.List;

/**
 * A call's connection to the other party over the WebRTC device layer, made when first needed
 * (so that TURN servers set before then apply), with the local media that it sends.
 */
public final class PeerConnection {
    private final PeerConnectionFactory factory = new PeerConnectionFactory();
    private org.webrtc.PeerConnection connection;
    private boolean audioEnabled = true;
    private boolean videoEnabled;
    private boolean videoSourceStarted;

    PeerConnection(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    org.webrtc.PeerConnection connection(List<org.webrtc.PeerConnection.IceServer> iceServers,
                                         org.webrtc.PeerConnection.Observer observer) {
        if (connection == null) {
            connection = factory.createPeerConnection(iceServers, observer);
        }
        return connection;
    }

    boolean isMade() {
        return connection != null;
    }

    void close() {
        if (connection != null) {
            connection.close();
        }
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    boolean isVideoSourceStarted() {
        return videoSourceStarted;
    }

    void setVideoSourceStarted(boolean started) {
        this.videoSourceStarted = started;
    }
}
