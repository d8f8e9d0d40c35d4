/*
 * Raw sound resource ids that initCallSdk registers for the dialing, ringing, reconnecting and
 * reconnected sounds.
 */
package com.mitalin.freshcall;

public final class SoundIds {

    public static final int dialingSoundId = R.raw.dialing;
    public static final int reconnectedSoundId = R.raw.reconnected;
    public static final int reconnectingSoundId = R.raw.reconnecting;
    public static final int ringingSoundId = R.raw.ringing;

}
