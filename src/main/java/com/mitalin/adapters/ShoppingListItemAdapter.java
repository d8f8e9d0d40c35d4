/*
 * Feeds a RecyclerView with recipe header and product rows for a shopping list, showing each
 * product's cart quantity and letting the user change it. Callers fill items through addProducts
 * and setRecipeData, which also supplies the header's data, then RecyclerView picks a holder per
 * view type and binds it by position. Product rows read quantities from quantityCache, the active
 * order and the editing cart, show them, and on add or remove taps update the text and hand the
 * new quantity to a lazily created AutoSubmitCartEditedTimer. applyOrderQuantities and
 * clearQuantityCache refresh state after the order changes.
 */
package com.mitalin.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitalin.activities.WebContentActivity;
import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.managers.tracking.AnalyticsTracker;
import com.mitalin.models.MultipleLineItem;
import com.mitalin.text.resources.ResourceFormatter;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.MultipleItem;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.RecipeData;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util2.AutoSubmitCartEditedTimer;
import com.mitalin.util2.ShareManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ShoppingListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * View type ids returned by getViewType; they only need to differ from each other, since
   * onCreateViewHolder treats anything but the header id as a product row.
   */
  private static final int ITEM_PRODUCT = 2001;
  private static final int ITEM_RECIPE_HEADER = 1002;

  protected Context context;
  protected ICartApplication cartApplication;
  protected List<ListItem> items;
  protected ProductClickListener listener;
  private Long shoppingListId;
  /**
   * Quantities keyed by product remoteId; when a key is present, bind shows it ahead of the order
   * and editing cart values.
   */
  private HashMap<Long, Integer> quantityCache;
  private RecipeData recipeData;
  private Activity activity;

  /**
   * The context parameter must implement ICartApplication, since it is cast here; views, strings
   * and toasts use the activity instead.
   */
  public ShoppingListItemAdapter(Context context, ProductClickListener productClickListener, Activity activity) {
    super();
    this.context = activity;
    this.cartApplication = (ICartApplication) context;
    this.items = new ArrayList<>();
    this.quantityCache = new HashMap<>();
    this.listener = productClickListener;
    this.activity = activity;
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override public long getItemId(int position) {
    ListItem item = items.get(position);
    return item.getProduct().remoteId;
  }

  @Override public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  public void clearItems() {
    if (items != null) {
      items.clear();
    }
  }

  /**
   * Builds one entry per product row, skipping headers, pairing the product's variant id with the
   * quantity getQuantityForVariant resolves, so the result mirrors what the rows display.
   */
  public List<MultipleItem> getMultipleItems() {
    List<MultipleItem> multipleItems = new ArrayList<>();
    for (ListItem item : items) {
      if (!(item instanceof ProductItem)) continue;
      MultipleLineItem multipleItem = new MultipleLineItem();
      multipleItem.variantId = item.getProduct().getVariant().remoteId;
      multipleItem.quantity = getQuantityForVariant(item.getProduct().getVariant());
      multipleItems.add(multipleItem);
    }
    return multipleItems;
  }

  /**
   * Header rows always count as available, so the result counts product rows only.
   */
  public int countUnavailableItems() {
    int unavailableItems = 0;
    for (ListItem item : items) {
      if (!this.isAvailable(item)) unavailableItems++;
    }
    return unavailableItems;
  }

  /**
   * Takes the first variant's id, or -1 when the product has none; applyOrderQuantities and
   * addProducts look up order lines with it.
   */
  protected long getVariantId(Product product) {
    return product.variants != null && !product.variants.isEmpty() ? product.variants.get(0).remoteId : -1L;
  }

  /**
   * Only an explicit false for available or inStock marks a product unavailable; null for either
   * is treated as available. Example: available null and inStock false gives false.
   */
  public boolean isAvailable(ListItem item) {
    if (item instanceof ProductItem) {
      if ((item.getProduct().available != null && !item.getProduct().available)
        || (item.getProduct().inStock != null && !item.getProduct().inStock)) {
        return false;
      }
    }
    return true;
  }

  public void clearQuantityCache() {
    quantityCache.clear();
  }

  /**
   * bind runs before setProduct, so the holder's product field is updated only after the views are
   * filled; the click handlers read it later, once both calls are done.
   */
  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    ItemViewHolder viewHolder = (ItemViewHolder) holder;
    viewHolder.bind(position);
    viewHolder.setProduct(items.get(position).getProduct());
  }

  /**
   * Inflating with a null parent means layout params from the root of the XML are not applied
   * against the RecyclerView.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == ITEM_RECIPE_HEADER) {
      View view = LayoutInflater.from(context).inflate(R.layout.list_header_inspiration_detail, null);
      return new InspirationDetailHeaderViewHolder(view);
    }
    View view = LayoutInflater.from(context).inflate(R.layout.list_shopping_list_item, null);
    return new ShoppingListItemViewHolder(view);
  }

  /**
   * Without an active order it returns early, leaving quantityCache untouched; otherwise every
   * product row with a matching line item gets that line's quantity and the cache is emptied so
   * the next bind rereads quantities.
   */
  public void applyOrderQuantities() {
    Order order = cartApplication.getActiveOrder();
    if (order == null) return;

    for (ListItem item : items) {
      if (!(item instanceof ProductItem)) continue;

      long variantId = getVariantId(item.getProduct());
      LineItem li = order.getLineItem(variantId);
      if (li != null) {
        int quantity = li.quantity;
        item.setQuantity(quantity);
      }
    }
    clearQuantityCache();
  }

  /**
   * Appends rows in the given order after any existing ones; each starts at the order's quantity
   * for its first variant at the current stock location, or 0 when no order is active.
   */
  public void addProducts(List<Product> products) {
    Order order = cartApplication.getActiveOrder();
    for (Product product : products) {
      long variantId = getVariantId(product);
      int quantity = 0;
      if (order != null) {
        quantity = order.getQuantityForProductCellAndDetail(variantId, cartApplication.getStockLocationId2());
      }
      ProductItem productItem = new ProductItem(product, quantity);
      items.add(productItem);
    }
  }

  /**
   * Appends another header row on each call, so the header sits after any products already added;
   * calling it before addProducts puts it first.
   */
  public void setRecipeData(RecipeData data) {
    this.recipeData = data;
    items.add(new RecipeHeaderItem());
  }

  public void setShoppingListId(Long shoppingListId) {
    this.shoppingListId = shoppingListId;
  }

  /**
   * Resolves the quantity in three steps, each overriding the one before when present: order
   * quantity, then in-progress edit, then countdown, with Integer.MIN_VALUE marking an absent
   * value. Example: order 3, in-progress 5, countdown absent gives 5; a countdown of 2 would give
   * 2. A null variant or no active order gives 0.
   */
  private Integer getQuantityForVariant(Variant variant) {
    Integer quantityInCart = 0;
    if (variant != null) {
      if (cartApplication.getActiveOrder() != null) {
        quantityInCart = cartApplication.getActiveOrder().getQuantityForProductCellAndDetail(variant.remoteId, cartApplication.getStockLocationId2());

        int quantityInCartEdited =
            cartApplication.getEditingCart(cartApplication.getActiveOrder().number).getQuantityInProgressInCart(variant.remoteId);
        boolean hasQuantityInCartEdited = quantityInCartEdited != Integer.MIN_VALUE;
        if (hasQuantityInCartEdited) {
          quantityInCart = quantityInCartEdited;
        }

        int quantityCountdownInCart =
            cartApplication.getEditingCart(cartApplication.getActiveOrder().number).getQuantityCountdownInCart(variant.remoteId);
        boolean hasQuantityCountdownInCart = quantityCountdownInCart != Integer.MIN_VALUE;
        if (hasQuantityCountdownInCart) {
          quantityInCart = quantityCountdownInCart;
        }
      }
    }
    return quantityInCart;
  }

  /**
   * Defaults match a header row: header view type, no product, and ignored position and quantity;
   * ProductItem overrides what a product row needs.
   */
  protected static abstract class ListItem {
    protected ListItem() {
    }

    public int getViewType() {
      return ITEM_RECIPE_HEADER;
    }

    public Product getProduct() {
      return null;
    }

    public void setPosition(int index) {
    }

    public void setQuantity(int quantity) {
    }
  }

  protected static class ProductItem extends ListItem {
    protected Product product;

    public ProductItem(Product product, int quantity) {
      this.product = product;
    }

    @Override public int getViewType() {
      return ITEM_PRODUCT;
    }

    @Override public Product getProduct() {
      return product;
    }

    @Override public void setQuantity(int quantity) {
    }
  }

  protected static class RecipeHeaderItem extends ListItem {
    protected RecipeHeaderItem() {
    }

    @Override public int getViewType() {
      return ITEM_RECIPE_HEADER;
    }
  }

  public interface ProductClickListener {
    void onItemClick(Product product);
  }

  /**
   * Product row holder; bind fills the views from items, while itemAddOnClick and
   * itemRemoveOnClick read the current quantity back from itemQuantity's text, so that text is the
   * working count between taps.
   */
  public class ShoppingListItemViewHolder extends ItemViewHolder {

    @BindView(R.id.item_image) ImageView itemImage;
    @BindView(R.id.item_name) TextView itemName;
    @BindView(R.id.item_detail_price) TextView itemDetailPrice;
    @BindView(R.id.item_price) TextView itemPrice;
    @BindView(R.id.item_not_available) TextView itemNotAvailable;
    @BindView(R.id.txt_banner) TextView txtBanner;
    @BindView(R.id.item_quantity) TextView itemQuantity;
    @BindView(R.id.item_remove) Button itemRemoveButton;
    @BindView(R.id.item_add) Button itemAddButton;

    private Product product;
    private AutoSubmitCartEditedTimer cartUpdater;
    private Toast toast;

    public ShoppingListItemViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      // Without an active order at creation, cartUpdater is created on a later tap once an order
      // exists.
      if (cartApplication.getActiveOrder() != null) {
        cartUpdater = new AutoSubmitCartEditedTimer(cartApplication.getStockLocationId2(), cartApplication, context, null);
      }
    }

    /**
     * Creates the timer on first need once an order exists; returns false while none does, which
     * makes the add and remove taps do nothing.
     */
    private boolean ensureCartUpdater() {
      if (cartUpdater == null && cartApplication.getActiveOrder() != null) {
        cartUpdater = new AutoSubmitCartEditedTimer(cartApplication.getStockLocationId2(), cartApplication, context, null);
      }
      return cartUpdater != null;
    }

    /**
     * Null when no order is active or the variant has no line item in it; setPriceText then hides
     * the price.
     */
    private String getDisplayAmount(Variant variant) {
      String displayAmount = null;
      if (cartApplication.getActiveOrder() != null) {
        LineItem li = cartApplication.getActiveOrder().getLineItem(variant.remoteId);
        if (li != null) displayAmount = li.displayAmount;
      }
      return displayAmount;
    }

    private void updateAddButton(ListItem item){
      if (isAvailable(item)) {
        itemAddButton.setEnabled(true);
      }
      else {
        itemAddButton.setEnabled(false);
      }
    }

    private void showMaxQtyReached() {
      showToast(R.string.item_reached_max_quantity);
    }

    /**
     * Cancels the previous toast first so rapid taps replace the message instead of queueing
     * several.
     */
    private void showToast(int messageId) {
      if (null != toast) {
        toast.cancel();
      }
      toast = Toast.makeText(context, messageId, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.BOTTOM, 0, 0);
      toast.show();
    }

    @Override public void bind(int position) {
      ListItem item = items.get(position);
      if (!(item instanceof ProductItem)) {
        return;
      }
      ProductItem productItem = (ProductItem) item;
      productItem.setPosition(position);
      Product product = productItem.getProduct();
      Variant variant = product.getVariant();
      String imageUrl = variant.getFirstImageSmallUrl();
      // Cancelling any pending load keeps a recycled holder from receiving an older row's image
      // after this one is set.
      WrapperPicasso.with(context).cancelRequest(itemImage);
      WrapperPicasso.with(context)
          .load(imageUrl)
          .error(R.drawable.placeholder_image_default_zero_state)
          .placeholder(R.drawable.placeholder_image_default_zero_state)
          .fit()
          .into(itemImage);
      itemName.setText(variant.name);
      bindPrice(productItem);
      setPriceText(getDisplayAmount(variant));

      // Collects up to two banner lines, each ending in a newline that is trimmed before display.
      // Example: promo "-20%" plus banner text "New" gives the formatted discount text for 20% on
      // one line and "New" on the next; with neither, the banner stays hidden.
      StringBuilder bannerBuilder = new StringBuilder();
      txtBanner.setVisibility(View.GONE);
      if (product.displayPromoPercentage != null && !product.displayPromoPercentage.isEmpty()) {
        bannerBuilder.append(context.getString(R.string.product_discount_banner, product.displayPromoPercentage.replace("-", "")));
        bannerBuilder.append("\n");
      }

      if (product.displayBannerTexts != null && !product.displayBannerTexts.isEmpty()) {
        bannerBuilder.append(product.displayBannerTexts.get(0));
        bannerBuilder.append("\n");
      }

      if (bannerBuilder.length() > 0) {
        txtBanner.setText(bannerBuilder.substring(0, bannerBuilder.length() - 1));
        txtBanner.setVisibility(View.VISIBLE);
      }

      // Quantity comes from the cache first, else the order quantity replaced by any in-progress
      // edit. The text set from it is then replaced by refreshQuantity, which also weighs the
      // countdown, while productItem receives this earlier value.
      Order order = cartApplication.getActiveOrder();
      int quantity = 0;
      if (quantityCache.get(product.remoteId) != null) {
        quantity = quantityCache.get(product.remoteId);
      } else if (order != null) {
        quantity = order.getQuantityForProductCellAndDetail(variant.remoteId, cartApplication.getStockLocationId2());
        int quantityInCart = cartApplication.getEditingCart(order.number).getQuantityInProgressInCart(variant.remoteId);
        boolean hasQuantityInCart = quantityInCart != Integer.MIN_VALUE;
        if (hasQuantityInCart) {
          quantity = quantityInCart;
        }
      }
      itemQuantity.setText("" + quantity);
      refreshQuantity(variant);
      productItem.setQuantity(quantity);
      updateAddButton(productItem);
    }

    /**
     * Uses getAdapterPosition so the tapped row is looked up at its current position rather than
     * the one it was bound at.
     */
    @OnClick(R.id.item_layout) public void clickItem() {
      if (listener != null) {
        int position = getAdapterPosition();
        listener.onItemClick(items.get(position).getProduct());
      }
    }

    @Override public void setProduct(Product product) {
      this.product = product;
    }

    /**
     * Reads the count from the text view, refuses to go past maxOrderQuantity, then hands the new
     * count to the timer. Example: max 5 and text 4 gives 5, shows the max toast and schedules 5;
     * pressing again with text 5 only shows the toast.
     */
    @OnClick(R.id.item_add) public void itemAddOnClick() {
      Variant variant = product.getVariant();
      if (variant == null) return;
      if (!ensureCartUpdater()) return;
      int quantity = Integer.parseInt(itemQuantity.getText().toString());

      Integer maxOrderQuantity = product.maxOrderQuantity;
      if (maxOrderQuantity != null) {
        if (maxOrderQuantity == quantity) {
          showMaxQtyReached();
          return;
        }
      }

      quantity++;
      if (maxOrderQuantity != null && quantity >= maxOrderQuantity) {
        showMaxQtyReached();
      }
      setQuantityText(quantity);
      // The first unit goes through scheduleUpdate, later ones through scheduleAdd with the new
      // total.
      if (quantity == 1) {
        cartUpdater.scheduleUpdate(variant.remoteId, quantity);
      } else {
        cartUpdater.scheduleAdd(variant.remoteId, quantity);
      }

      SegmentTracker.trackYourList(product, cartApplication.getActiveOrder(), getAdapterPosition(), shoppingListId);

      if (product.promotions != null && !product.promotions.isEmpty()) {
        int notificationType = product.promotions.get(0).getInAppNotificationType(quantity);
        // type 2: the free item promotion has just been applied
        if (notificationType == 2) {
          showToast(R.string.free_item_notification_applied);
        }
      }
    }

    /**
     * At 0 the tap does nothing; reaching 0 schedules removal of the variant instead of a quantity
     * update. Example: text 2 gives 1 and scheduleAdd with 1; text 1 gives 0 and scheduleRemove.
     */
    @OnClick(R.id.item_remove) public void itemRemoveOnClick() {
      Variant variant = product.getVariant();
      if (variant == null) return;
      if (!ensureCartUpdater()) return;
      int quantity = Integer.parseInt(itemQuantity.getText().toString());
      if (quantity == 0) return;

      quantity -= 1;
      setQuantityText(quantity);

      if (quantity == 0) {
        cartUpdater.scheduleRemove(variant.remoteId);
      } else {
        cartUpdater.scheduleAdd(variant.remoteId, quantity);
      }

      if (shoppingListId != null) {
        AnalyticsTracker.trackRemoveFromCart(shoppingListId);
      }
      AnalyticsTracker.trackProductWithRanking(false, product, false, 0);

      if (product.promotions != null && !product.promotions.isEmpty()) {
        int notificationType = product.promotions.get(0).getInAppNotificationType(quantity);
        // type 1: the free item promotion no longer applies
        if (notificationType == 1) {
          showToast(R.string.free_item_notification_removed);
        }
      }
    }

    /**
     * Available products show the HTML-formatted price per unit; unavailable ones swap that for
     * the not-available label.
     */
    public void bindPrice(ProductItem item){
      if (isAvailable(item)) {
        String html = cartApplication.getString(R.string.display_price_per_unit,
                item.getProduct().displayPrice, item.getProduct().displayUnit);
        Spanned htmlAsSpanned = Html.fromHtml(html);
        itemDetailPrice.setText(htmlAsSpanned);
        itemDetailPrice.setVisibility(View.VISIBLE);
        itemNotAvailable.setVisibility(View.GONE);
      }
      else {
        itemDetailPrice.setVisibility(View.GONE);
        itemNotAvailable.setVisibility(View.VISIBLE);
      }
    }

    public void setPriceText(String displayAmount) {
      if (displayAmount == null) {
        itemPrice.setVisibility(View.GONE);
      } else {
        itemPrice.setText(displayAmount);
        itemPrice.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Keeps the remove button disabled at 0 so the count cannot be decremented below zero from the
     * row; null leaves the row unchanged.
     */
    public void setQuantityText(Integer quantity) {
      if (quantity == null) {
        return;
      }

      itemQuantity.setText(quantity.toString());
      if (quantity == 0) {
        itemRemoveButton.setEnabled(false);
      } else {
        itemRemoveButton.setEnabled(true);
      }
    }

    /**
     * Applies the full quantity precedence from getQuantityForVariant, including the countdown
     * value that bind's own lookup leaves out.
     */
    public void refreshQuantity(Variant variant) {
      int quantityInCart = getQuantityForVariant(variant);
      setQuantityText(quantityInCart);
    }
  }

  /**
   * Base holder with no-op bind and setProduct so onBindViewHolder can treat both row types alike.
   */
  public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
      super(view);
    }

    public void setProduct(Product product) {
    }

    public void bind(int position) {
    }
  }

  public class InspirationDetailHeaderViewHolder extends ItemViewHolder {

    @BindView(R.id.imageview_inspiration) ImageView imageViewInspirationDetail;
    @BindView(R.id.textview_recipe_time) TextView textViewTime;
    @BindView(R.id.textview_recipe_portion) TextView textViewPortion;
    @BindView(R.id.textview_recipe_difficulty) TextView textViewDifficulty;

    public InspirationDetailHeaderViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    /**
     * Reads recipeData, so setRecipeData must have been called before a header row is bound;
     * without a photo the image view keeps whatever it showed before.
     */
    @Override public void bind(int position) {
      super.bind(position);
      if (recipeData.photo != null) {
        WrapperPicasso.with(context)
                .load(recipeData.photo.url)
                .fit()
                .placeholder(R.drawable.placeholder_loading_square)
                .into(imageViewInspirationDetail);
      }
      textViewTime.setText(recipeData.timeToCook);
      textViewPortion.setText(recipeData.servingPortion);
      textViewDifficulty.setText(recipeData.difficulty);
    }

    /**
     * Tracks the tap, then opens WebContentActivity with the recipe name and link passed as extras
     * under literal string keys.
     */
    @OnClick(R.id.button_recipe) void onClickRecipeButton() {
      SegmentTracker.trackFavourite(recipeData.shoppingListId);

      Intent intent = new Intent(context, WebContentActivity.class);
      intent.putExtra("ICartConstant.EXTRAS.ABOUT_TITLE", recipeData.name);
      intent.putExtra("ICartConstant.EXTRAS.ABOUT_URL", recipeData.link);
      intent.putExtra("ICartConstant.EXTRAS.SOURCE", "signup");
      activity.startActivity(intent);
    }

    /**
     * Builds a deep link carrying the shopping list id and photo URL as query parameters and
     * appends it directly after the formatted recipe message, then shares the combined text.
     */
    @OnClick(R.id.button_share_recipe) void onClickShareRecipeButton() {
      String linkMessage = "https://" + context.getString(R.string.branch_io_host)
          + "/?deeplink_type=inspiration_detail&shopping_list_id="
          + recipeData.shoppingListId
          + "&$og_image_url="
          + recipeData.photo.url;
      String shareMessage = ResourceFormatter.formatString(context,
          R.string.check_out_recipe,
          Collections.singletonList(recipeData.name).toArray()
      );
      shareMessage = shareMessage.concat(linkMessage);
      ShareManager.getInstance(activity).shareText(shareMessage);
    }
  }
}
