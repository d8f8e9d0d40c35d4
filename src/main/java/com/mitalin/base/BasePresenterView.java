/*
 * RelativeLayout base that inflates its own layout into itself in the constructor and lazily
 * creates a presenter with itself as the view. The order is readAttributes (in the attribute
 * constructor only), then inflateLayout, then afterInflate.
 */
package com.mitalin.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpView;

public abstract class BasePresenterView<P extends BasePresenter> extends RelativeLayout implements MvpView {
    private P presenter;

    public BasePresenterView(Context context) {
        super(context);
        // These hooks run inside the constructor, before subclass field initializers, so overrides
        // must not rely on subclass fields.
        inflateLayout();
        afterInflate();
    }

    public BasePresenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        inflateLayout();
        afterInflate();
    }

    public P getPresenter() {
        if (null == presenter) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    abstract protected P createPresenter();

    protected void readAttributes(AttributeSet attrs) {
    }

    protected void inflateLayout() {
        int layout = getLayoutRes();
        // A layout id of 0 or less leaves the view empty and unbound.
        if (layout <= 0) return;
        LayoutInflater.from(getContext()).inflate(layout, this);
        ButterKnife.bind(this);
    }

    protected void afterInflate() {
    }

    protected abstract int getLayoutRes();
}
