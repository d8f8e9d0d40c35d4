/*
 * Empty marker interface that every event class here implements, either directly or through
 * IntentUpdateProduct.
 */
package com.mitalin.ui.event.userinteractionevent;

public interface UserInteractionEvent {
}
