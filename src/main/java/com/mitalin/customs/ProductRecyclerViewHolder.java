/*
 * Binds one row of a product-grid list to a card and sends taps to a click listener. bind records
 * the row index and then calls the subclass's bindItem, so getProduct and every later click read
 * that same row. The cart buttons show the spinner first and then report the tap. Nothing in this
 * class hides the spinner again; a subclass calls hideLoadingState for that. The helpers for the
 * banner, the free mark, the cart count, the cart controls and the image are for subclasses to
 * call from bindItem.
 */
package com.mitalin.customs;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.mitalin.android.R;
import com.mitalin.callbacks2.ProductClickListener;
import com.mitalin.common.ICartApplication;
import com.mitalin.models.ProductGrid;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.module.WrapperPicasso;

import java.util.List;

/**
 * A product card of the product grids: name, prices, unit, banner, image and the cart controls
 * (add, plus, minus) of the product of its row. A tap on the card or on a cart control goes to
 * the click listener with the view tapped, the product and its position among the products
 * (the row less the header rows before them).
 */
public abstract class ProductRecyclerViewHolder extends BaseRecyclerViewHolder {

  /**
   * A value for the mode constructor argument; this class only stores mode for its subclasses.
   */
  public static final int DEFAULT_MODE = 0;

  protected final ICartApplication app;
  protected final Context context;
  /**
   * The constructor keeps the caller's list itself, not a copy, so it must still hold an entry at
   * rowPosition whenever getProduct runs.
   */
  protected final List<ProductGrid> productGrids;
  protected final ProductClickListener clickListener;
  protected final int mode;
  protected final Long sectionId;
  /**
   * The number of rows above the first product; it is 0 until setHeaderCount is called. It is
   * subtracted only when a click is reported.
   */
  protected int headerCount;
  protected String addToCartSource;
  protected int rowPosition;

  CardView productCard;
  FrameLayout productContainer;
  RelativeLayout productContent;
  TextView productNameTextView;
  TextView productPriceTextView;
  TextView productOriginalPriceTextView;
  TextView productFreeDeliveryTextView;
  TextView mProductUnit;
  TextView mProductUnitPrice;
  ImageView freeProductImageView;
  TextView freeProductBanner;
  TextView bannerText;
  TextView bannerLowOosText;
  ImageView productImageView;
  TextView productCartCounter;
  RelativeLayout rippleView;
  View footerContainer;
  View addToCartContainer;
  View minusPlusCartContainer;
  CircularProgressBar progressBar;
  View moreOptionsFooterContainer;
  TextView textViewAddToCart;
  ImageView imageViewAddToCart;
  ImageView imageViewPlusCart;
  ImageView imageViewMinusCart;

  public ProductRecyclerViewHolder(View itemView, ICartApplication app, Context context,
      List<ProductGrid> products, ProductClickListener clickListener, int mode, Long sectionId) {
    super(itemView);
    this.app = app;
    this.context = context;
    this.productGrids = products;
    this.clickListener = clickListener;
    this.mode = mode;
    this.sectionId = sectionId;
    ButterKnife.bind(this, itemView);
    // A tap anywhere on the card reports itemView as the view, which is how the listener tells a
    // card tap from a cart-control tap.
    itemView.setOnClickListener(this::onProductClick);
  }

  public void setHeaderCount(int headerCount) {
    this.headerCount = headerCount;
  }

  public void setAddToCartSource(String addToCartSource) {
    this.addToCartSource = addToCartSource;
  }

  @Override
  public void bind(int position) {
    super.bind(position);
    // This must be set before bindItem, because getProduct inside bindItem reads rowPosition to
    // find this row's product.
    rowPosition = position;
    bindItem(position);
  }

  public abstract void bindItem(int rowPosition);

  protected Product getProduct() {
    // This reads the entry at the index saved by the last bind, using whatever the shared list
    // holds at that index now.
    return productGrids.get(rowPosition).getProduct();
  }

  private void onProductClick(View view) {
    if (clickListener != null) {
      // The listener gets the product's index, not the row's. For example, row 5 with 2 header
      // rows is reported as position 3. With no listener the tap is dropped.
      clickListener.onProductClick(view, getProduct(), rowPosition - headerCount);
    }
  }

