/*
 * Dispatches app events to listeners kept in a separate list per event kind. Components register
 * with an add method, which skips a listener already in the list by equals, and unregister with
 * the matching remove method. Each notify method calls onHappened on its list's listeners in
 * registration order, passing the sender, an EventType and an event-specific payload. Any
 * Exception a listener throws is caught and logged inside the loop, so the remaining listeners
 * still run.
 */
package com.mitalin.common;

import android.os.Bundle;
import android.util.Log;

import com.mitalin.events.EventListener;
import com.mitalin.snowflakes.hoverfly.models.Address;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.User;

import java.util.ArrayList;
import java.util.List;

public class AppEventBus {
    private static final String TAG = "s";

    private List<EventListener> currentOrderListeners = new ArrayList<>();
    private List<EventListener> currentUserListeners = new ArrayList<>();
    private List<EventListener> availableSlotsListeners = new ArrayList<>();
    private List<EventListener> addressListeners = new ArrayList<>();
    private List<EventListener> imagePinchedListeners = new ArrayList<>();
    private List<EventListener> checkoutStateListeners = new ArrayList<>();
    private List<EventListener> updateAddressListeners = new ArrayList<>();
    private List<EventListener> loginListeners = new ArrayList<>();
    private List<EventListener> orderUpdatedListeners = new ArrayList<>();
    private List<EventListener> addRemoveItemsListeners = new ArrayList<>();
    // Shared by store preference and store selected events.
    private List<EventListener> storePreferenceListeners = new ArrayList<>();
    private List<EventListener> bundleRequestListeners = new ArrayList<>();

    /**
     * Removes the first equal entry; since add skips duplicates, one call fully unregisters, and a
     * listener that was never added is ignored.
     */
    public void removeUpdateAddressListener(EventListener eventListener) {
        this.updateAddressListeners.remove(eventListener);
    }

    /**
     * Empty: every listener list is created by its field initializer, so each bus starts with none
     * registered.
     */
    public AppEventBus() {
    }

    /**
     * contains uses equals, so adding the same listener twice leaves one entry and it is notified
     * once per event.
     */
    public void addBundleRequestListener(EventListener listener) {
        if (!bundleRequestListeners.contains(listener)) {
            bundleRequestListeners.add(listener);
        }
    }

    public void addCurrentOrderListener(EventListener listener) {
        if (!currentOrderListeners.contains(listener)) {
            currentOrderListeners.add(listener);
        }
    }

    public void addAddressListener(EventListener listener) {
        if (!addressListeners.contains(listener)) {
            addressListeners.add(listener);
        }
    }

