/*
 * Adapter view holder that renders a ProductDetailPayload as a product preview row. It forwards
 * the payload, together with a shared RecycledViewPool, to a ProductListPreviewUiView built over
 * its item view.
 */
package com.mitalin.ui.component.productdetail;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.ProductDetailPayload;
import com.mitalin.util.NullSafeUtils;
import com.mitalin.ui.component.SimpleAdapter;

public class ProductPreviewViewHolder extends SimpleAdapter.ViewHolder<ProductDetailPayload> {

  public RecyclerView.RecycledViewPool recycledViewPool;
  /**
   * The UI view is built by createUiView through a NullSafeUtils.LazyValue and is reached only via
   * getValue in onBind.
   */
  public NullSafeUtils.LazyValue<ProductListPreviewUiView> uiView = new NullSafeUtils.LazyValue<>(() -> createUiView());

  public ProductPreviewViewHolder(@NonNull View itemView, @NonNull EventObservable eventObservable, Class holderClass) {
    super(itemView, eventObservable, holderClass);
  }

  private ProductListPreviewUiView createUiView() {
    return new ProductListPreviewUiView(itemView, eventObservable);
  }

  /**
   * Must be called before onBind to pass a pool; otherwise onBind forwards whatever pool the field
   * holds, which is null on a fresh holder.
   */
  public void onBindAdditional(RecyclerView.RecycledViewPool recycledViewPool) {
    this.recycledViewPool = recycledViewPool;
  }


  @Override
  public void onBind(@NonNull ProductDetailPayload item) {
    super.onBind(item);
    uiView.getValue().setProductDetailPayload(item, recycledViewPool);
  }
}
