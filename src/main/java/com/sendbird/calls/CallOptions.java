/*
 * Holds the media choices a call starts with. Each setter returns this, so calls can be chained.
 * DirectCall copies these values into its peer connection when it creates one. Until then it
 * reports them as the local audio and video state.
 */
package com.sendbird.calls;

/**
 * Media options of a call: which media start on, and the views that show video.
 */
public final class CallOptions {
    /**
     * Audio, video and the front camera all default to true, so default options start with both
     * microphone and camera on.
     */
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean frontCamera = true;
    /**
     * Both video views stay null unless a setter provides one.
     */
    private SendBirdVideoView localVideoView;
    private SendBirdVideoView remoteVideoView;

    public CallOptions setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
        return this;
    }

    public CallOptions setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
        return this;
    }

    public CallOptions setFrontCameraAsDefault(boolean frontCamera) {
        this.frontCamera = frontCamera;
        return this;
    }

    public CallOptions setLocalVideoView(SendBirdVideoView view) {
        this.localVideoView = view;
        return this;
    }

    public CallOptions setRemoteVideoView(SendBirdVideoView view) {
        this.remoteVideoView = view;
        return this;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public SendBirdVideoView getLocalVideoView() {
        return localVideoView;
    }

    public SendBirdVideoView getRemoteVideoView() {
        return remoteVideoView;
    }
}
