/*
 * Stand-in for the WebRTC library (org.webrtc, a native media device layer that is not here): the
 * shared EGL context that video encoders draw with; there is no GPU context here.
 */
package org.webrtc;

public class EglBase {
    public interface Context {
    }
}
