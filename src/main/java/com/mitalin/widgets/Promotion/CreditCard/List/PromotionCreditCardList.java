/*
 * Provides a two-column grid of credit card promotions, backed by a
 * PromotionCreditCardListPresenter. When the layout is inflated, the adapter and layout manager
 * come from the presenter and the item decoration spaces the cells. Item selection and the item
 * count are delegated to the presenter. The gap width, listCcPromotionGap, is injected by the
 * generated binding before inflateLayout uses it.
 */
package com.mitalin.widgets.Promotion.CreditCard.List;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.mitalin.abstracts.MvpView;
import com.mitalin.base.BasePresenterView;
import com.mitalin.base.ItemBinder;
import com.instabug.all.R;

public class PromotionCreditCardList extends BasePresenterView<PromotionCreditCardListPresenter> implements MvpView {
    @BindView(R.id.container) View containerView;
    @BindView(com.mitalin.android.R.id.recyclerview_list) RecyclerView listRecyclerView;
    @BindView(com.mitalin.android.R.id.ui_view_container_image_credit_card) View uiViewContainerImageCreditCard;
    @BindDimen(com.mitalin.android.R.dimen.list_cc_promotion_gap) int listCcPromotionGap;

    protected PromotionCreditCardList() {
        super(null);
    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        // The presenter creates its adapter here, on first use. setOnItemSelection only has an
        // effect after this call, because the presenter drops the listener while no adapter
        // exists.
        listRecyclerView.setAdapter(getPresenter().getAdapter());
        listRecyclerView.setLayoutManager(getPresenter().getLayoutManager());
        listRecyclerView.addItemDecoration(getItemDecoration());
    }

    @Override
    protected int getLayoutRes() {
        return com.mitalin.android.R.layout.widget_promotion_credit_card_list;
    }

    @Override
    protected PromotionCreditCardListPresenter createPresenter() {
        return new PromotionCreditCardListPresenter(getContext());
    }

    /**
     * Must be called after inflateLayout. Earlier, the presenter has no adapter and the listener
     * is silently ignored.
     */
    public void setOnItemSelection(ItemBinder.OnItemClickListener onItemSelection) {
        getPresenter().setItemSelectionListener(onItemSelection);
    }

    /**
     * The count comes from the presenter's interactor, not from the adapter.
     */
    public int getCount() {
        return getPresenter().getItemCount();
    }

    @VisibleForTesting
    RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                RecyclerView.Adapter adapter = parent.getAdapter();
                // This assumes the layout manager is a GridLayoutManager, as the presenter's
                // getLayoutManager supplies. Any other type throws ClassCastException.
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                int itemCount = adapter.getItemCount();

                // Left/right gap
                if (childPosition % 2 == 0) {
                    outRect.right = listCcPromotionGap;
                } else {
                    outRect.left = listCcPromotionGap;
                }

                // Top/bottom gap
                if (childPosition < spanCount) {
                    // First row bottom gap
                    outRect.bottom = listCcPromotionGap;
                } else if (childPosition >= itemCount - spanCount && childPosition < itemCount) {
                    // Last row top gap
                    outRect.top = listCcPromotionGap;
                } else {
                    // Middle row top/bottom gap
                    outRect.top = outRect.bottom = listCcPromotionGap;
                }
            }
        };
    }
}
