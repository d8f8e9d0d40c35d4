/*
 * Empty-state widget with two buttons whose clicks are wired by EmptyStateSpecials_ViewBinding and
 * go to EmptyStateSpecialsPresenter. One button closes the current screen with a result, the other
 * opens the home screen.
 */
package com.mitalin.widgets.Products.EmptyState.Specials;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.OnClick;

import com.mitalin.abstracts.MvpView;
import com.mitalin.android.R;
import com.mitalin.base.widget.HideableView;

public class EmptyStateSpecials extends HideableView<EmptyStateSpecialsPresenter> implements MvpView {
  public EmptyStateSpecials(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected EmptyStateSpecialsPresenter createPresenter() {
    return new EmptyStateSpecialsPresenter(getContext());
  }

  @Override protected int getLayoutRes() {
    return R.layout.widget_empty_state_specials;
  }

  /**
   * Finishes the hosting activity with a result code through the router.
   */
  @OnClick(R.id.find_other_products) void findOtherProducts() {
    getPresenter().dismissWithResult();
  }

  @OnClick(R.id.try_another_store) void tryAnotherStore() {
    getPresenter().openHome();
  }
}
