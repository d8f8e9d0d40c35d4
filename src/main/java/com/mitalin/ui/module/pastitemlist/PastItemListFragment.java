/*
 * Three view models share this fragment's event channel, and every call passes stockLocationId. On
 * creation the fragment subscribes to order changes for the store, fetches the current order and
 * asks for the first page of past items. After that, events from PastItemListComponent drive the
 * work: load-more asks for the next page, a counter change updates the order and is tracked when
 * the count rises, and an age-restricted item opens the age verification dialog unless one is
 * already showing.
 */
package com.mitalin.ui.module.pastitemlist;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitalin.android.R;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.product.pastitem.PastItemListComponent;
import com.mitalin.ui.event.userinteractionevent.IntentLoadMore;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAgeRestriction;
import com.mitalin.ui.event.userinteractionevent.IntentUpdateProduct;
import com.mitalin.ui.module.BaseFragment;
import com.mitalin.ui.viewmodel.OrderViewModel;
import com.mitalin.ui.viewmodel.UpdateOrderMultipleItemViewModel;

/**
 * The past items tab of the reorder screen: the products bought before in the store, page by page,
 * each with a cart counter that adds it to or removes it from the current order.
 */
public class PastItemListFragment extends BaseFragment {

  /**
   * PastItemListFragment_ExtrasBinding fills this from the arguments, and it stays 0 when the
   * argument is absent.
   */
  long stockLocationId;

  @VisibleForTesting PastItemListViewModel pastItemListViewModel;
  @VisibleForTesting OrderViewModel orderViewModel;
  UpdateOrderMultipleItemViewModel updateOrderMultipleItemViewModel;

  @Override protected int getLayoutResId() {
    return R.layout.fragment_past_item_list;
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    pastItemListViewModel = wrapper.getViewModelProvider().get(PastItemListViewModel.class);
    orderViewModel = wrapper.getViewModelProvider().get(OrderViewModel.class);
    updateOrderMultipleItemViewModel = wrapper.getViewModelProvider().get(UpdateOrderMultipleItemViewModel.class);
  }

  @Override protected void onInitiateComponent(@NonNull View view) {
    ComponentProviders.of(this).add(PastItemListComponent.class, view.findViewById(R.id.component_past_item));
  }

  @Override public void onDidCreate() {
    super.onDidCreate();
    orderViewModel.subscribeOrderSet(getEventObservable(), stockLocationId);
    orderViewModel.getCurrentOrder(getEventObservable(), stockLocationId);
    pastItemListViewModel.getPastItems(getEventObservable(), stockLocationId);
  }

  /**
   * The view model keeps its own page counter, so this is the same call as in onDidCreate but
   * fetches the next page.
   */
  @Subscribe(PastItemListComponent.class)
  public void onLoadMore(IntentLoadMore intentLoadMore) {
    pastItemListViewModel.getPastItems(getEventObservable(), stockLocationId);
  }

  @Subscribe(PastItemListComponent.class)
  public void intentUpdateProduct(IntentUpdateProduct intentUpdateProduct) {
    updateOrderMultipleItemViewModel.updateMultipleItem(getEventObservable(), intentUpdateProduct, stockLocationId, null);
    // Tracked only when the count rises. For example, going from 2 to 3 items is reported as a
    // recommendation add, while 3 to 2 or an unchanged count is not.
    if (intentUpdateProduct.getPrevTotalItems() < intentUpdateProduct.getTotalItems()) {
      SegmentTracker.trackRecommendationAdd(intentUpdateProduct, "past items");
    }
  }

  @Subscribe(PastItemListComponent.class)
  public void intentOpenAgeRestriction(IntentOpenAgeRestriction intentOpenAgeRestriction) {
    // Checking for the tag first stops repeated taps from stacking several age verification
    // dialogs.
    if (getChildFragmentManager().findFragmentByTag(AgeVerificationDialogFragment.TAG) == null) {
      AgeVerificationDialogFragment.newInstance().show(getChildFragmentManager(), AgeVerificationDialogFragment.TAG);
    }
  }
}
