package com.mitalin.happychat.message;

import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitalin.happychat.ChatViewIds;

import java.util.Date;

public class DateHeaderViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.DefaultDateHeaderViewHolder {

   AppCompatTextView dateText;

   public DateHeaderViewHolder(View itemView) {
      super(itemView);
      itemView.setTag("chat_date_header_tag");
      dateText = itemView.findViewById(ChatViewIds.messageTextViewId);
   }

   @Override
   public void onBind(Date date) {
      // super.onBind runs first, and the text set below then replaces whatever it set.
      super.onBind(date);
      String dateString = null;
      // If dateHeadersFormatter is null or yields null, the default formatting below is used.
      if (dateHeadersFormatter != null) {
         dateString = dateHeadersFormatter.format(date);
      }
      // No custom formatter result: use the default date format
      if (dateString == null) {
         dateString = com.stfalcon.chatkit.utils.DateFormatter.format(date, dateFormat);
      }
      dateText.setText(dateString);
      // The size is fixed at 14sp on every bind, overriding any size set earlier.
      dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
   }
}
