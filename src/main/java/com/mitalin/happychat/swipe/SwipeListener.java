package com.mitalin.happychat.swipe;

/**
 * Receives the adapter position of a row released after a far enough right swipe.
 */
public interface SwipeListener {
    void onItemSwiped(int adapterPosition);
}
