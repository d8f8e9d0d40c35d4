/*
 * Renders packagings in a horizontal RecyclerView behind a header row and toggles a plastic bag
 * notice. The adapter is built lazily on the first getAdapter call, which also creates the layout
 * manager, registers both row layouts and inserts the header, so scrollToDefault works only after
 * a load has happened.
 */
package com.mitalin.ui.component.packaging;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.component.SimpleAdapter;

import java.util.List;

public class PackagingUiView extends BaseUiView {

    @BindView(R.id.ui_view_packaging_list)
    RecyclerView packagingList;
    @BindView(R.id.ui_view_packaging_plasticbag_info)
    TextView plasticBagInfo;

    @VisibleForTesting
    public SimpleAdapter adapter;
    RecyclerView.LayoutManager manager;

    public PackagingUiView(@NonNull View containerView, @NonNull EventObservable component) {
        super(containerView, component);
    }

    public SimpleAdapter createAdapter() {
        return new SimpleAdapter(eventObservable);
    }

    @VisibleForTesting
    public SimpleAdapter getAdapter() {
        if (adapter == null) {
            adapter = createAdapter();
            setupRecyclerView(adapter);
        }
        return adapter;
    }

    public void loadPackagings(List<Packaging> packagings) {
        // Keep the header item at position 0 and replace everything after it
        getAdapter().removeItem(1, (getAdapter().getItemCount() - 1));
        // New packagings are added from position 1, after the header; on the first load the item
        // count was 1, so the removal above was removeItem(1, 0).
        getAdapter().addItems(R.layout.item_packaging,
                1,
                packagings);
        getAdapter().notifyDataSetChanged();
    }

    public void loadPlasticState(boolean state) {
        // Shows the notice when the response marks the bag as required, and sets it GONE otherwise
        // so it takes no space.
        if (state) plasticBagInfo.setVisibility(View.VISIBLE);
        else plasticBagInfo.setVisibility(View.GONE);
    }

    public void scrollToDefault(final int scrollPosition) {
        manager.scrollToPosition(scrollPosition);
    }

    public void setupRecyclerView(SimpleAdapter adapter) {
        manager = new LinearLayoutManager(getContext(),
                                        LinearLayoutManager.HORIZONTAL,
                                        false);
        packagingList.setLayoutManager(manager);
        packagingList.setItemAnimator(new DefaultItemAnimator());
        packagingList.setAdapter(adapter);
        adapter.addViewHolder(R.layout.item_packaging_gogreen, SimpleAdapter.ViewHolder.class);
        adapter.addViewHolder(R.layout.item_packaging, PackagingViewHolder.class);
        // This getAdapter call returns the adapter being set up, because the field was assigned
        // before setupRecyclerView ran; the header carries an empty string as its data.
        getAdapter().addItem(R.layout.item_packaging_gogreen, "");
    }

}
