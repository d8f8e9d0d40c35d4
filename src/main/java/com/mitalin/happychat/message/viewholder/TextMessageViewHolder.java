/*
 * Incoming image message row that adds the sender name, rounds the image's corners and sets the
 * time text to 10sp on every bind.
 */
package com.mitalin.happychat.message.viewholder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.mitalin.android.R;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatMessage;
import com.stfalcon.chatkit.utils.RoundedImageView;

public class TextMessageViewHolder extends com.stfalcon.chatkit.messages.MessageHolders.IncomingImageMessageViewHolder<ChatMessage> {

   private TextView nameView;

   public TextMessageViewHolder(View itemView) {
      super(itemView);
      nameView = itemView.findViewById(ChatViewIds.userNameViewId);
      // The instanceof test already fails for null; the first corner argument is 0 and the other
      // three use the bubble radius resource.
      if (image != null && image instanceof RoundedImageView) {
         RoundedImageView roundedImageView = (RoundedImageView) image;
         roundedImageView.setCorners(0, R.dimen.message_bubble_corners_radius, R.dimen.message_bubble_corners_radius, R.dimen.message_bubble_corners_radius);
      }
   }

   @Override
   public void onBind(ChatMessage message) {
      super.onBind(message);

      nameView.setText(message.getSender().getName());
      time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
   }
}
