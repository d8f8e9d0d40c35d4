package com.calveria.android.network;

/**
 * Handed to EventTriggerImpl's constructor, which keeps no use for it; nothing sends it.
 */
public class SessionRequest {
}
