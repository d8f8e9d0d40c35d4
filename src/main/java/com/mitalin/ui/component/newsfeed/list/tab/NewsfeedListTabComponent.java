/*
 * Drives the horizontal newsfeed tab strip by building a fixed list of six NewsfeedTabPayload
 * entries and handing it to NewsfeedListTabUiView with the tab to highlight and its index. Each
 * entry pairs a tab name with a label from string resources. onStart highlights the first entry at
 * index 0. After that, each IntentOpenNewsfeedTab event under this class's tag looks up the
 * event's name in the list and redraws the strip with that name and index.
 */
package com.mitalin.ui.component.newsfeed.list.tab;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.NewsfeedTabPayload;
import com.mitalin.ui.component.BaseComponentBinding;
import com.mitalin.ui.event.userinteractionevent.IntentOpenNewsfeedTab;

import java.util.ArrayList;
import java.util.List;

public class NewsfeedListTabComponent extends BaseComponentBinding<NewsfeedListTabUiView> {

    /**
     * Index of the last matched tab. It is not reset between events, so a name that matches no
     * entry reuses the previous index, or 0 if nothing has matched yet.
     */
    int selectedTabPosition;

    public NewsfeedListTabComponent(@NonNull View itemView, @NonNull LifecycleOwner owner) {
        super(itemView, owner);
    }

    @Override
    @NonNull public NewsfeedListTabUiView onCreateView(View root, EventObservable eventObservable) {
        return new NewsfeedListTabUiView(root, eventObservable);
    }

    /**
     * Builds a new list on every call. The first argument is the name that events are compared
     * against, and the second is the shown label. The order here fixes the positions, e.g. On Sale
     * is index 2.
     */
    private List<NewsfeedTabPayload> getNewsfeedTabPayloadList(){
        List<NewsfeedTabPayload> newsfeedTabPayloadList = new ArrayList<>();
        newsfeedTabPayloadList.add(new NewsfeedTabPayload("All Deals", getUiView().getContext().getString(R.string.all_deals)));
        newsfeedTabPayloadList.add(new NewsfeedTabPayload("My Vouchers", getUiView().getContext().getString(R.string.tab_my_vouchers)));
        newsfeedTabPayloadList.add(new NewsfeedTabPayload("On Sale", getUiView().getContext().getString(R.string.tab_on_sale)));
        newsfeedTabPayloadList.add(new NewsfeedTabPayload("Bonus Points", getUiView().getContext().getString(R.string.bonus_points)));
        newsfeedTabPayloadList.add(new NewsfeedTabPayload("Payment Deals", getUiView().getContext().getString(R.string.payment_deals)));
        newsfeedTabPayloadList.add(new NewsfeedTabPayload("Announcements", getUiView().getContext().getString(R.string.announcements)));
        return newsfeedTabPayloadList;
    }

    @Override public void onStart() {
        super.onStart();
        // Start shows All Deals highlighted at index 0, and index 0 also means updateTabs does not
        // scroll.
        getUiView().loadNewsfeedListTab(getNewsfeedTabPayloadList(),getNewsfeedTabPayloadList().get(0).getTabName(), 0);
    }

    @Subscribe(NewsfeedListTabComponent.class)
    public void subscribeNewsfeedTabSelected(IntentOpenNewsfeedTab intentOpenNewsfeedTabEvent){
        // Linear, case-sensitive search by name. For example, an event named Payment Deals stops
        // at i = 4.
        for(int i = 0;i<getNewsfeedTabPayloadList().size();i++){
            if(getNewsfeedTabPayloadList().get(i).getTabName().equals(intentOpenNewsfeedTabEvent.getTabName())){
                selectedTabPosition = i;
                break;
            }
        }
        // The event's own name is passed as the selected tab, so highlighting depends on the view
        // holder's equals check against that string.
        getUiView().loadNewsfeedListTab(getNewsfeedTabPayloadList(),intentOpenNewsfeedTabEvent.getTabName(),selectedTabPosition);
    }
}
