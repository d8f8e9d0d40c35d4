/*
 * Chat list row holder that tags its root view and shows a divider message's text in one text
 * view, which is looked up once when the holder is built.
 */
package com.mitalin.happychat.message;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatMessage;

public class DividerViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.BaseMessageViewHolder<ChatMessage> {

   AppCompatTextView dividerText;

   public DividerViewHolder(View itemView) {
      super(itemView);
      itemView.setTag("chat_divider_tag");
      dividerText = itemView.findViewById(ChatViewIds.dividerTextViewId);
   }

   @Override
   public void onBind(ChatMessage message) {
      // Each bind replaces the text, so a recycled row keeps nothing from its earlier message.
      dividerText.setText(message.getText());
   }
}
