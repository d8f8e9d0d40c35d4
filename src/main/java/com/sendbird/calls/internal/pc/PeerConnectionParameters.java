/*
 * Holds a fixed set of peer connection settings: video enablement, bitrate, codec and hardware
 * flags; audio bitrate and codec; audio processing switches; and the audio and video directions.
 * Every field is final and set once in the constructor, and each getter returns its field
 * unchanged, so an instance cannot be altered after it is built. No field is derived from another,
 * and no combination of flags is checked against the others.
 */
package com.sendbird.calls.internal.pc;

import kotlin.jvm.internal.Intrinsics;

public final class PeerConnectionParameters {

    private final boolean videoCallEnabled;
    /**
     * Stored exactly as passed, with no unit conversion or bounds, so the reader of this value
     * decides what the number means.
     */
    private final int videoMaxBitrate;
    /**
     * Kept as the given string and not checked against any list of codec names, so an empty or
     * unknown name is accepted here.
     */
    private final String videoCodec;
    private final boolean videoCodecHwAcceleration;
    private final boolean videoFlexfecEnabled;
    private final int audioStartBitrate;
    private final String audioCodec;
    private final boolean noAudioProcessing;
    private final boolean useOpenSLES;
    /**
     * The three built-in disable flags, noAudioProcessing and disableWebRtcAGCAndHPF are
     * independent booleans; the class does not reconcile them when several are set.
     */
    private final boolean disableBuiltInAEC;
    private final boolean disableBuiltInAGC;
    private final boolean disableBuiltInNS;
    private final boolean disableWebRtcAGCAndHPF;
    /**
     * Never null. The constructor checks both directions before assigning any field, so a null
     * argument throws without leaving a partly built object.
     */
    private final Direction audioDirection;
    private final Direction videoDirection;

    /**
     * Arguments are positional, and many neighbours share a type, such as the six booleans from
     * noAudioProcessing to disableWebRtcAGCAndHPF. A swapped pair still compiles and is stored in
     * the wrong field, so callers must follow the field order above.
     */
    public PeerConnectionParameters(
            boolean videoCallEnabled, int videoMaxBitrate, String videoCodec,
            boolean videoCodecHwAcceleration, boolean videoFlexfecEnabled, int audioStartBitrate,
            String audioCodec, boolean noAudioProcessing, boolean useOpenSLES,
            boolean disableBuiltInAEC, boolean disableBuiltInAGC, boolean disableBuiltInNS,
            boolean disableWebRtcAGCAndHPF, Direction audioDirection, Direction videoDirection) {
        // Only the four object arguments go through Intrinsics.checkNotNullParameter. The rest are
        // primitives, so bitrates are stored as given with no range check, and zero or negative
        // values pass through.
        Intrinsics.checkNotNullParameter(videoCodec, "videoCodec");
        Intrinsics.checkNotNullParameter(audioCodec, "audioCodec");
        Intrinsics.checkNotNullParameter(audioDirection, "audioDirection");
        Intrinsics.checkNotNullParameter(videoDirection, "videoDirection");
        this.videoCallEnabled = videoCallEnabled;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.videoCodecHwAcceleration = videoCodecHwAcceleration;
        this.videoFlexfecEnabled = videoFlexfecEnabled;
        this.audioStartBitrate = audioStartBitrate;
        this.audioCodec = audioCodec;
        this.noAudioProcessing = noAudioProcessing;
        this.useOpenSLES = useOpenSLES;
        this.disableBuiltInAEC = disableBuiltInAEC;
        this.disableBuiltInAGC = disableBuiltInAGC;
        this.disableBuiltInNS = disableBuiltInNS;
        this.disableWebRtcAGCAndHPF = disableWebRtcAGCAndHPF;
        this.audioDirection = audioDirection;
        this.videoDirection = videoDirection;
    }
    
    public final String getAudioCodec() {
        return this.audioCodec;
    }

    public final Direction getAudioDirection() {
        return this.audioDirection;
    }

    public final int getAudioStartBitrate() {
        return this.audioStartBitrate;
    }

    public final boolean getDisableBuiltInAEC() {
        return this.disableBuiltInAEC;
    }

    public final boolean getDisableBuiltInAGC() {
        return this.disableBuiltInAGC;
    }

    public final boolean getDisableBuiltInNS() {
        return this.disableBuiltInNS;
    }

    public final boolean getDisableWebRtcAGCAndHPF() {
        return this.disableWebRtcAGCAndHPF;
    }

    public final boolean getNoAudioProcessing() {
        return this.noAudioProcessing;
    }

    public final boolean getUseOpenSLES() {
        return this.useOpenSLES;
    }

    public final boolean getVideoCallEnabled() {
        return this.videoCallEnabled;
    }

    public final String getVideoCodec() {
        return this.videoCodec;
    }

    public final boolean getVideoCodecHwAcceleration() {
        return this.videoCodecHwAcceleration;
    }

    public final Direction getVideoDirection() {
        return this.videoDirection;
    }

    public final boolean getVideoFlexfecEnabled() {
        return this.videoFlexfecEnabled;
    }

    public final int getVideoMaxBitrate() {
        return this.videoMaxBitrate;
    }
}
