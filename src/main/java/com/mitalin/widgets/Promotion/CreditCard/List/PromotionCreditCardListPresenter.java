package com.mitalin.widgets.Promotion.CreditCard.List;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.abstracts.MvpPresenter;
import com.mitalin.abstracts.MvpView;
import com.mitalin.base.ItemBinder;

/**
 * Owns the adapter and layout manager for the credit card promotion list, creating each lazily on
 * first request and reusing it afterwards. The item count is read from the
 * PromotionCreditCardListModel interactor. The presenter has no router, since createRouter returns
 * null. Item selection is forwarded to the adapter only once the adapter exists.
 */
public class PromotionCreditCardListPresenter extends BasePresenter<PromotionCreditCardListModel, BaseRouter, MvpView> implements MvpPresenter {
    private PromotionCreditCardListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;

    public PromotionCreditCardListPresenter(Context context) {
        super(context);
    }

    public PromotionCreditCardListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new PromotionCreditCardListAdapter(getContext());
        }
        return adapter;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        if (layoutManager == null) {
            // The grid has two columns, vertical orientation and no reverse layout. Overriding
            // canScrollVertically to return false means the grid never scrolls vertically by
            // itself.
            layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
        }
        return layoutManager;
    }

    @Override
    protected PromotionCreditCardListModel createInteractor() {
        return new PromotionCreditCardListModel();
    }

    @Override
    protected BaseRouter createRouter(Context context) {
        return null;
    }

    /**
     * This comes from the interactor, which returns 0 while loading, so it can differ from the
     * adapter's own count.
     */
    public int getItemCount() {
        return getInteractor().getCount();
    }

    public void setItemSelectionListener(ItemBinder.OnItemClickListener onItemSelectionListener) {
        // If getAdapter has not run yet, the listener is dropped, not stored for later.
        if (adapter == null) {
            return;
        }
        adapter.setItemClickListener(onItemSelectionListener);
    }
}
