/*
 * Dialog base that lazily creates and attaches a presenter. In onCreate it sets the window
 * feature, then inflates and binds a layout when the layout id is positive.
 */
package com.mitalin.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpView;

public abstract class BaseDialog<P extends BasePresenter> extends Dialog implements MvpView {

    private P presenter;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public P getPresenter() {
        if (presenter == null) {
            presenter = createPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    abstract protected P createPresenter();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features cannot be requested once content
        // is added; the default hides the title.
        requestWindowFeature(getWindowFeature());

        int layout = getLayoutRes();
        if (layout > 0) {
            setContentView(layout);
            ButterKnife.bind(this);
        }
    }

    protected int getWindowFeature() {
        return Window.FEATURE_NO_TITLE;
    }

    abstract protected int getLayoutRes();
}
