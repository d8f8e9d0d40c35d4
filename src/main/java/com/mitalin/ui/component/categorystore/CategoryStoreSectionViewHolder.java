/*
 * Binds one store-category tile in a list: it loads the category icon into the image view, shows
 * the category name, and on tap emits an event through the shared event observable. When the
 * payload's first supplier has type "warehouse", a tap sets the tracked screen and asks to open
 * that supplier's store home. In every other case, including a null or empty supplier list, it
 * emits the whole payload as a supplier-loaded event for other components to handle.
 */
package com.mitalin.ui.component.categorystore;

import android.view.View;

import androidx.annotation.NonNull;

import com.mitalin.binding.CategoryStoreItemBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.StoreCategoryPayload;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.uistateevent.CategoryStoreSupplierLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

public final class CategoryStoreSectionViewHolder extends BaseViewHolderBinding<StoreCategoryPayload, CategoryStoreItemBinding> {
  public CategoryStoreSectionViewHolder(@NonNull View itemView, EventObservable eventObservable, Class<?> eventEmitter) {
    super(itemView, eventObservable, eventEmitter);
  }

  @Override
  public @NotNull
  CategoryStoreItemBinding getViewBinding(@NotNull View view) {
    CategoryStoreItemBinding binding = CategoryStoreItemBinding.bind(view);
    return binding;
  }

  @Override
  public void onBind(@NotNull final StoreCategoryPayload item) {
    super.onBind(item);
    final StoreCategoryPayload payloadLocal = item;
    CategoryStoreItemBinding binding = viewBinding;
    // viewBinding can be null. When it is, nothing is bound and no click listener is set, so the
    // tile shows nothing and ignores taps.
    if (binding != null) {
      WrapperPicasso.with(getContext())
              .load(payloadLocal.getCategoryIcon())
              .placeholder(2131231863)
              .fit()
              .centerInside()
              .into(binding.categoryStoreImageView);
      binding.categoryStoreNameTextView.setText(payloadLocal.getCategoryName());
      binding.containerLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          List<Supplier> suppliers = payloadLocal.getSuppliers();
          // The null and empty checks must come before CollectionsKt.first, which throws on an
          // empty list; a list whose first supplier is not a warehouse takes the else branch.
          if (suppliers != null && !suppliers.isEmpty() && "warehouse".equals(CollectionsKt.first(suppliers).type)) {
            SegmentTracker.setScreen("home screen");
            eventObservable.emit(CategoryStoreSectionViewHolder.class,
                new IntentOpenStoreHome(CollectionsKt.first(suppliers), "store category"));
          } else {
            eventObservable.emit(CategoryStoreSectionViewHolder.class,
                new CategoryStoreSupplierLoaded(payloadLocal));
          }
        }
      });
    }
  }

}
