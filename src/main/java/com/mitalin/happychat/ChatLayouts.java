/*
 * Collects layout resource ids from the module's R class under one name each, so chat code can
 * reach a layout through this class; each value is an int id to hand to an inflater or
 * setContentView, not a view.
 */
package com.mitalin.happychat;

import com.mitalin.android.R;

/**
 * The layouts of the chat screens and of each kind of message row.
 */
public final class ChatLayouts {
    /**
     * Each field takes its value from the R field it names, so it matches the id that the build
     * gave that layout file.
     */
    public static final int activityChat = R.layout.activity_chat;
    public static final int activityFullImage = R.layout.activity_full_image;
    public static final int chatLayout = R.layout.chat_layout;
    public static final int dateHeaderLayout = R.layout.date_header_layout;
    public static final int dividerLayout = R.layout.divider_layout;
    public static final int htmlMessageLayout = R.layout.html_message_layout;
    public static final int infoBoxLayout = R.layout.info_box_layout;
    public static final int messageInput = R.layout.message_input;
    public static final int message_template = R.layout.message_template;
    public static final int productLayout = R.layout.product_layout;
    public static final int productMessageLayout = R.layout.product_message_layout;
    public static final int productQuoteLayout = R.layout.product_quote_layout;
    public static final int quoteImageLayout = R.layout.quote_image_layout;
    public static final int quoteProductLayout = R.layout.quote_product_layout;
    public static final int quoteTextLayout = R.layout.quote_text_layout;
    /**
     * Snake-case fields point at resources that are distinct from their camel-case neighbours:
     * quote_text is R.layout.quote_text, while quoteTextLayout is R.layout.quote_text_layout.
     */
    public static final int quote_message = R.layout.quote_message;
    public static final int quote_product = R.layout.quote_product;
    public static final int quote_text = R.layout.quote_text;
    public static final int quotedImageLayout = R.layout.quoted_image_layout;
    public static final int statusIconLayout = R.layout.status_icon_layout;
    public static final int statusTextLayout = R.layout.status_text_layout;
    public static final int textMessageLayout = R.layout.text_message_layout;
    public static final int textQuoteLayout = R.layout.text_quote_layout;
    public static final int userDetail = R.layout.user_detail;

    /**
     * The private constructor leaves the class a holder of constants with no instances.
     */
    private ChatLayouts() {
    }
}
