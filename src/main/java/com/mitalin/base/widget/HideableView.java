/*
 * Presenter-backed view that hide and show switch between GONE and VISIBLE.
 */
package com.mitalin.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.mitalin.abstracts.BasePresenter;
import com.mitalin.abstracts.MvpView;
import com.mitalin.base.BasePresenterView;

public abstract class HideableView<P extends BasePresenter> extends BasePresenterView<P> implements MvpView {

    public HideableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Starts hidden once the layout is inflated
    @Override protected void afterInflate() {
        hide();
    }

    public void hide() {
        // GONE also takes the view out of the layout, so its neighbours close the gap.
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }
}
