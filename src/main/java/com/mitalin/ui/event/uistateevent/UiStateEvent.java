/*
 * Empty marker interface: implementers gain a common type but no methods.
 */
package com.mitalin.ui.event.uistateevent;

public interface UiStateEvent {
}
