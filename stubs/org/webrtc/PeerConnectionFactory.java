/*
 * Stand-in for the WebRTC library (org.webrtc, a native media device layer that is not here):
 * makes peer connections.
 */
package org.webrtc;

import java.util.List;

public class PeerConnectionFactory {
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
