/*
 * Binds an incoming chat row that replies to a quoted text message. It shows the channel name, the
 * reply, and the quoted user's name and text inside the quote container. When the message has a
 * translation, its HTML is rendered below a divider with a label, and the reply switches to a
 * translated text colour; otherwise those views are hidden. Views are found once in the
 * constructor, and onBind overwrites them on every call for the recycled row.
 */
package com.mitalin.happychat.quote.holder;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.model.QuotedMessage;

public class QuoteTextHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {

  private AppCompatTextView nameText;
  private AppCompatTextView messageText;
  private AppCompatTextView htmlText;
  private View container;
  private ConstraintLayout layout;
  private AppCompatTextView quotedText;
  private AppCompatTextView userName;
  private AppCompatTextView statusText;

  /**
   * Holds the quoted message of the most recent bind; each onBind replaces it.
   */
  private QuotedMessage quotedMessage;

  public QuoteTextHolder(View itemView) {
    super(itemView);
    nameText = itemView.findViewById(ChatViewIds.authorName);
    messageText = itemView.findViewById(ChatViewIds.replyText);
    container = itemView.findViewById(ChatViewIds.translationDivider);
    htmlText = itemView.findViewById(ChatViewIds.translatedText);
    layout = itemView.findViewById(ChatViewIds.quoteLayout);
    quotedText = layout.findViewById(ChatViewIds.quotedText);
    userName = layout.findViewById(ChatViewIds.quotedUserName);
    statusText = itemView.findViewById(ChatViewIds.translationLabel);
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    quotedMessage = message.getQuotedMessage();

    nameText.setText(message.getChannel().getName());
    messageText.setText(message.getText());

    // The quoted message and its user must be non-null, as neither is checked before use.
    userName.setText(quotedMessage.getUser().getName());
    quotedText.setText(quotedMessage.getText());

    String html = message.getTranslation();

    // Null and empty translations both take the hidden branch. Each branch sets the same three
    // views, so a rebound row reflects only the current message.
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
