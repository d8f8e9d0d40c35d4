/*
 * Binds an outgoing chat message that quotes a product: the sender's own text and a
 * delivery-status icon on the outer bubble, plus the quoted author's name, the product description
 * and a rounded product image inside the quote container. The constructor looks up every view
 * once, and onBind fills them each time the list reuses the holder for another message. onBind
 * assumes the message carries a quoted message with both a user and a product; if either is
 * absent, the getter chains throw a NullPointerException.
 */
package com.mitalin.happychat.quote.holder2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ImageLoader;
import com.mitalin.happychat.model.QuotedMessage;
import com.mitalin.happychat.model.SNDProduct;

public class ProductQuoteHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {
  private AppCompatTextView textView;
  private AppCompatImageView firstStatusIcon;
  private AppCompatImageView secondStatusIcon;
  private AppCompatImageView thirdStatusIcon;
  private QuotedMessage quotedMessage;
  private ConstraintLayout container;
  private AppCompatTextView productDescriptionView;
  private AppCompatTextView userNameView;
  private AppCompatImageView productImageView;

  public ProductQuoteHolder(View itemView) {
    super(itemView);

    this.textView = (AppCompatTextView) itemView.findViewById(ChatViewIds.text);
    this.firstStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.firstStatus);
    this.secondStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.secondStatusB);
    this.thirdStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.thirdStatus);
    // The quote views are searched only inside this container, so the outer bubble and the quote
    // block can use the same id names without one lookup finding the other's view.
    this.container = (ConstraintLayout) itemView.findViewById(ChatViewIds.container);
    this.productDescriptionView = (AppCompatTextView) container.findViewById(ChatViewIds.bodyText);
    this.userNameView = (AppCompatTextView) container.findViewById(ChatViewIds.userName);
    this.productImageView = (AppCompatImageView) container.findViewById(ChatViewIds.image);
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    // Kept in a field, but nothing outside onBind reads it; it is overwritten on every bind.
    this.quotedMessage = message.getQuotedMessage();

    this.textView.setText(message.getText());

    // The checks run in a fixed order, so a message that is pending and also has a server id shows
    // only the first icon, and the removed icon appears only when neither earlier test holds.
    // Every branch sets all three icons so that a reused holder keeps no icon from the message it
    // showed before.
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

    SNDProduct sndProduct = quotedMessage.getSndProduct();

    userNameView.setText(quotedMessage.getUser().getName());
    productDescriptionView.setText(sndProduct.getDisplayProductDescription());
    // The theme's placeholder drawable is passed along so the image view has something to show in
    // place of the product picture, for example while it loads.
    ImageLoader.loadRounded(productImageView, quotedMessage.getSndProduct().imageUrl,
      ChatHelper.getThemeDrawable(itemView.getContext(), ChatResIds.placeholder));
  }
}
