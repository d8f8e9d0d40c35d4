/*
 * A list row whose whole item view is clickable: a tap emits the row's bound item, a
 * UserInteractionEvent, under the tag given at construction.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.event.userinteractionevent.UserInteractionEvent;

public class StaticViewHolder
        extends SimpleAdapter.ViewHolder<UserInteractionEvent> {
    public StaticViewHolder(@NonNull View itemView,
                             EventObservable eventObservable,
                             Class eventTag) {
        super(itemView, eventObservable, eventTag);
    }

    /**
     * With no id given, the click binds to the item view root itself.
     */
    @OnClick
    void onItemClicked() {
        eventObservable.emit(eventTag, item);
    }
}
