/*
 * Binds an outgoing message that quotes another text message: the sender's own text and a status
 * icon on the outer bubble, with the quoted author's name and the quoted text inside a container.
 * The constructor looks up every view once, and onBind fills them from the message and its quoted
 * message on each bind. A missing quoted message or quoted user makes onBind throw a
 * NullPointerException.
 */
package com.mitalin.happychat.quote.holder2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.model.QuotedMessage;

public class TextQuoteHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {
  private AppCompatTextView userNameView;
  private AppCompatTextView textView;
  private AppCompatTextView bodyTextView;
  private AppCompatImageView firstStatusIcon;
  private AppCompatImageView secondStatusIcon;
  private AppCompatImageView thirdStatusIcon;
  private ConstraintLayout container;
  private QuotedMessage quotedMessage;

  public TextQuoteHolder(View itemView) {
    super(itemView);

    this.textView = (AppCompatTextView) itemView.findViewById(ChatViewIds.text);
    this.firstStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.firstStatus);
    this.secondStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.secondStatus);
    this.thirdStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.thirdStatus);
    // The name and body views are looked up inside this container rather than in the whole item,
    // which keeps them apart from the outer bubble's own text view.
    this.container = (ConstraintLayout) itemView.findViewById(ChatViewIds.container);
    this.bodyTextView = (AppCompatTextView) container.findViewById(ChatViewIds.bodyText);
    this.userNameView = (AppCompatTextView) container.findViewById(ChatViewIds.userName);
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    // Stored in a field, but it is only read later in this same call, and each bind replaces it.
    this.quotedMessage = message.getQuotedMessage();

    this.textView.setText(message.getText());

    // The order decides the icon when several flags hold: pending wins over a server id, and a
    // server id wins over removal. Each branch writes all three visibilities, so a recycled holder
    // never keeps a stale icon.
    if (message.isPending()) {
      this.firstStatusIcon.setVisibility(View.VISIBLE);
      this.secondStatusIcon.setVisibility(View.GONE);
      this.thirdStatusIcon.setVisibility(View.GONE);
    } else if (message.hasServerId()) {
      this.firstStatusIcon.setVisibility(View.GONE);
      this.secondStatusIcon.setVisibility(View.VISIBLE);
      this.thirdStatusIcon.setVisibility(View.GONE);
    } else if (message.isRemoved()) {
      this.firstStatusIcon.setVisibility(View.GONE);
      this.secondStatusIcon.setVisibility(View.GONE);
      this.thirdStatusIcon.setVisibility(View.VISIBLE);
    } else {
      this.firstStatusIcon.setVisibility(View.GONE);
      this.secondStatusIcon.setVisibility(View.GONE);
      this.thirdStatusIcon.setVisibility(View.GONE);
    }

    this.userNameView.setText(this.quotedMessage.getUser().getName());
    // The quoted message's own text fills the body, while the text set earlier is the new reply.
    this.bodyTextView.setText(this.quotedMessage.getText());
  }
}
