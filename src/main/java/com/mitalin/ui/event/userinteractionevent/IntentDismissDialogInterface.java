package com.mitalin.ui.event.userinteractionevent;

import com.mitalin.snowflakes.hoverfly.models.StockLocation;

/**
 * The screen under a stock location list dialog: it gets the location picked in the dialog.
 */
public interface IntentDismissDialogInterface {
  void sendDataDialog(StockLocation stockLocation);
}
