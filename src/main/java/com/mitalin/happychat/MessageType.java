/*
 * Enumerates seven message kinds, including text, image, divider and quoted text.
 */
package com.mitalin.happychat;

public enum MessageType {
    Text, Image, SNDProduct, Autochat, Infobox, Divider, QuotedTextMessage
}
