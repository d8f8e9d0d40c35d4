/*
 * Extends PreviewPayload with what a RecyclerView needs for the section: a consumer that fills a
 * SimpleAdapter, a factory that turns a Context into a LayoutManager, and a supplier of item
 * decoration. The constructors only forward to the parent's, so all three start null and must be
 * set through setters. Nested scrolling starts enabled and pager snapping starts off.
 */
package com.mitalin.model.payload;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.util.NullSafeUtils;

/**
 * A preview section holding a list: how its adapter is filled, its layout manager and spacing,
 * and how it scrolls. A null adapter factory means the content is still loading.
 */
public class PreviewRecyclerViewPayload extends PreviewPayload {

    /**
     * A Consumer takes an existing SimpleAdapter rather than returning one, so the adapter is
     * created by whoever calls it.
     */
    private NullSafeUtils.Consumer<SimpleAdapter> adapterFactory;

    /**
     * The same Context-to-LayoutManager shape as HomePayload's factory, so a new manager can be
     * made for each Context.
     */
    private NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> layoutManagerFactory;

    /**
     * A supplier rather than a decoration instance, so a new decoration can be produced on each
     * call; null means none was set.
     */
    private NullSafeUtils.ValueSupplier<RecyclerView.ItemDecoration> spacingItemDecorationFactory;

    /**
     * True by default; only setRecycleViewNestedEnabled(false) turns it off.
     */
    private boolean recycleViewNestedEnabled = true;

    /**
     * False by default, set only through setPagerSnapHelperAttached.
     */
    private boolean pagerSnapHelperAttached;

    public PreviewRecyclerViewPayload() {
    }

    /**
     * Passes only the title up; eventTag stays null.
     */
    public PreviewRecyclerViewPayload(String title) {
        super(title);
    }

    public PreviewRecyclerViewPayload(String title, Class eventTag) {
        super(title, eventTag);
    }

    public NullSafeUtils.Consumer<SimpleAdapter> getAdapterFactory() {
        return adapterFactory;
    }

    public void setAdapterFactory(NullSafeUtils.Consumer<SimpleAdapter> adapterFactory) {
        this.adapterFactory = adapterFactory;
    }

    public NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> getLayoutManagerFactory() {
        return layoutManagerFactory;
    }

    public void setLayoutManagerFactory(NullSafeUtils.Transformer<Context, RecyclerView.LayoutManager> layoutManagerFactory) {
        this.layoutManagerFactory = layoutManagerFactory;
    }

    public NullSafeUtils.ValueSupplier<RecyclerView.ItemDecoration> getSpacingItemDecorationFactory() {
        return spacingItemDecorationFactory;
    }

    public void setSpacingItemDecorationFactory(NullSafeUtils.ValueSupplier<RecyclerView.ItemDecoration> spacingItemDecorationFactory) {
        this.spacingItemDecorationFactory = spacingItemDecorationFactory;
    }

    public boolean isRecycleViewNestedEnabled() {
        return recycleViewNestedEnabled;
    }

    public void setRecycleViewNestedEnabled(boolean recycleViewNestedEnabled) {
        this.recycleViewNestedEnabled = recycleViewNestedEnabled;
    }

    public boolean isPagerSnapHelperAttached() {
        return pagerSnapHelperAttached;
    }

    public void setPagerSnapHelperAttached(boolean pagerSnapHelperAttached) {
        this.pagerSnapHelperAttached = pagerSnapHelperAttached;
    }
}
