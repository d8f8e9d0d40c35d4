/*
 * Extends the chatkit list adapter so one item can be flashed and messages can be found by object
 * or by id. setHighlightedPosition stores a position and rebinds that item. onBindViewHolder then
 * sees the match, and after 300 ms, if the holder still shows that position, runs a 300 ms alpha
 * animation. When the animation ends, the position resets to -1, so later rebinds of the item do
 * not flash again.
 */
package com.mitalin.happychat;

import android.os.Handler;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessagesListAdapter;

public class ChatMessageAdapter extends MessagesListAdapter<ChatMessage> {
    /**
     * -1 means no item is highlighted.
     */
    private int highlightedPosition =-1;

    public ChatMessageAdapter(String senderId, MessageHolders holders,  ImageLoader imageLoader) {
        super(senderId, holders, imageLoader);
    }

    private void highlightItem(ViewHolder holder) {
        final Animation scaleAnim = new AlphaAnimation(0f, 0.5f);
        // The position is captured now because highlightedPosition may change before the delayed
        // check runs.
        final int position = highlightedPosition;
        new Handler().postDelayed(() -> {
            // A holder recycled for another row during the delay is left unanimated.
            if (holder.getAdapterPosition() == position) {
                animateHighlight(scaleAnim, holder);
            }
        }, 300);
    }

    private void animateHighlight(Animation animation, ViewHolder holder) {
        animation.setDuration(300);
        holder.itemView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                highlightedPosition = -1;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(highlightedPosition == position) {
            highlightItem(holder);
        }
    }

    public void setHighlightedPosition(int highlightedPosition) {
        this.highlightedPosition = highlightedPosition;
        notifyItemChanged(highlightedPosition);
    }

    public ChatMessage getMessageAt(int position) {
        // The entry at the given position must wrap a ChatMessage; any other entry fails the cast.
        return (ChatMessage) items.get(position).item;
    }

    /**
     * Matching uses equals and returns the first match, or -1 when there is none.
     */
    public int indexOfMessage(ChatMessage message) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if (item instanceof ChatMessage) {
                if (item.equals(message)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Ids are compared by exact content, and the method returns -1 when no message matches.
     */
    public int indexOfMessageId(String id) {
        for(int i = 0; i < items.size(); i++) {
            Object item = items.get(i).item;
            if(item instanceof IMessage) {
                if(((ChatMessage) item).getId().contentEquals(id)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