    public void addLoginListener(EventListener listener) {
        if (!loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public void addCheckoutStateListener(EventListener listener) {
        if (!checkoutStateListeners.contains(listener)) {
            checkoutStateListeners.add(listener);
        }
    }

    public void addOrderUpdatedListener(EventListener listener) {
        if (!orderUpdatedListeners.contains(listener)) {
            orderUpdatedListeners.add(listener);
        }
    }

    public void addStorePreferenceListener(EventListener listener) {
        if (!storePreferenceListeners.contains(listener)) {
            storePreferenceListeners.add(listener);
        }
    }

    public void addUpdateAddressListener(EventListener listener) {
        if (!updateAddressListeners.contains(listener)) {
            updateAddressListeners.add(listener);
        }
    }

    /**
     * Iterates a copy, so a listener may add or remove listeners on this list during its callback
     * without breaking the loop; a listener added then first hears the next event.
     */
    public void notifyAddRemoveItems(Object sender) {
        for (EventListener listener : new ArrayList<>(addRemoveItemsListeners)) {
            // The try sits inside the loop: a throwing listener is logged and skipped, and later
            // listeners still get the event.
            try {
                listener.onHappened(sender, EventType.ADD_REMOVE_ITEMS_EVENT, null);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public void notifyBundleRequest(Object sender) {
        // Iterates the live list, so a listener that registers or unregisters on it during its
        // callback can make the loop throw ConcurrentModificationException, which the catch around
        // onHappened does not cover; every notify method here without a copy shares this rule.
        for (EventListener listener : bundleRequestListeners) {
            try {
                listener.onHappened(sender, EventType.BUNDLE_REQUEST_EVENT, null);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public void notifyCurrentOrderSet(Object sender, Order currentOrder) {
        // Copied for the same reason as in notifyAddRemoveItems.
        for (EventListener listener : new ArrayList<>(currentOrderListeners)) {
            try {
                listener.onHappened(sender, EventType.CURRENT_ORDER_SET, currentOrder);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public void notifyCurrentUserAddressSet(Object sender, List<Address> addressList) {
        // Listeners receive the same list object the caller passed, not a copy.
        for (EventListener listener : addressListeners) {
            try {
                listener.onHappened(sender, EventType.CURRENT_USER_ADDRESS_SET, addressList);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public void notifyCurrentUserSet(Object sender, User currentUser) {

        for (EventListener listener : currentUserListeners) {
            try {
                listener.onHappened(sender, EventType.CURRENT_USER_SET, currentUser);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * The Bundle is handed to listeners as is; its keys are whatever the caller put in.
     */
    public void notifyLoginSuccessful(Object sender, Bundle bundle) {
        for (EventListener listener : loginListeners) {
            try {
                listener.onHappened(sender, EventType.LOGIN_SUCCESSFUL_EVENT, bundle);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * The int state is autoboxed to an Integer before it reaches onHappened as the payload.
     */
    public void notifyCheckoutStateChanged(Object sender, int checkoutState) {
        for (EventListener listener : checkoutStateListeners) {
            try {
                listener.onHappened(sender, EventType.CHECKOUT_STATE_LISTENER, checkoutState);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public void notifyOrderUpdated(Object sender, Bundle bundle) {
        for (EventListener listener : orderUpdatedListeners) {
            try {
                listener.onHappened(sender, EventType.ORDER_UPDATED_EVENT, bundle);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * The Boolean payload is passed as given and may be null.
     */
    public void notifyStorePreferenceChanged(Object sender, Boolean remove) {
        for (EventListener listener : storePreferenceListeners) {
            try {
                listener.onHappened(sender, EventType.STORE_PREFERENCE_EVENT, remove);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Goes to the same list as notifyStorePreferenceChanged, so each such listener must check the
     * EventType argument to tell a selection from a preference change; the payload here is null.
     */
    public void notifyStoreSelected(Object sender) {
        for (EventListener listener : storePreferenceListeners) {
            try {
                listener.onHappened(sender, EventType.STORE_SELECTED_EVENT, null);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Uses the list managed by addUpdateAddressListener and removeUpdateAddressListener, with the
     * Order passed through as the payload.
     */
    public void notifyUpdateAddressOnCheckout(Object sender, Order order) {
        for (EventListener eventListener : this.updateAddressListeners) {
            try {
                eventListener.onHappened(sender, EventType.UPDATE_ADDRESS_ON_CHECKOUT, order);
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    public void removeBundleRequestListener(EventListener listener) {
        bundleRequestListeners.remove(listener);
    }

    public void removeCurrentOrderListener(EventListener listener) {
        currentOrderListeners.remove(listener);
    }

    public void removeAddressListener(EventListener listener) {
        addressListeners.remove(listener);
    }

    public void removeLoginListener(EventListener listener) {
        loginListeners.remove(listener);
    }

    public void removeCheckoutStateListener(EventListener listener) {
        checkoutStateListeners.remove(listener);
    }

    public void removeOrderUpdatedListener(EventListener listener) {
        orderUpdatedListeners.remove(listener);
    }

    public void removeStorePreferenceListener(EventListener listener) {
        storePreferenceListeners.remove(listener);
    }

    /**
     * Passed as onHappened's second argument so one listener registered on several lists can
     * branch on which event fired.
     */
    public enum EventType {
        CURRENT_ORDER_SET, CURRENT_USER_SET, AVAILABLE_SLOTS_RECEIVED, CURRENT_USER_ADDRESS_SET,
        IMAGE_PINCHED, CHECKOUT_STATE_LISTENER, UPDATE_ADDRESS_ON_CHECKOUT, LOGIN_SUCCESSFUL_EVENT,
        ORDER_UPDATED_EVENT, ADD_REMOVE_ITEMS_EVENT, STORE_PREFERENCE_EVENT, REQUEST_STORE_EVENT,
        STORE_SELECTED_EVENT, BUNDLE_REQUEST_EVENT
    }
}
