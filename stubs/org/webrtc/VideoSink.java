/*
 * Stand-in for the WebRTC library (org.webrtc): takes video frames.
 */
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
