/*
 * Custom view that acts as a LifecycleOwner and drives its presenter from inflation and from
 * window attach and detach. Its state moves to INITIALIZED at construction, CREATED on attach and
 * DESTROYED on detach, and the presenter's onViewInflated, onViewAttached and onViewDetached
 * follow those steps.
 */
package com.mitalin.base.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.mitalin.base.BasePresenterView;
import com.mitalin.happyarch.EventObservable;

public abstract class BaseLifecycleView<P extends BaseMvpView> extends BasePresenterView<P>
    implements LifecycleView, LifecycleOwner {

    protected LifecycleRegistry lifecycleRegistry;
    protected MenuItemListener menuItemListener;
    protected MenuItem menuItem;

    public BaseLifecycleView(Context context) {
        // The super constructor has already inflated and run afterInflate, so lifecycleRegistry is
        // still null and no subscriber is bound during onViewReady and onViewInflated.
        super(context);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED);
        EventObservable.bindSubscriber(this, EventObservable.get(this));
    }

    public BaseLifecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.markState(Lifecycle.State.INITIALIZED);
        EventObservable.bindSubscriber(this, EventObservable.get(this));
    }

    @Override protected void afterInflate() {
        onViewReady();
        getPresenter().onViewInflated();
    }

    @Override public void onViewReady() {
    }

    @Override public void onStatusChanged(int newStatus) {
    }

    @Override public void onEmptyState() {
    }

    @NonNull @Override public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Does nothing until setMenuItem has supplied a listener.
     */
    protected void notifyMenuItemSelected(MenuItem menuItem) {
        if (menuItemListener != null) {
            menuItemListener.onMenuItemSelected(menuItem);
        }
    }

    public void setMenuItem(MenuItem menuItem, MenuItemListener listener) {
        this.menuItem = menuItem;
        this.menuItemListener = listener;
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that was detached before gets a fresh registry and a new subscriber binding on
        // reattach, since the old registry ended in DESTROYED.
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) {
            lifecycleRegistry = new LifecycleRegistry(this);
            EventObservable.bindSubscriber(this, EventObservable.get(this));
        }
        lifecycleRegistry.markState(Lifecycle.State.CREATED);
        getPresenter().onViewAttached();
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter learns of the detach only after the registry is already DESTROYED.
        lifecycleRegistry.markState(Lifecycle.State.DESTROYED);
        getPresenter().onViewDetached();
    }

    @Override abstract protected P createPresenter();

    public interface MenuItemListener {
        void onMenuItemSelected(MenuItem menuItem);
    }
}
