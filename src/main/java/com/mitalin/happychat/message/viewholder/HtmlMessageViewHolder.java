/*
 * Incoming text message row that adds the sender name and an optional translation section below
 * the library's text bubble. onBind first lets the base holder fill the message, then sets text
 * sizes and the name. It picks one of two looks by whether the translation is empty: either the
 * section is hidden and the normal incoming text color is used, or the divider, label and
 * HTML-rendered translation are shown with their own colors.
 */
package com.mitalin.happychat.message.viewholder;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.HtmlCompat;

import com.mitalin.happychat.ChatResIds;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatHelper;
import com.mitalin.happychat.ChatMessage;

public class HtmlMessageViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingTextMessageViewHolder<ChatMessage> {

   private TextView nameView;
   private View dividerView;
   private TextView labelView;
   private TextView descriptionView;
   private AppCompatTextView dateView;

   public HtmlMessageViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(ChatViewIds.userNameViewId);
      dividerView = itemView.findViewById(ChatViewIds.translationDividerViewId);
      labelView = itemView.findViewById(ChatViewIds.translationLabelViewId);
      descriptionView = itemView.findViewById(ChatViewIds.translationTextViewId);
      dateView = itemView.findViewById(ChatViewIds.messageTextViewId);
   }

   @Override
   public void onBind(ChatMessage message) {
      // The base bind runs first, so the sizes, colors and visibilities set below are applied
      // after it and are what the inherited views end up with.
      super.onBind(message);
      dateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
      descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

      nameView.setText(message.getSender().getName());
      // The raw translation is set here; when it is non-empty, it is replaced below by the parsed
      // HTML version.
      descriptionView.setText(message.getTranslation());

      String translation = message.getTranslation();

      // Both branches set every visibility because a recycled row may come from a message in the
      // other state; null and "" both take this branch.
      if (TextUtils.isEmpty(translation)) {
         text.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.chat_incoming_text_color));
         dividerView.setVisibility(View.GONE);
         descriptionView.setVisibility(View.GONE);
         labelView.setVisibility(View.GONE);
      } else {
         dividerView.setVisibility(View.VISIBLE);
         descriptionView.setVisibility(View.VISIBLE);
         labelView.setVisibility(View.VISIBLE);
         descriptionView.setText(HtmlCompat.fromHtml(translation, HtmlCompat.FROM_HTML_MODE_LEGACY));
         text.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.chat_incoming_html_text_color));
         descriptionView.setTextColor(ChatHelper.getThemeColor(itemView.getContext(), ChatResIds.chat_incoming_translation_text_color));
         configureLinksBehavior(descriptionView);
      }
   }
}
