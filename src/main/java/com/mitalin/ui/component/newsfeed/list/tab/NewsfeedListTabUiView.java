/*
 * Renders the tab strip as a horizontal RecyclerView backed by a SimpleAdapter. The first
 * loadNewsfeedListTab call creates the adapter through onAdapterCreated, which also sets the
 * layout manager and spacing decoration and registers NewsfeedListTabViewHolder for
 * item_newsfeed_list_tab; later calls reuse that adapter. Each load clears the adapter, adds every
 * tab again together with a SelectedTabPayload holding the selected name and index, and refreshes
 * the whole list.
 */
package com.mitalin.ui.component.newsfeed.list.tab;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.android.R;
import com.mitalin.binding.TabRecyclerBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.NewsfeedTabPayload;
import com.mitalin.model.payload.SelectedTabPayload;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.ui.custom.itemdecoration.SpacingItemDecoration;
import com.mitalin.util.NullSafeUtils;

import java.util.List;

public class NewsfeedListTabUiView extends BaseUiViewBinding<TabRecyclerBinding> {

    /**
     * Null until onAdapterCreated first runs. Keeping it means setup runs once, so the
     * RecyclerView never gets a second spacing decoration.
     */
    private SimpleAdapter adapter;


    public NewsfeedListTabUiView(@NonNull View root, @NonNull EventObservable eventObservable) {
        super(root, eventObservable);
    }

    @Override
    protected TabRecyclerBinding getViewBinding(View view) {
        return TabRecyclerBinding.bind(view);
    }

    /**
     * Replaces all items instead of diffing them, so every visible tab rebinds and applies its
     * selected or unselected style again.
     */
    private void updateTabs(List<NewsfeedTabPayload> newsfeedTabPayloadList, String selectedTab,int selectedTabPosition, SimpleAdapter adapter){
        adapter.removeAll();
        adapter.addItems(R.layout.item_newsfeed_list_tab, newsfeedTabPayloadList,new SelectedTabPayload(selectedTab,selectedTabPosition));
        adapter.notifyDataSetChanged();
        // Index 0 is skipped, as at start, so the strip keeps its scroll offset. Choosing index 3
        // would smoothly scroll that tab into view.
        if (selectedTabPosition > 0){
            NullSafeUtils.consumeIfPresent(viewBinding.tabRecyclerView, recyclerView ->
                    recyclerView.smoothScrollToPosition(selectedTabPosition));
        }
    }

    private void configureRecyclerView(LinearLayoutManager linearLayoutManager, SimpleAdapter adapter, RecyclerView recyclerView){
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Spacing comes from dimension resources, and the last argument is 0.
        recyclerView.addItemDecoration(new SpacingItemDecoration(bindDimens(R.dimen.x_small),
                bindDimens(R.dimen.xxx_micro), bindDimens(R.dimen.x_small),
                bindDimens(R.dimen.x_micro), bindDimens(R.dimen.xxx_micro), 0));
    }

    private void configureAdapter(SimpleAdapter simpleAdapter){
        LinearLayoutManager linearLayoutManager = new
                LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        NullSafeUtils.consumeIfPresent(viewBinding.tabRecyclerView, recyclerView -> configureRecyclerView(linearLayoutManager, simpleAdapter, recyclerView));
        // Links this layout id to the holder class so that addItems with the same id in updateTabs
        // can create NewsfeedListTabViewHolder instances.
        simpleAdapter.addViewHolder(R.layout.item_newsfeed_list_tab, NewsfeedListTabViewHolder.class);
    }

    public SimpleAdapter createAdapter() {
        // Uses the component class as the event tag, matching the @Subscribe on
        // NewsfeedListTabComponent, so tab clicks reach subscribeNewsfeedTabSelected.
        return new SimpleAdapter(eventObservable, NewsfeedListTabComponent.class);
    }

    void setupRecyclerView(SimpleAdapter adapter){
        NullSafeUtils.consumeIfPresent(adapter, this::configureAdapter);
    }

    void loadNewsfeedListTab(List<NewsfeedTabPayload> newsfeedTabPayloadList,String selectedTab, int selectedTabPosition){
        NullSafeUtils.consumeIfPresent(onAdapterCreated(), simpleAdapter ->
                updateTabs(newsfeedTabPayloadList, selectedTab,selectedTabPosition,simpleAdapter));
    }

    public SimpleAdapter onAdapterCreated(){
        // The new instance is stored and configured once. Every later call returns the stored
        // adapter without setting it up again.
        if (adapter == null) {
            SimpleAdapter adapter = createAdapter();
            this.adapter = adapter;
            setupRecyclerView(adapter);
        }
        return adapter;
    }
}
