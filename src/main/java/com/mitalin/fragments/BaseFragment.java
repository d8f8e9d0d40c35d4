/*
 * Shared base for the app's fragments. onCreate sets up the application context, the order number,
 * event subscription and a WrapperFragment, and onDestroy releases them. onDestroyView releases
 * the view bindings, onResume tracks the screen, and error events are shown as a popup. getOrder
 * caches the order looked up by number, and copyDeepLinkExtras carries deep-link values between
 * bundles.
 */
package com.mitalin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.Unbinder;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.ui.event.uistateevent.UiStateEvent;
import com.mitalin.ui.module.WrapperFragment;
import com.mitalin.ui.module.popup.PopupDialogFragmentRouter;

public abstract class BaseFragment extends Fragment {

    /**
     * The application context rather than the activity; set in onCreate and nulled in onDestroy.
     */
    protected Context context;
    protected Unbinder unbinder;
    /**
     * Null before onCreate and after onDestroy; getApplication then falls back to the singleton.
     */
    private ICartApplication application;
    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public WrapperFragment wrapperFragment;
    /**
     * Restored under a key that differs from the one BaseEditOrderFragment reads.
     */
    protected String orderNumber;
    private Order order;
    /**
     * Kept from onAttach so createFragmentManager still works while getActivity returns null.
     */
    FragmentActivity activity;

    public ICartApplication getApplication() {
        return application != null ? application : ICartApplication.getInstance();
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    protected Order getOrder() {
        // Looked up on every call; the cache is replaced only by a non-null, different object, so
        // if the lookup later returns null the last cached order is still returned.
        if (orderNumber != null) {
            Order incomingOrder = getApplication().getOrderByNumber(orderNumber);
            if (order == null) {
                order = incomingOrder;
            } else if (incomingOrder != null && incomingOrder != order) {
                order = incomingOrder;
            }
            return order;
        }
        return null;
    }

    protected String getScreenName() {
        return null;
    }

    protected void trackCurrentScreen() {
        trackScreen(getScreenName());
    }

    protected void trackScreen(String screenName) {
        // Records only between onCreate and onDestroy and only for a non-empty name.
        if (application != null && screenName != null && !TextUtils.isEmpty(screenName)) {
            application.setSelectedLocationName(screenName);
        }
    }

    public FragmentManager createFragmentManager() {
        if (getActivity() != null) {
            return getActivity().getSupportFragmentManager();
        }
        if (activity != null) {
            return activity.getSupportFragmentManager();
        }
        return null;
    }

    public EventObservable getEventObservable() {
        return EventObservable.get(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = ICartApplication.getInstance();
        this.context = application.getApplicationContext();

        // Saved state wins over the arguments; the arguments are read only when there is no saved
        // state.
        if(savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        if (savedInstanceState != null) {
            orderNumber = savedInstanceState.getString("ICartConstant.ORDER_NUMBER");
        }

        // Registers this fragment so its @Subscribe methods, such as onError, receive events.
        EventObservable.bindSubscriber(this, getEventObservable());
        this.wrapperFragment = new WrapperFragment(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The references are cleared here; getApplication keeps working through the singleton.
        application = null;
        context = null;
        orderNumber = null;
        order = null;
        activity = null;
        wrapperFragment = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the field prevents a second unbind, which would throw.
            unbinder = null;
        }
    }

    @Subscribe(value = UiStateEvent.class, keepAlive = true)
    public void onError(com.mitalin.ui.event.uistateevent.Error event) {
        // Shows an error popup with the event's message, a fixed title and an upper-cased OK
        // label, using the activity's fragment manager.
        new PopupDialogFragmentRouter(
                R.drawable.img_popup_error,
                event.getMessage(getContext()),
                getString(R.string.error),
                getString(R.string.ok).toUpperCase()).create()
                .show(getActivity().getSupportFragmentManager(), BaseFragment.class.getSimpleName());
    }


    @Override
    public void onResume() {
        super.onResume();
        trackCurrentScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putString("ICartConstant.ORDER_NUMBER", orderNumber);
    }

    protected void copyDeepLinkExtras(Bundle fromBundle, Bundle toBundle) {
        // Does nothing when either bundle is null; only the values present in the source are
        // copied, and the product is written as a new parcel.
        if (toBundle == null || fromBundle == null) {
            return;
        }

        String type = fromBundle.getString("ICartConstant.EXTRAS.DEEP_LINKS.TYPE");
        String stockLocationId = fromBundle.getString("ICartConstant.EXTRAS.DEEP_LINKS.STOCK_LOCATION_ID");
        String supplierId = fromBundle.getString("ICartConstant.EXTRAS.DEEP_LINKS.SUPPLIER_ID");
        String fromUrl = fromBundle.getString("ICartConstant.EXTRAS.DEEP_LINKS.FROM_URL");
        Product product =
                fromBundle.getParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT");
        String shoppingListId = fromBundle.getString("shopping_list_id");

        if (supplierId != null) {
            toBundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.SUPPLIER_ID", supplierId);
        }

        if (stockLocationId != null) {
            toBundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.STOCK_LOCATION_ID", stockLocationId);
        }

        if (type != null) {
            toBundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.TYPE", type);
        }

        if (fromUrl != null) {
            toBundle.putString("ICartConstant.EXTRAS.DEEP_LINKS.FROM_URL", fromUrl);
        }

        if (product != null) {
            toBundle.putParcelable("ICartConstant.KEYS.EXTRAS.PRODUCT", product.toParcel());
        }

        if (shoppingListId != null) {
            toBundle.putString("shopping_list_id", shoppingListId);
        }
    }

}
