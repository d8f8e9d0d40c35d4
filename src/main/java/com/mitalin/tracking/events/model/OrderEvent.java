package com.mitalin.tracking.events.model;

import com.mitalin.tracking.events.BaseEventParams;

/**
 * Tracking properties of one order, merged at top level into the event that carries them.
 */
public class OrderEvent extends BaseEventParams {
}
