/*
 * Binds an outgoing message that quotes an image: the quoted author's name, the sender's text, a
 * rounded copy of the quoted image and one delivery-status icon. The constructor looks up the
 * views once and keeps the root view. onBind then fills them for each message. The quoted message
 * and its user must be present, or the name lookup throws.
 */
package com.mitalin.happychat.quote.holder2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;
import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ImageLoader;
import com.mitalin.happychat.model.QuotedMessage;

public class QuotedImageHolder extends com.stfalcon.chatkit.messages.MessageHolders.BaseOutcomingMessageViewHolder<ChatMessage> {
  View rootView;
  AppCompatTextView userNameView;
  AppCompatTextView bodyTextView;
  AppCompatImageView imageView;

  AppCompatImageView firstStatusIcon;
  AppCompatImageView secondStatusIcon;
  AppCompatImageView thirdStatusIcon;

  public QuotedImageHolder(View itemView) {
    super(itemView);

    // Kept so onBind can reach a Context for resolving the theme's placeholder drawable.
    this.rootView = itemView;

    userNameView = (AppCompatTextView) itemView.findViewById(ChatViewIds.quotedUserName);
    bodyTextView = (AppCompatTextView) itemView.findViewById(ChatViewIds.text);
    firstStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.firstStatus);
    imageView = (AppCompatImageView) itemView.findViewById(ChatViewIds.image);
    secondStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.secondStatus);
    thirdStatusIcon = (AppCompatImageView) itemView.findViewById(ChatViewIds.thirdStatus);
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    // A message bound here must carry a quoted message; getUser() on a null quote would throw
    // before any view is filled.
    QuotedMessage quotedMessage = message.getQuotedMessage();

    userNameView.setText(quotedMessage.getUser().getName());
    // The base holder type used here is not the text-message holder, so the sender's own text is
    // written into the view directly.
    bodyTextView.setText(message.getText());
    ImageLoader.loadRounded(imageView, quotedMessage.getImageUrl(),
      ChatHelper.getThemeDrawable(rootView.getContext(), ChatResIds.placeholder));

    // Only one status icon is shown, depending on the message state
    if (message.isPending()) {
      firstStatusIcon.setVisibility(View.VISIBLE);
      secondStatusIcon.setVisibility(View.GONE);
      thirdStatusIcon.setVisibility(View.GONE);
    } else if (message.hasServerId()) {
      // A server id ranks below the pending test, so a pending message that already has an id
      // still shows the first icon.
      firstStatusIcon.setVisibility(View.GONE);
      secondStatusIcon.setVisibility(View.VISIBLE);
      thirdStatusIcon.setVisibility(View.GONE);
    } else if (message.isRemoved()) {
      firstStatusIcon.setVisibility(View.GONE);
      secondStatusIcon.setVisibility(View.GONE);
      thirdStatusIcon.setVisibility(View.VISIBLE);
    } else {
      // A message that is neither pending, sent with a server id nor removed shows no icon at all.
      firstStatusIcon.setVisibility(View.GONE);
      secondStatusIcon.setVisibility(View.GONE);
      thirdStatusIcon.setVisibility(View.GONE);
    }
  }
}
