package com.sendbird.calls;

/**
 * The audio output devices that a call can use.
 */
public enum AudioDevice {
    SPEAKERPHONE,
    WIRED_HEADSET,
    EARPIECE,
    BLUETOOTH
}
