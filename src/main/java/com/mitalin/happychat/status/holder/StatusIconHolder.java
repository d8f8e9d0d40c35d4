/*
 * Binds an outgoing image message row, adding the pendingIcon, sentIcon and removedIcon views on
 * top of the base image holder. The constructor rounds the inherited image view when it is a
 * RoundedImageView. Each bind shrinks the time text and then picks which icon to show.
 */
package com.mitalin.happychat.status.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.mitalin.android.R;
import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatMessage;
import com.stfalcon.chatkit.utils.RoundedImageView;

public class StatusIconHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingImageMessageViewHolder<ChatMessage> {

  private ImageView primaryIcon;
  private ImageView secondaryIcon;
  private ImageView tertiaryIcon;

  public StatusIconHolder(View itemView) {
    super(itemView);
    primaryIcon = itemView.findViewById(ChatViewIds.pendingIcon);
    secondaryIcon = itemView.findViewById(ChatViewIds.sentIcon);
    tertiaryIcon = itemView.findViewById(ChatViewIds.removedIcon);

    // Three corners get the message_bubble_corners_radius dimen and one gets 0, so the corners are
    // not all treated the same.
    if (this.image != null && this.image instanceof RoundedImageView) {
      ((RoundedImageView)this.image).setCorners(R.dimen.message_bubble_corners_radius, 0, R.dimen.message_bubble_corners_radius, R.dimen.message_bubble_corners_radius);
    }
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    // This is set after super.onBind on every bind, so the 10sp size overrides the layout's time
    // size for every row.
    time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

    // This follows the same precedence as the other status holders: pending first, then server id,
    // then removed. A message matching none of them hides all three icons.
    if (message.isPending()) {
      primaryIcon.setVisibility(View.VISIBLE);
      secondaryIcon.setVisibility(View.GONE);
      tertiaryIcon.setVisibility(View.GONE);
    } else if (message.hasServerId()) {
      primaryIcon.setVisibility(View.GONE);
      secondaryIcon.setVisibility(View.VISIBLE);
      tertiaryIcon.setVisibility(View.GONE);
    } else if (message.isRemoved()) {
      primaryIcon.setVisibility(View.GONE);
      secondaryIcon.setVisibility(View.GONE);
      tertiaryIcon.setVisibility(View.VISIBLE);
    } else {
      primaryIcon.setVisibility(View.GONE);
      secondaryIcon.setVisibility(View.GONE);
      tertiaryIcon.setVisibility(View.GONE);
    }

  }
}
