package com.mitalin.ui.module.editorder;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.HelpOtherPayload;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.ui.component.editorder.EditOrderAddRemoveComponent;
import com.mitalin.ui.component.editorder.other.EditOrderHelpOtherComponent;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.event.uistateevent.OrderLoaded;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenAddRemovePage;
import com.mitalin.ui.event.userinteractionevent.IntentOpenEditPage;
import com.mitalin.ui.event.userinteractionevent.OnSubmitItem;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.cart.CartActivityRouter;
import com.mitalin.ui.module.main.MainHomeActivity;
import com.mitalin.ui.module.webview.helpcenter.HelpCenterWebActivityRouter;
import com.mitalin.ui.viewmodel.OrderViewModel;

import java.util.Date;

/**
 * Changes a placed order until its edit time limit: add new items or edit the items (both in the
 * order's cart), or one of the other actions, of which cancellation cancels the order
 * (PUT orders/{n}/cancel) and the rest open the help center.
 */
public class EditOrderAddRemoveActivity extends BaseActivity {

  String orderNumber;

  Date editOrderTimeLimit;

  /**
   * Set once the cancellation is sent. It answers with the user's cart, an order other than this
   * one, which takes the user home.
   */
  boolean isCancelling;

  OrderViewModel orderViewModel;

  Order order;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_edit_order_add_remove;
  }

  @Override
  protected void onInitiateActionBar(ActionBar actionBar) {
    super.onInitiateActionBar(actionBar);
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.edit_order);
    }
  }

  @Override
  protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    orderViewModel = getViewModelProvider().get(OrderViewModel.class);
  }

  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(EditOrderAddRemoveComponent.class, findViewById(R.id.component_edit_order_add_remove))
        .add(EditOrderHelpOtherComponent.class, findViewById(R.id.component_edit_order_help_other));
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    orderViewModel.getOrderByOrderNumber(getEventObservable(), orderNumber);
  }

  @Override
  public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Subscribe(UiStateEvent.class)
  public void subscribeOrderLoaded(OrderLoaded orderLoaded) {
    if (isCancelling && !orderNumber.equals(orderLoaded.getOrder().number)) {
      Toast.makeText(this, R.string.your_order_has_been_cancelled, Toast.LENGTH_LONG).show();
      Intent intent = new Intent(this, MainHomeActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      startActivity(intent);
      finish();
      return;
    }
    // The page shows the time limit that the order page passed in.
    order = orderLoaded.getOrder();
    order.editOrderTimeLimit = editOrderTimeLimit;
    getEventObservable().emit(EditOrderAddRemoveComponent.class, new Loaded<>(order));
  }

  /**
   * The placed order is the cart that the cart page edits, with pushes held, until the edit ends
   * (EditOrderDialogFragment and OutOfTimeDialogFragment unpin it and turn pushes back on).
   */
  private void editInCart(CartActivityRouter router) {
    app().setCurrentOrder(order, order.getStockLocationId());
    app().setPushEnabled(false);
    startActivity(router.create(this));
  }

  @Subscribe(EditOrderAddRemoveComponent.class)
  public void subscribeIntentOpenAddRemovePage(IntentOpenAddRemovePage intentOpenAddRemovePage) {
    CartActivityRouter router = new CartActivityRouter(orderNumber);
    router.putShowAddMore(true);
    editInCart(router);
  }

  @Subscribe(EditOrderAddRemoveComponent.class)
  public void subscribeIntentOpenEditPage(IntentOpenEditPage intentOpenEditPage) {
    editInCart(new CartActivityRouter(orderNumber));
  }

  @Subscribe(EditOrderHelpOtherComponent.class)
  public void subscribeOnSubmitItem(OnSubmitItem<HelpOtherPayload> onSubmitItem) {
    if (EditOrderHelpOtherComponent.CANCELLATION.equals(onSubmitItem.getItem().getActionType())) {
      isCancelling = true;
      orderViewModel.cancelOrder(getEventObservable(), orderNumber);
    } else {
      HelpCenterWebActivityRouter router = HelpCenterWebActivityRouter.newInstance(getString(R.string.help_center));
      router.putFrom("edit order");
      startActivity(router.create(this));
    }
  }
}
