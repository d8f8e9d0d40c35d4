/*
 * Binds one product row: it finds the row's product, picks the cart controls from a map of
 * positions, fills the name, price and unit, and leaves banner, images, count and loading state to
 * the base holder. The map comes from the caller and is not copied, so the caller's later changes
 * show on the next bind. A single-variant, in-stock product then switches to a plain add-to-cart
 * button, overriding the controls chosen earlier.
 */
package com.mitalin.customs;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.mitalin.callbacks2.ProductClickListener;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.ProductGrid;
import com.mitalin.models.ProductGridSearchCorrection;
import com.mitalin.models.PromiseGridContent;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.util2.ScreenUtils;

import java.util.HashMap;
import java.util.List;

public class ProductViewHolderV2 extends ProductRecyclerViewHolder {
  HashMap<Integer, Boolean> variantInCartMap = new HashMap<Integer, Boolean>();
  /**
   * Set to 1 when the list starts with a header-like entry, so that header row does not shift the
   * computed positions.
   */
  int headerOffset = 0;

  public ProductViewHolderV2(
    View itemView,
    ICartApplication app,
    Context context,
    List<ProductGrid> products,
    ProductClickListener clickListener,
    int taxonId,
    HashMap<Integer, Boolean> inCartMap,
    Long sectionId
  ) {
    super(itemView, app, context, products, clickListener, taxonId, sectionId);
    this.variantInCartMap = inCartMap;
    // Requires a non-empty product list, because the first entry is read to detect a header.
    if (productGrids.get(0) instanceof PromiseGridContent || productGrids.get(0) instanceof ProductGridSearchCorrection) {
      headerOffset = 1;
    }
  }

  private void showAddToCartOnly() {
    addToCartContainer.setVisibility(View.VISIBLE);
    imageViewAddToCart.setVisibility(View.GONE);
    minusPlusCartContainer.setVisibility(View.GONE);
    textViewAddToCart.setGravity(Gravity.CENTER);
    textViewAddToCart.setTypeface(ScreenUtils.getMediumTypeface());
  }

  @Override
  public void bindItem(int rowPosition) {
    Product product = productGrids.get(rowPosition).getProduct();
    // Worked example: with a bucket size of 2, headerOffset 1 and rowPosition 4, adjustPost is 3
    // and taxonPosition is (3+2)/2-1 = 1. The header row itself gives adjustPost -1 and
    // taxonPosition -1. For adjustPost of 0 or more, the result equals adjustPost / bucket.
    int adjustPost = rowPosition - headerOffset;
    int taxonPosition =
      ((adjustPost + ScreenUtils.screenSizeBucket) / ScreenUtils.screenSizeBucket) - 1;

    Variant variant = product.variants.get(0);
    // Any non-null value, false included, selects the in-cart controls. Only a missing key shows
    // the not-in-cart ones.
    if (variantInCartMap.get(taxonPosition) == null) {
      showNotInCartControls();
    } else {
      showInCartControls();
    }

    productNameTextView.setText(variant.name.trim());

    productPriceTextView.setText(product.displayPrice);
    mProductUnit.setText(product.displayUnit);

    showBanner(product, variant);
    showFreeProductImage(product, variant);
    showNumberOfVariantInCart(product, variant);
    showProductImage(variant);
    hideLoadingState();

    // Runs last on purpose, so its visibility changes win over those set by the branch above.
    if (hasSingleVariant(product) && product.getVariant().inStock) {
      showAddToCartOnly();
    }
  }
}
