/*
 * Binds an incoming chat row that quotes an image: the channel name and reply text fill text
 * views, the quoted image is loaded rounded with a themed placeholder, and an optional translation
 * block is shown or hidden. Views are looked up once in the constructor and reused by each onBind
 * call. Because the holder is recycled, onBind resets every visibility and colour it touches for
 * whichever message the row now shows.
 */
package com.mitalin.happychat.quote.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.ImageLoader;
import com.mitalin.happychat.model.QuotedMessage;

public class QuoteImageHolder extends com.stfalcon.chatkit.messages.MessageHolders.BaseIncomingMessageViewHolder<ChatMessage> {
  View rootView;
  AppCompatTextView nameText;
  AppCompatTextView messageText;
  AppCompatTextView htmlText;
  AppCompatImageView image;;
  View container;
  AppCompatTextView subText;

  /**
   * Caches the child views by their ChatViewIds, so the layout inflated for this holder must
   * contain each of these ids for onBind to work.
   */
  public QuoteImageHolder(View itemView) {
    super(itemView);
    rootView = itemView;
    nameText = itemView.findViewById(ChatViewIds.authorName);
    AppCompatTextView quoteHeader = itemView.findViewById(ChatViewIds.quoteHeader);
    messageText = itemView.findViewById(ChatViewIds.imageReplyText);
    htmlText = itemView.findViewById(ChatViewIds.translatedText);
    image = itemView.findViewById(ChatViewIds.quotedImage);
    container = itemView.findViewById(ChatViewIds.imageTranslationDivider);
    subText = itemView.findViewById(ChatViewIds.translationLabel);;
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    // The quoted message must be non-null, since its image URL is read without a check.
    QuotedMessage quotedMessage = message.getQuotedMessage();

    nameText.setText(message.getChannel().getName());
    messageText.setText(message.getText());

    ImageLoader.loadRounded(image, quotedMessage.getImageUrl(), ChatHelper.getThemeDrawable(rootView.getContext(), ChatResIds.quoteImagePlaceholder));

    String html = message.getTranslation();

    // TextUtils.isEmpty treats null and an empty string alike. Both branches set the same views
    // and colours, so a reused row never keeps the previous message's translation state.
    if (TextUtils.isEmpty(html)) {
      messageText.setTextColor(ChatHelper.getThemeColor(rootView.getContext(), ChatResIds.messageTextColor));
      container.setVisibility(View.GONE);
      htmlText.setVisibility(View.GONE);
      subText.setVisibility(View.GONE);
    } else {
      container.setVisibility(View.VISIBLE);
      htmlText.setVisibility(View.VISIBLE);
      subText.setVisibility(View.VISIBLE);
      htmlText.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
      messageText.setTextColor(ChatHelper.getThemeColor(rootView.getContext(), ChatResIds.translatedMessageTextColor));
      htmlText.setTextColor(ChatHelper.getThemeColor(rootView.getContext(), ChatResIds.translationTextColor));
      configureLinksBehavior(htmlText);
    }

  }
}
