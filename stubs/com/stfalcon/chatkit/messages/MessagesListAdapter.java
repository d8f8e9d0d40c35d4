// Stand-in for the chat kit's message list adapter (com.stfalcon.chatkit.messages.MessagesListAdapter;
// the kit is not served). items holds the rows newest first: each message, and a date header (a Date) after the
// oldest message of each day. Rows are created and typed by the holders setup (MessageHolders), bound with the image loader,
// and wired to the app's listeners: a tap on a row, a tap on a view of a row (by id), a long press on a row (the
// quote gesture) and the list's request for older messages.
package com.stfalcon.chatkit.messages;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.ViewHolder;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class MessagesListAdapter<MESSAGE extends IMessage> extends RecyclerView.Adapter<ViewHolder> {
    protected List<Wrapper> items = new ArrayList<>();

    private final String senderId;
    private final MessageHolders holders;
    private final ImageLoader imageLoader;
    private RecyclerView.LayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private OnMessageClickListener<MESSAGE> messageClickListener;
    private OnQuoteSwipeListener<MESSAGE> quoteSwipeListener;
    private final SparseArray<OnMessageViewClickListener<MESSAGE>> viewClickListeners = new SparseArray<>();

    public MessagesListAdapter(String senderId, MessageHolders holders, ImageLoader imageLoader) {
        this.senderId = senderId;
        this.holders = holders;
        this.imageLoader = imageLoader;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return holders.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position).item;

        if (item instanceof IMessage) {
            MESSAGE message = (MESSAGE) item;

            if (holder instanceof MessageHolders.BaseMessageViewHolder) ((MessageHolders.BaseMessageViewHolder) holder).imageLoader = imageLoader;

            holder.itemView.setOnClickListener(view -> {
                if (messageClickListener != null) messageClickListener.onMessageClick(message);
            });
            holder.itemView.setOnLongClickListener(view -> {
                if (quoteSwipeListener == null) return false;
                quoteSwipeListener.onQuoteSwipe(message);
                return true;
            });
            for (int i = 0; i < viewClickListeners.size(); i++) {
                OnMessageViewClickListener<MESSAGE> listener = viewClickListeners.valueAt(i);
                View view = holder.itemView.findViewById(viewClickListeners.keyAt(i));
                if (view != null) view.setOnClickListener(clicked -> listener.onMessageViewClick(clicked, message));
            }
        }
        holder.onBind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return holders.getViewType(items.get(position).item, senderId);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /** Adds older messages after the ones shown; the list is newest first unless reverse is set. */
    public void addMessages(List<MESSAGE> messages, boolean reverse) {
        if (messages.isEmpty()) return;

        List<MESSAGE> ordered = new ArrayList<>(messages);
        if (reverse) Collections.reverse(ordered);

        int last = items.size() - 1;
        // The header of the oldest day shown moves below older messages of that same day.
        if (last >= 0 && items.get(last).item instanceof Date
                && sameDay((Date) items.get(last).item, ordered.get(0).getCreatedAt())) {
            items.remove(last);
            notifyItemRemoved(last);
        }

        int oldSize = items.size();
        for (int i = 0; i < ordered.size(); i++) {
            MESSAGE message = ordered.get(i);
            items.add(new Wrapper(message));
            if (i == ordered.size() - 1 || !sameDay(message.getCreatedAt(), ordered.get(i + 1).getCreatedAt())) {
                items.add(new Wrapper(message.getCreatedAt()));
            }
        }
        notifyItemRangeInserted(oldSize, items.size() - oldSize);
    }

    /** Adds a new message at the bottom, under a new date header on its first message of a day. */
    public void addMessage(MESSAGE message, boolean scroll) {
        boolean newDay = items.isEmpty() || !(items.get(0).item instanceof IMessage)
                || !sameDay(((IMessage) items.get(0).item).getCreatedAt(), message.getCreatedAt());

        if (newDay) items.add(0, new Wrapper(message.getCreatedAt()));
        items.add(0, new Wrapper(message));
        notifyItemRangeInserted(0, newDay ? 2 : 1);

        if (scroll && layoutManager != null) layoutManager.scrollToPosition(0);
    }

    /** Rebinds the row of a message already shown (found by equals); false when it is not shown. */
    public boolean updateMessage(MESSAGE message) {
        for (int i = 0; i < items.size(); i++) {
            if (message.equals(items.get(i).item)) {
                items.get(i).item = message;
                notifyItemChanged(i);
                return true;
            }
        }
        return false;
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setMessageClickListener(OnMessageClickListener<MESSAGE> listener) {
        this.messageClickListener = listener;
    }

    public void setViewClickListener(int viewId, OnMessageViewClickListener<MESSAGE> listener) {
        viewClickListeners.put(viewId, listener);
    }

    public void setQuoteSwipeListener(OnQuoteSwipeListener<MESSAGE> listener) {
        this.quoteSwipeListener = listener;
    }

    void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    void onLoadMore(int page, int totalItemsCount) {
        if (loadMoreListener != null) loadMoreListener.onLoadMore(page, totalItemsCount);
    }

    private static boolean sameDay(Date first, Date second) {
        if (first == null || second == null) return false;
        Calendar one = Calendar.getInstance();
        one.setTime(first);
        Calendar two = Calendar.getInstance();
        two.setTime(second);
        return one.get(Calendar.YEAR) == two.get(Calendar.YEAR)
                && one.get(Calendar.DAY_OF_YEAR) == two.get(Calendar.DAY_OF_YEAR);
    }

    /** One row: a message or a Date (a header). */
    public static class Wrapper {
        public Object item;

        Wrapper(Object item) {
            this.item = item;
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int page, int totalItemsCount);
    }

    public interface OnMessageClickListener<MESSAGE> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageViewClickListener<MESSAGE> {
        void onMessageViewClick(View view, MESSAGE message);
    }

    public interface OnQuoteSwipeListener<MESSAGE> {
        void onQuoteSwipe(MESSAGE message);
    }
}
