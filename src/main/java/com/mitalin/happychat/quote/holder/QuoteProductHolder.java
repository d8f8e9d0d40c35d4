/*
 * Binds an incoming chat row that replies to a quoted product. The channel name and reply text
 * fill the header, and the quoted section shows the quoted message's user name, the product's
 * display description and its image. A translation block appears only when the message carries
 * one. The quoted-section views are found inside the quoteLayout container, and all lookups happen
 * once in the constructor. onBind rewrites every view on each call, as a recycled holder may be
 * rebound to a different message.
 */
package com.mitalin.happychat.quote.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.ImageLoader;
import com.mitalin.happychat.model.QuotedMessage;
import com.mitalin.happychat.model.SNDProduct;

public class QuoteProductHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {

  private AppCompatTextView nameText;
  private AppCompatTextView messageText;
  private AppCompatTextView htmlText;
  private View container;
  private ConstraintLayout productLayout;
  private AppCompatTextView productDescription;
  private AppCompatTextView userName;
  private AppCompatImageView productImage;
  private AppCompatTextView statusText;

  public QuoteProductHolder(View itemView) {
    super(itemView);
    nameText = itemView.findViewById(ChatViewIds.authorName);
    messageText = itemView.findViewById(ChatViewIds.replyText);
    container = itemView.findViewById(ChatViewIds.translationDivider);
    htmlText = itemView.findViewById(ChatViewIds.translatedText);
    // The quoted-section children are searched only within quoteLayout, so these ids resolve to
    // the views inside that container.
    productLayout = itemView.findViewById(ChatViewIds.quoteLayout);
    productDescription = productLayout.findViewById(ChatViewIds.quotedText);
    userName = productLayout.findViewById(ChatViewIds.quotedUserName);
    productImage = productLayout.findViewById(ChatViewIds.quotedImage);
    statusText = itemView.findViewById(ChatViewIds.translationLabel);
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    QuotedMessage quotedMessage = message.getQuotedMessage();

    nameText.setText(message.getChannel().getName());
    messageText.setText(message.getText());

    // The quoted message, its user and its product must all be non-null. The product's image URL
    // is passed straight to ImageLoader along with a themed placeholder.
    SNDProduct product = quotedMessage.getSndProduct();
    userName.setText(quotedMessage.getUser().getName());
    productDescription.setText(product.getDisplayProductDescription());
    ImageLoader.loadRounded(productImage, product.imageUrl, ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.quoteImagePlaceholder));

    String html = message.getTranslation();

    // A null or empty translation hides the divider, translated text and label, and resets the
    // reply colour. Otherwise the HTML is parsed in legacy mode and shown in its own colour, and
    // the reply switches to the translated-message colour.
    if (TextUtils.isEmpty(html)) {
      messageText.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.messageTextColor));
      container.setVisibility(View.GONE);
      htmlText.setVisibility(View.GONE);
      statusText.setVisibility(View.GONE);
    } else {
      container.setVisibility(View.VISIBLE);
      htmlText.setVisibility(View.VISIBLE);
      statusText.setVisibility(View.VISIBLE);
      htmlText.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
      messageText.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.translatedMessageTextColor));
      htmlText.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.translationTextColor));
      configureLinksBehavior(htmlText);
    }
  }
}