  void onAddToCartContainerClick() {
    // The spinner is shown before the listener runs, so it is already up while the cart request is
    // made; it stays up until hideLoadingState is called.
    showLoadingState();
    onProductClick(addToCartContainer);
  }

  void onPlusCartClick() {
    showLoadingState();
    onProductClick(imageViewPlusCart);
  }

  void onMinusCartClick() {
    showLoadingState();
    onProductClick(imageViewMinusCart);
  }

  protected void showLoadingState() {
    progressBar.setVisibility(View.VISIBLE);
  }

  protected void hideLoadingState() {
    progressBar.setVisibility(View.GONE);
  }

  protected void showNotInCartControls() {
    addToCartContainer.setVisibility(View.VISIBLE);
    minusPlusCartContainer.setVisibility(View.GONE);
  }

  protected void showInCartControls() {
    addToCartContainer.setVisibility(View.GONE);
    minusPlusCartContainer.setVisibility(View.VISIBLE);
  }

  protected boolean hasSingleVariant(Product product) {
    // False for a null variant list and for a list of zero or of two or more variants.
    return product.variants != null && product.variants.size() == 1;
  }

  /**
   * The normal price struck through beside a promo price, the first banner text, and the
   * out-of-stock label.
   */
  protected void showBanner(Product product, Variant variant) {
    // The struck-through price shows only when a normal price exists and differs from the display
    // price. For example, "10.00" against "8.00" shows it; equal strings or a null normal price
    // hide it. The text is set even when the view is hidden.
    boolean promo = variant.displayNormalPrice != null && !variant.displayNormalPrice.equals(variant.displayPrice);
    productOriginalPriceTextView.setVisibility(promo ? View.VISIBLE : View.GONE);
    productOriginalPriceTextView.setText(variant.displayNormalPrice);
    boolean hasBanner = product.displayBannerTexts != null && !product.displayBannerTexts.isEmpty();
    bannerText.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
    bannerText.setText(hasBanner ? product.displayBannerTexts.get(0) : "");
    // Only an explicit false counts as out of stock, so a null inStock hides the label. The label
    // text is set only when the label is shown.
    boolean outOfStock = Boolean.FALSE.equals(variant.inStock);
    bannerLowOosText.setVisibility(outOfStock ? View.VISIBLE : View.GONE);
    if (outOfStock) {
      bannerLowOosText.setText(R.string.out_of_stock);
    }
    mProductUnitPrice.setText(product.displayUnitPrice);
  }

  /**
   * The free-product mark of a product whose promotions give it away.
   */
  protected void showFreeProductImage(Product product, Variant variant) {
    // A variant is marked free only when its price is non-null and exactly 0. A null price hides
    // both the image and the banner.
    boolean free = variant.price != null && variant.price == 0d;
    freeProductImageView.setVisibility(free ? View.VISIBLE : View.GONE);
    freeProductBanner.setVisibility(free ? View.VISIBLE : View.GONE);
  }

  /**
   * The quantity of the variant in the current order, hidden when there is none.
   */
  protected void showNumberOfVariantInCart(Product product, Variant variant) {
    Order order = app.getCurrentOrder();
    // With no current order the quantity is 0. Otherwise it is looked up by the variant's remote
    // id at the order's stock location.
    int quantity = order == null ? 0 : order.getQuantityForProductCellAndDetail(variant.remoteId, order.getStockLocationId());
    productCartCounter.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
    // The text is set even when the counter is hidden, so a recycled card never keeps an earlier
    // row's count.
    productCartCounter.setText(String.valueOf(quantity));
  }

  protected void showProductImage(Variant variant) {
    // Any pending load on this image view is cancelled first, so a load started for the row this
    // card showed before cannot land on it. The placeholder shows while loading and on error, and
    // fit().centerInside() scales the image to the view's bounds.
    WrapperPicasso.with(context).cancelRequest(productImageView);
    WrapperPicasso.with(context).load(variant.getFirstImageProductUrl())
        .error(R.drawable.ic_placeholder_background)
        .placeholder(R.drawable.ic_placeholder_background)
        .fit().centerInside()
        .into(productImageView);
  }
}
