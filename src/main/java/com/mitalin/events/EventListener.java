/*
 * Callback contract for receiving an event's sender, type and payload.
 */
package com.mitalin.events;

import com.mitalin.common.AppEventBus;

public interface EventListener<T> {
    public void onHappened(Object sender, AppEventBus.EventType type, T data);
}
