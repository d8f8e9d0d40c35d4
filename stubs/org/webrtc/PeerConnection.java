/*
 * Stand-in for the WebRTC library (org.webrtc, a native media device layer that is not here). No
 * media flows: an offer or answer is a plain SDP text naming the media asked for, and the
 * connection reports ICE CONNECTED once both its local and its remote description are set, and
 * CLOSED when closed.
 */
package org.webrtc;

public class PeerConnection {
    private final Observer observer;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }
    }

    /**
     * This stub answers at once on the caller's thread with a fixed audio and video SDP and
     * ignores the constraints, while the library reports on its signalling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp("actpass")));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        if (remoteDescription == null) {
            sdpObserver.onCreateFailure("CreateAnswer called without a remote offer");
            return;
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp("active")));
    }

    private String sdp(String setup) {
        return "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=setup:" + setup + "\r\na=rtpmap:111 opus/48000/2\r\n"
                + "m=video 9 UDP/TLS/RTP/SAVPF 96 98\r\na=rtpmap:96 VP8/90000\r\na=rtpmap:98 H264/90000\r\n";
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        connectIfReady();
    }

    /**
     * This stub accepts any description without parsing it, so onSetFailure is never called,
     * unlike the library, which fails on malformed SDP.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        remoteDescription = sdp;
        sdpObserver.onSetSuccess();
        connectIfReady();
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    public IceConnectionState iceConnectionState() {
        return iceConnectionState;
    }

    /**
     * This stub goes straight to CONNECTED once both descriptions exist, with no CHECKING state
     * and no ICE candidate exchange.
     */
    private void connectIfReady() {
        if (localDescription != null && remoteDescription != null
                && iceConnectionState != IceConnectionState.CONNECTED && iceConnectionState != IceConnectionState.CLOSED) {
            change(IceConnectionState.CONNECTED);
        }
    }

    private void change(IceConnectionState state) {
        iceConnectionState = state;
        observer.onIceConnectionChange(state);
    }

    public void close() {
        if (iceConnectionState != IceConnectionState.CLOSED) {
            change(IceConnectionState.CLOSED);
        }
    }
}
