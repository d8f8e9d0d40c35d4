// Stand-in for the chat kit's message list view (com.stfalcon.chatkit.messages.MessagesList; the kit is not
// served): a RecyclerView that shows the adapter's items newest at the bottom and asks the adapter for older
// messages when the user scrolls near the oldest one.
package com.stfalcon.chatkit.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MessagesList extends RecyclerView {
    /** How many rows before the oldest one the next page is asked for. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    public MessagesList(Context context) {
        super(context);
    }

    public MessagesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(MessagesListAdapter<?> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        setLayoutManager(layoutManager);
        adapter.setLayoutManager(layoutManager);
        addOnScrollListener(new LoadMoreListener(layoutManager, adapter));
        super.setAdapter(adapter);
    }

    private static final class LoadMoreListener extends RecyclerView.OnScrollListener {
        private final LinearLayoutManager layoutManager;
        private final MessagesListAdapter<?> adapter;
        private int page;
        private int previousTotal;
        private boolean loading;

        LoadMoreListener(LinearLayoutManager layoutManager, MessagesListAdapter<?> adapter) {
            this.layoutManager = layoutManager;
            this.adapter = adapter;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
            int total = layoutManager.getItemCount();
            if (total < previousTotal) {
                page = 0;
                previousTotal = total;
                loading = false;
            }
            if (loading && total > previousTotal) {
                loading = false;
                previousTotal = total;
            }
            if (!loading && layoutManager.findLastVisibleItemPosition() + LOAD_MORE_THRESHOLD > total) {
                page++;
                loading = true;
                adapter.onLoadMore(page, total);
            }
        }
    }
}
