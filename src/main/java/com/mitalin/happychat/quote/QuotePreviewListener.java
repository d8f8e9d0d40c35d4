/*
 * Contract for quote previews that can be taken off screen through dismiss.
 */
package com.mitalin.happychat.quote;

public interface QuotePreviewListener {

   void dismiss();
}
