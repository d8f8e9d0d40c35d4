package com.mitalin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

/**
 * Custom built RelativeLayout that sole responsibility is to inflate the layout,
 * then call init();
 */
public abstract class CustomLayoutView extends RelativeLayout {

  /**
   * These overridable hooks run inside the superclass constructor, before subclass field
   * initializers, so they cannot rely on subclass fields.
   */
  public CustomLayoutView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(attrs);
    inflateLayout();
    init();
  }

  // read custom attrs.xml
  protected void readAttributes(AttributeSet attrs) {

  }

  protected void inflateLayout() {
    int layoutId = getLayoutResId();
    // A layout id of 0 or less skips both inflation and view binding.
    if (layoutId > 0) {
      LayoutInflater.from(getContext()).inflate(layoutId, this);
      ButterKnife.bind(this);
    }
  }

  // initialize component after layout inflated
  protected void init() {

  }

  protected abstract int getLayoutResId();

}
