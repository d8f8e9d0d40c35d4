/*
 * onCreate binds the views, keeps the cart button disabled and asks the view model for the
 * campaign. When Loaded arrives under ProductCampaignViewModel.class, the matching product fills
 * the name, price and image pager and enables the button. Pressing the button sends the variant,
 * quantity 1, the store, the promotion and the active order's number, if there is one, to the
 * order service. Each callback hands its work to the UI thread with runOnUiThread, where the first
 * returned order is stored and announced as current. Taps on other stores in the supplier list
 * come back as IntentOpenProductDetail.
 */
package com.mitalin.ui.module.productcampaign;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitalin.android.R;
import com.mitalin.callbacks.BaseCallback;
import com.mitalin.common.ICartRestError;
import com.mitalin.fragments.ProductCampaignPagerFragment;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.models.CampaignCartResponse;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.CampaignProduct;
import com.mitalin.snowflakes.hoverfly.models.Image;
import com.mitalin.snowflakes.hoverfly.models.Order;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.campaign.CampaignSupplierItemViewHolder;
import com.mitalin.ui.component.campaign.CampaignSupplierListComponent;
import com.mitalin.ui.event.IntentOpenProductDetail;
import com.mitalin.ui.event.uistateevent.Loaded;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * A campaign (a promotion) of one product: its images, name and price in the current store, a
 * button that puts it into the cart at the campaign price (orders/update_with_campaign), and the
 * other stores that sell it.
 */
public class ProductCampaignActivity extends BaseActivity {

  private static final String TAG = ProductCampaignActivity.class.getSimpleName();

  /**
   * Looked up in onCreate after super.onCreate, so these are null before then.
   */
  ViewPager imagePager;
  TextView productName;
  TextView productPrice;
  Button addToCartButton;

  /**
   * Filled by ProductCampaignActivity_ExtrasBinding from the extras of the router.
   */
  Long productId;
  /**
   * Null when the extra is absent. In that case onCreate asks for promotion 0, while the cart call
   * passes promotionId unchanged.
   */
  Long promotionId;

  private ProductCampaignViewModel viewModel;
  /**
   * Null until a campaign product has loaded. Until then the cart button stays disabled and
   * onAddToCartClick returns early.
   */
  private Product product;

  @Override protected int getLayoutResId() {
    return R.layout.activity_product_campaign;
  }

  @Override protected void onInitiateActionBar(ActionBar supportActionBar) {
    supportActionBar.setDisplayHomeAsUpEnabled(true);
    supportActionBar.setTitle(R.string.campaign_details);
  }

  @Override protected void onInitiateViewModel() {
    super.onInitiateViewModel();
    viewModel = getViewModelProvider().get(ProductCampaignViewModel.class);
  }

