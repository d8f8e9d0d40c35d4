/*
 * Chat list row holder that tags its root view and shows an info-box message's text in the view
 * found under the message text view id.
 */
package com.mitalin.happychat.message;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatMessage;

public class InfoBoxViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.BaseMessageViewHolder<ChatMessage> {

   AppCompatTextView infoText;

   public InfoBoxViewHolder(View itemView) {
      super(itemView);
      itemView.setTag("chat_infobox_tag");
      // The view is looked up once here, so onBind only has to write the text.
      infoText = itemView.findViewById(ChatViewIds.messageTextViewId);
   }

   @Override
   public void onBind(ChatMessage message) {
      infoText.setText(message.getText());
   }
}
