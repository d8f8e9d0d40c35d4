/*
 * Event requesting the category list, optionally scoped to a stock location, typed as both UI
 * state and user interaction.
 */
package com.mitalin.ui.event

import com.mitalin.snowflakes.hoverfly.models.StockLocation
import com.mitalin.ui.event.uistateevent.UiStateEvent
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent

data class IntentOpenCategoryList(
    val stockLocation: StockLocation? = null
): UiStateEvent, UserInteractionEvent