  @Override protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this).add(CampaignSupplierListComponent.class,
        findViewById(R.id.component_campaign_supplier_list));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    imagePager = findViewById(R.id.product_campaign_images);
    productName = findViewById(R.id.product_campaign_name);
    productPrice = findViewById(R.id.product_campaign_price);
    addToCartButton = findViewById(R.id.product_campaign_add_to_cart);
    addToCartButton.setOnClickListener(v -> onAddToCartClick());
    // Kept off until subscribeLoaded finds a product, so a tap cannot come before product is set.
    addToCartButton.setEnabled(false);
    // The campaign's products of the current store, with no price bounds.
    viewModel.fetchSearchProductCampaign(getEventObservable(), null, null,
        promotionId == null ? 0L : promotionId, app().getStockLocationId2());
  }

  @Override public boolean onSupportNavigateUp() {
    onBackPressed();
    return true;
  }

  @Subscribe(ProductCampaignViewModel.class)
  public void subscribeLoaded(Loaded<CampaignProduct> loaded) {
    product = findProduct(loaded.getData());
    // When no product is found, nothing is shown and the button stays disabled.
    if (product == null) {
      return;
    }
    productName.setText(product.getVariant().name);
    productPrice.setText(product.displayPrice);
    addToCartButton.setEnabled(true);
    showImages(product.getVariant().images);
  }

  /**
   * The product the campaign was opened for, else the campaign's first product.
   */
  private Product findProduct(CampaignProduct campaignProduct) {
    if (campaignProduct == null || campaignProduct.products == null) {
      return null;
    }
    // For example, opened with productId 42 over products 17 and 42, the second is shown. With a
    // null productId or no match, getFirstProduct decides.
    for (Product item : campaignProduct.products) {
      if (productId != null && productId.equals(item.remoteId)) {
        return item;
      }
    }
    return campaignProduct.getFirstProduct();
  }

  private void showImages(List<Image> images) {
    // A null image list gives an empty pager instead of failing in getCount.
    final List<Image> pages = images != null ? images : new ArrayList<>();
    imagePager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public int getCount() {
        return pages.size();
      }

      @NonNull
      @Override
      public Fragment getItem(int position) {
        // Each page is given the whole image list and its own position as arguments.
        Bundle args = new Bundle();
        args.putParcelableArrayList("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES",
            (ArrayList) BaseParcel.toListParcel(pages));
        args.putInt("ICartConstant.KEYS.EXTRAS.PRODUCT_IMAGES_POSITION", position);
        Fragment fragment = new ProductCampaignPagerFragment();
        fragment.setArguments(args);
        return fragment;
      }
    });
  }

  public void onAddToCartClick() {
    if (product == null || product.getVariant() == null) {
      return;
    }
    // Disabled during the request so that a second tap cannot send another add. Every callback
    // path turns the button back on.
    addToCartButton.setEnabled(false);
    Order activeOrder = app().getActiveOrder();
    // Passes null as the order number when there is no active order.
    app().getOrderService().fetchCampaignCart(activeOrder == null ? null : activeOrder.number,
        product.getVariant().remoteId, 1, app().getStockLocationId2(), promotionId,
        new BaseCallback<CampaignCartResponse>(TAG) {
          @Override
          public void onSuccess(CampaignCartResponse response) {
            runOnUiThread(() -> onCampaignCartAdded(response));
          }

          @Override
          public void onFailureResponse(int code, ResponseBody responseBody) {
            runOnUiThread(() -> {
              addToCartButton.setEnabled(true);
              ICartRestError.showMessage(app(), responseBody);
            });
          }

          @Override
          public void onFailure(Throwable t) {
            // The base handling runs first, then the button is re-enabled on the UI thread.
            super.onFailure(t);
            runOnUiThread(() -> addToCartButton.setEnabled(true));
          }
        });
  }

  /**
   * The campaign's order becomes the current order of the store.
   */
  private void onCampaignCartAdded(CampaignCartResponse response) {
    addToCartButton.setEnabled(true);
    // A missing or empty order list changes nothing beyond re-enabling the button.
    if (response.orderList == null || response.orderList.isEmpty()) {
      return;
    }
    // Only the first order is used. The app's order list is updated before the current-order event
    // goes out.
    Order order = response.orderList.get(0);
    app().updateOrderInList(order);
    app().getEventBus().notifyCurrentOrderSet(this, order);
    Toast.makeText(this, R.string.campaign_added_to_cart, Toast.LENGTH_SHORT).show();
  }

  /**
   * Check-now on another store opens the product in that store.
   */
  @Subscribe(CampaignSupplierItemViewHolder.class)
  public void intentOpenProductDetail(IntentOpenProductDetail event) {
    StockLocation stockLocation = event.getStockLocation();
    ProductDetailActivityRouter router = new ProductDetailActivityRouter(event.getProduct().toParcel());
    router.putItemPosition(event.getItemPosition());
    // Without a store, only the product and its position are passed.
    if (stockLocation != null) {
      router.putStockLocationId(stockLocation.remoteId);
      router.putStockLocationName(stockLocation.name);
    }
    startActivity(router.create(this));
  }
}
