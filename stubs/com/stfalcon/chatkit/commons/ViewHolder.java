// Stand-in for the chat kit's list row holder (com.stfalcon.chatkit.commons.ViewHolder; the kit is not served):
// a RecyclerView holder that shows one item of the message list through onBind.
package com.stfalcon.chatkit.commons;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewHolder<DATA> extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(DATA data);
}
