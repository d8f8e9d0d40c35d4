package com.mitalin.happychat;

/**
 * The kinds of message a shopper chat sends, as tracked.
 */
public enum MessageType {
    Text,
    Image,
    QuotedTextMessage,
    SNDProduct
}
