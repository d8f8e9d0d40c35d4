/*
 * Builds and configures the nested RecyclerView of a preview row from optional factories set by
 * the owner. The setters only store factories, and getAdapter applies them when it builds the
 * adapter. The other methods tune nested scrolling, snapping, the saved scroll state and the
 * progress view. A factory set after the adapter is built takes effect only after reset and the
 * next getAdapter.
 */
package com.mitalin.ui.component.preview;

import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.SimpleAdapter;
import com.mitalin.util.NullSafeUtils;

/**
 * Preview row with a nested list under its header. The adapter is made on first use (or after
 * reset): onCreateAdapter, then onAdapterCreated, which fills it through the adapter factory, then
 * onSetupRecyclerView, which hands it to the list with the layout manager and spacing.
 */
public class PreviewRecyclerViewUiView extends PreviewUiView {

  @BindView(R.id.ui_view_preview_recycler_view) public RecyclerView recyclerView;
  @BindView(R.id.ui_view_preview_progress) public View progressView;

  /**
   * Null until the first getAdapter and again after reset; a null here is what triggers a rebuild.
   */
  @Nullable SimpleAdapter adapter;
  @Nullable NullSafeUtils.Consumer<SimpleAdapter> adapterFactory;
  @Nullable NullSafeUtils.Transformer<android.content.Context, RecyclerView.LayoutManager> layoutManagerFactory;
  @Nullable NullSafeUtils.ValueSupplier<RecyclerView.ItemDecoration> spacingItemDecorationFactory;
  /**
   * The decoration currently on the list, kept so a rebuild can remove it before adding a new one.
   */
  @Nullable RecyclerView.ItemDecoration spacingItemDecoration;

  public PreviewRecyclerViewUiView(@NonNull View rootView, @NonNull EventObservable eventObservable) {
    super(rootView, eventObservable);
  }

  /**
   * Forces the lazy build, so the list gets its layout manager, spacing and adapter without
   * waiting for a caller to ask for the adapter.
   */
  public void setup() {
    getAdapter();
  }

  public SimpleAdapter getAdapter() {
    if (adapter == null) {
      // The factories are read at build time. The field is assigned before onSetupRecyclerView
      // because that method hands this field to the list.
      adapter = onAdapterCreated(onCreateAdapter());
      onSetupRecyclerView();
    }
    return adapter;
  }

  @NonNull
  public SimpleAdapter onCreateAdapter() {
    return new SimpleAdapter(eventObservable);
  }

  @NonNull
  public SimpleAdapter onAdapterCreated(@NonNull SimpleAdapter adapter) {
    if (adapterFactory != null) {
      // The consumer works on the adapter in place, and the same instance is returned.
      adapterFactory.get(adapter);
    }
    return adapter;
  }

  @NonNull
  public RecyclerView.LayoutManager onCreateLayoutManager() {
    if (layoutManagerFactory != null) {
      return layoutManagerFactory.get(getContext());
    }
    // Without a factory, the list scrolls horizontally in normal, not reversed, order.
    return new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return recyclerView.getLayoutManager();
  }

  @Nullable
  public RecyclerView.ItemDecoration onCreateSpacingItemDecoration() {
    // With no factory there is no spacing decoration at all.
    return spacingItemDecorationFactory != null ? spacingItemDecorationFactory.get() : null;
  }

  /**
   * Start and end spacing default to the header's compat padding (0 in PreviewUiView), so the list
   * and the header get the same side inset unless a subclass overrides these.
   */
  public int getStartSpacing() {
    return getCompatPadding();
  }

  public int getEndSpacing() {
    return getCompatPadding();
  }

  public int getRowSpacing() {
    return 0;
  }

  public void onSetupRecyclerView() {
    recyclerView.setLayoutManager(onCreateLayoutManager());
    // Removing the old decoration first keeps a rebuild after reset from stacking a second set of
    // spacing on the list.
    if (spacingItemDecoration != null) {
      recyclerView.removeItemDecoration(spacingItemDecoration);
    }
    spacingItemDecoration = onCreateSpacingItemDecoration();
    if (spacingItemDecoration != null) {
      recyclerView.addItemDecoration(spacingItemDecoration);
    }
    // Only start and end padding change; top and bottom keep their current values.
    recyclerView.setPadding(getStartSpacing(), recyclerView.getPaddingTop(),
        getEndSpacing(), recyclerView.getPaddingBottom());
    recyclerView.setAdapter(adapter);
  }

  /**
   * Drops the adapter, so the next getAdapter builds the list again from the factories.
   */
  public void reset() {
    // The list keeps showing the old adapter until getAdapter runs again.
    adapter = null;
  }

  /**
   * Does nothing before the adapter is built, and does not build one.
   */
  public void clear() {
    if (adapter != null) {
      adapter.removeAll();
    }
  }

  public void setAdapterFactory(@Nullable NullSafeUtils.Consumer<SimpleAdapter> adapterFactory) {
    this.adapterFactory = adapterFactory;
  }

  public void setLayoutManagerFactory(
      @Nullable NullSafeUtils.Transformer<android.content.Context, RecyclerView.LayoutManager> layoutManagerFactory) {
    this.layoutManagerFactory = layoutManagerFactory;
  }

  public void setSpacingItemDecorationFactory(
      @Nullable NullSafeUtils.ValueSupplier<RecyclerView.ItemDecoration> spacingItemDecorationFactory) {
    this.spacingItemDecorationFactory = spacingItemDecorationFactory;
  }

  public void setRecyclerViewNestedEnabled(boolean enabled) {
    ViewCompat.setNestedScrollingEnabled(recyclerView, enabled);
  }

  public void setPagerSnapHelper() {
    // SnapHelper.attachToRecyclerView throws if a fling listener is already set, so the existing
    // one is cleared first; this also lets the method be called more than once.
    recyclerView.setOnFlingListener(null);
    new PagerSnapHelper().attachToRecyclerView(recyclerView);
  }

  public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
    recyclerView.setRecycledViewPool(recycledViewPool);
  }

  /**
   * Returns null while no layout manager is set, that is, before the adapter is built.
   */
  public Parcelable saveRecyclerInstanceState() {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    return layoutManager == null ? null : layoutManager.onSaveInstanceState();
  }

  /**
   * Ignored while no layout manager exists, so call it after setup or getAdapter.
   */
  public void onRestoreRecyclerInstanceState(Parcelable state) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager != null) {
      layoutManager.onRestoreInstanceState(state);
    }
  }

  public void showProgress() {
    progressView.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    progressView.setVisibility(View.GONE);
  }
}
