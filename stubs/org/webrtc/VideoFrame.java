/*
 * Stand-in for the WebRTC library (org.webrtc): a video frame, its size, time and I420 pixels.
 */
package org.webrtc;

public class VideoFrame {
    private final int width;
    private final int height;
    private final long timestampNs;
    private final byte[] i420;

    public VideoFrame(int width, int height, long timestampNs, byte[] i420) {
        this.width = width;
        this.height = height;
        this.timestampNs = timestampNs;
        this.i420 = i420;
    }

    public int getRotatedWidth() {
        return width;
    }

    public int getRotatedHeight() {
        return height;
    }

    public long getTimestampNs() {
        return timestampNs;
    }

    public byte[] getI420() {
        return i420;
    }
}
