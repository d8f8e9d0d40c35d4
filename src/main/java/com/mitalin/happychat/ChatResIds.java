/*
 * Gathers theme attribute ids from the module's R class, one field per attribute. An attribute id
 * is not a color or drawable itself: it is resolved against the current theme, so the same field
 * yields whatever value the active theme assigns, and a theme that does not set the attribute
 * gives no value for it.
 */
package com.mitalin.happychat;

import com.mitalin.android.R;

/**
 * The theme attributes of the chat screens: colors and drawables that the chat theme sets (read with ChatHelper.getThemeColor and getThemeDrawable).
 */
public final class ChatResIds {
    public static final int avatarPlaceholder = R.attr.avatar_placeholder;
    public static final int byShopperBackground = R.attr.by_shopper_background;
    public static final int byShopperTextColor = R.attr.by_shopper_text_color;
    public static final int bySkuBackground = R.attr.by_sku_background;
    public static final int bySkuTextColor = R.attr.by_sku_text_color;
    /**
     * Snake-case fields such as this one and image_fallback keep the attribute's own name, while
     * the other fields take a camel-case form of it, so a search may need either spelling.
     */
    public static final int chat_incoming_html_text_color = R.attr.chat_incoming_html_text_color;
    public static final int chat_incoming_text_color = R.attr.chat_incoming_text_color;
    public static final int chat_incoming_translation_text_color = R.attr.chat_incoming_translation_text_color;
    public static final int defaultProfilePic = R.attr.default_profile_pic;
    public static final int dontReplaceBackground = R.attr.dont_replace_background;
    public static final int dontReplaceTextColor = R.attr.dont_replace_text_color;
    public static final int imagePlaceholder = R.attr.image_placeholder;
    public static final int image_fallback = R.attr.image_fallback;
    public static final int messageTextColor = R.attr.message_text_color;
    public static final int placeholder = R.attr.placeholder;
    /**
     * The pre_product_ and product_ fields are six separate attributes, and a theme may set each
     * of them to a different value.
     */
    public static final int pre_product_dont_replace = R.attr.pre_product_dont_replace;
    public static final int pre_product_replace = R.attr.pre_product_replace;
    public static final int pre_product_shopper_replace = R.attr.pre_product_shopper_replace;
    public static final int product_dont_replace = R.attr.product_dont_replace;
    public static final int product_replace = R.attr.product_replace;
    public static final int product_shopper_replace = R.attr.product_shopper_replace;
    public static final int profpicPlaceholder = R.attr.profpic_placeholder;
    public static final int quoteImagePlaceholder = R.attr.quote_image_placeholder;
    public static final int translatedMessageTextColor = R.attr.translated_message_text_color;
    public static final int translationTextColor = R.attr.translation_text_color;

    /**
     * No instances: the fields are reached statically.
     */
    private ChatResIds() {
    }
}
