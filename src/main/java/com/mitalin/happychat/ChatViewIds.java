/*
 * Collects view id resources from the module's R class, one field per id, for lookups such as
 * findViewById in the chat layouts. An id names no single view: the same id may appear in several
 * layouts, and a lookup in a layout that lacks it returns null, so each caller must use the id
 * against the layout that declares it.
 */
package com.mitalin.happychat;

import com.mitalin.android.R;

/**
 * The view ids of the chat screens' layouts (ChatLayouts) that the chat code looks up.
 */
public final class ChatViewIds {
    /**
     * Each value is the R.id int that matches the android:id given in the layout XML.
     */
    public static final int actionButton = R.id.action_button;
    public static final int attachmentButton = R.id.attachment_button;
    public static final int authorName = R.id.author_name;
    public static final int bodyText = R.id.body_text;
    /**
     * Fields ending in Id, such as cancelButtonId and emptyViewId, name their own resources; the
     * suffix is part of the resource name, not a marker of type.
     */
    public static final int cancelButtonId = R.id.cancel_button_id;
    public static final int chatFragmentContainer = R.id.chat_fragment_container;
    public static final int container = R.id.container;
    public static final int dividerTextViewId = R.id.divider_text_view_id;
    public static final int emptyViewId = R.id.empty_view_id;
    public static final int firstStatus = R.id.first_status;
    public static final int fullImageView = R.id.full_image_view;
    public static final int header = R.id.header;
    public static final int image = R.id.image;
    public static final int imageReplyText = R.id.image_reply_text;
    public static final int imageTranslationDivider = R.id.image_translation_divider;
    public static final int messageInputId = R.id.message_input_id;
    public static final int messageInputText = R.id.message_input_text;
    public static final int messageListId = R.id.message_list_id;
    public static final int messageSendButton = R.id.message_send_button;
    public static final int messageTemplateButtonId = R.id.message_template_button_id;
    public static final int messageText = R.id.message_text;
    public static final int messageTextViewId = R.id.message_text_view_id;
    public static final int pendingIcon = R.id.pending_icon;
    /**
     * Pairs like productImage and productImageViewId, or productName and productNameViewId, are
     * two distinct ids; a view carries only the one its layout gives it, so swapping them makes a
     * lookup miss.
     */
    public static final int productImage = R.id.product_image;
    public static final int productImageViewId = R.id.product_image_view_id;
    public static final int productName = R.id.product_name;
    public static final int productNameViewId = R.id.product_name_view_id;
    public static final int productPrice = R.id.product_price;
    public static final int productPriceViewId = R.id.product_price_view_id;
    public static final int productQuantity = R.id.product_quantity;
    public static final int productQuantityViewId = R.id.product_quantity_view_id;
    public static final int productReplacementViewId = R.id.product_replacement_view_id;
    public static final int productUnit = R.id.product_unit;
    public static final int productUnitViewId = R.id.product_unit_view_id;
    public static final int profilePic = R.id.profile_pic;
    public static final int profpicImage = R.id.profpic_image;
    public static final int progressBar = R.id.progress_bar;
    public static final int quoteHeader = R.id.quote_header;
    public static final int quoteImageId = R.id.quote_image_id;
    public static final int quoteLayout = R.id.quote_layout;
    public static final int quoteProductImageId = R.id.quote_product_image_id;
    public static final int quoteTextViewId = R.id.quote_text_view_id;
    public static final int quoteViewId = R.id.quote_view_id;
    public static final int quotedContainerId = R.id.quoted_container_id;
    public static final int quotedImage = R.id.quoted_image;
    public static final int quotedText = R.id.quoted_text;
    public static final int quotedUserName = R.id.quoted_user_name;
    public static final int removedIcon = R.id.removed_icon;
    public static final int replacementOption = R.id.replacement_option;
    public static final int replyText = R.id.reply_text;
    /**
     * secondStatus and secondStatusB are separate ids, as are firstStatus and thirdStatus, and
     * each resolves only the view declared with it.
     */
    public static final int secondStatus = R.id.second_status;
    public static final int secondStatusB = R.id.second_status_b;
    public static final int senderNameViewId = R.id.sender_name_view_id;
    public static final int sentIcon = R.id.sent_icon;
    public static final int subtitle = R.id.subtitle;
    public static final int subtitleText = R.id.subtitle_text;
    public static final int templateListId = R.id.template_list_id;
    public static final int templateMessageTextViewId = R.id.template_message_text_view_id;
    public static final int text = R.id.text;
    public static final int thirdStatus = R.id.third_status;
    /**
     * title is this module's R.id.title, which is distinct from the platform's android.R.id.title.
     */
    public static final int title = R.id.title;
    public static final int titleText = R.id.title_text;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarSubtitle = R.id.toolbar_subtitle;
    public static final int toolbarTitle = R.id.toolbar_title;
    public static final int translatedText = R.id.translated_text;
    public static final int translationDivider = R.id.translation_divider;
    /**
     * translationDivider and translationDividerViewId, like the label and text pairs around them,
     * are distinct ids, so a lookup must use the one that its layout declares.
     */
    public static final int translationDividerViewId = R.id.translation_divider_view_id;
    public static final int translationLabel = R.id.translation_label;
    public static final int translationLabelViewId = R.id.translation_label_view_id;
    public static final int translationTextViewId = R.id.translation_text_view_id;
    /**
     * userName and userNameViewId likewise differ, and authorName and senderNameViewId are further
     * ids of their own.
     */
    public static final int userName = R.id.user_name;
    public static final int userNameViewId = R.id.user_name_view_id;

    /**
     * The private constructor leaves only static access to the ids.
     */
    private ChatViewIds() {
    }
}
