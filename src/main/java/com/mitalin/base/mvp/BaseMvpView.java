/*
 * Presenter base for lifecycle views, with no router and a no-op tab callback; BaseLifecycleView
 * calls its three abstract hooks on inflation, attach and detach.
 */
package com.mitalin.base.mvp;

import android.content.Context;

import com.mitalin.abstracts.BaseInteractor;
import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.BaseRouter;

public abstract class BaseMvpView<I extends BaseInteractor, V extends LifecycleView> extends BasePresenter<I,
    BaseRouter, V> implements TabCallbacks {

    public BaseMvpView(Context context) {
        super(context);
    }

    /**
     * Returns null, so these presenters have no router.
     */
    @Override protected BaseRouter createRouter(Context context) {
        return null;
    }

    @Override public void onTabSelected(int position) {
    }

    abstract protected void onViewInflated();

    abstract protected void onViewAttached();

    abstract protected void onViewDetached();
}
