/*
 * Binds an outgoing text message row. After the base holder has bound the row, it fixes the
 * message text size and shows one of three status icons based on the message's status flags.
 */
package com.mitalin.happychat.status.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import com.mitalin.happychat.ChatViewIds;
import com.mitalin.happychat.ChatMessage;

public class StatusTextHolder extends com.stfalcon.chatkit.messages.MessageHolders.OutcomingTextMessageViewHolder<ChatMessage> {

  private ImageView primaryIcon;
  private ImageView secondaryIcon;
  private ImageView tertiaryIcion;
  private AppCompatTextView labelText;

  public StatusTextHolder(View itemView) {
    super(itemView);
    primaryIcon = itemView.findViewById(ChatViewIds.pendingIcon);
    secondaryIcon = itemView.findViewById(ChatViewIds.sentIcon);
    tertiaryIcion = itemView.findViewById(ChatViewIds.removedIcon);
    labelText = itemView.findViewById(ChatViewIds.messageText);
  }

  @Override
  public void onBind(ChatMessage message) {
    super.onBind(message);

    // This is applied after super.onBind on each bind, so the 14sp size holds for every recycled
    // row regardless of the layout's own size.
    labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);

    // The checks are ordered: pending beats a server id, which beats removed. So a message with a
    // server id that is also flagged removed still shows the sentIcon view, and no match hides all
    // three icons.
    if (message.isPending()) {
      primaryIcon.setVisibility(View.VISIBLE);
      secondaryIcon.setVisibility(View.GONE);
      tertiaryIcion.setVisibility(View.GONE);
    } else if (message.hasServerId()) {
      primaryIcon.setVisibility(View.GONE);
      secondaryIcon.setVisibility(View.VISIBLE);
      tertiaryIcion.setVisibility(View.GONE);
    } else if (message.isRemoved()) {
      primaryIcon.setVisibility(View.GONE);
      secondaryIcon.setVisibility(View.GONE);
      tertiaryIcion.setVisibility(View.VISIBLE);
    } else {
      primaryIcon.setVisibility(View.GONE);
      secondaryIcon.setVisibility(View.GONE);
      tertiaryIcion.setVisibility(View.GONE);
    }
  }
}
