/*
 * Starts the product detail screen for a tapped product, unless the product's first taxon marks it
 * as age-restricted. In that case it shows an age verification dialog and starts nothing.
 * openProductDetail builds a ProductDetailActivityRouter from the product's parcel and copies the
 * first taxon's parent data onto product.taxon. It then checks the restriction and fills the
 * router with source, ranking, page, query and the optional search, SKU, order and favourite
 * extras before calling startActivity.
 */
package com.mitalin.widgets.Products.List;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.mitalin.abstracts.BaseActivity;
import com.mitalin.abstracts.BaseRouter;
import com.mitalin.fragments.AgeVerificationDialogFragment;
import com.mitalin.snowflakes.hoverfly.models.Product;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.Variant;
import com.mitalin.ui.module.productdetail.ProductDetailActivityRouter;

public class ProductDetailLauncher extends BaseRouter {
    private String normalizedQuery = "";

    public ProductDetailLauncher(Context context) {
        super(context);
    }

    private int page;

    @Override
    public Class<? extends BaseActivity> getActivityClass() {
        return null;
    }

    public void openProductDetail(long stockLocationId, Product product, Variant variant,
            String source, String recommendationType, Integer productPosition,
            @Nullable Long searchId, @Nullable String orderNumber, Boolean isOnlyShowFavorite) {
        // The router is built before the restriction check, so one is created even when the method
        // returns early. A null product yields a router holding a null parcel.
        ProductDetailActivityRouter productDetailActivityRouter = new ProductDetailActivityRouter(
                product != null ? product.toParcel() : null);

        // taxonIds.get(0) is read only when the list is non-empty. The first taxon's parentId and
        // permalink are copied onto product.taxon before isAgeRestricted reads it.
        if (product != null && product.taxon != null && product.taxonIds.size() > 0) {
            Taxon parent = Taxon.findById(product.taxonIds.get(0));
            if (parent != null) {
                product.taxon.parentId = parent.parentId;
                product.taxon.permalink = parent.permalink;
                if (AgeVerificationDialogFragment.isAgeRestricted(product.taxon)) {
                    // Precondition: when the product is restricted, context must be an
                    // AppCompatActivity, or this cast throws ClassCastException.
                    final AppCompatActivity activity = (AppCompatActivity) context;

                    final AgeVerificationDialogFragment dialogFragment = AgeVerificationDialogFragment.newInstance();
                    // new Handler() binds to the calling thread's Looper, so this method must run
                    // on a thread that has one, normally the main thread. The dialog is shown
                    // about 100 ms later.
                    new Handler().postDelayed(() -> {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        String tag = AgeVerificationDialogFragment.TAG;
                        // The dialog is shown only when no fragment with this tag is found, so
                        // repeated calls do not stack a second dialog once the first has been
                        // added.
                        if (supportFragmentManager.findFragmentByTag(tag) == null) {
                            dialogFragment.show(activity.getSupportFragmentManager(), tag);
                        }
                    }, 100);
                    // Returning here skips every put call and startActivity, so a restricted
                    // product never opens the detail screen.
                    return;
                }
            }
        }

        productDetailActivityRouter.putSource(source);
        productDetailActivityRouter.putRecommendationType(recommendationType);
        productDetailActivityRouter.putPage(page);
        productDetailActivityRouter.putNormalizedQuery(normalizedQuery);

        // Each optional extra is put only when its argument is non-null, so a null argument adds
        // no extra at all.
        if (productPosition != null) {
            productDetailActivityRouter.putItemPosition(productPosition);
        }

        productDetailActivityRouter.putStockLocationId(stockLocationId);

        if (searchId != null) {
            productDetailActivityRouter.putSearchId(searchId);
        }
        if (variant != null) {
            productDetailActivityRouter.putProductSKU(variant.sku);
        }
        if (orderNumber != null) {
            productDetailActivityRouter.putOrderNumber(orderNumber);
        }
        if (isOnlyShowFavorite != null) {
            productDetailActivityRouter.putIsOnlyShowFavorite(isOnlyShowFavorite);
        }
        // create builds the Intent from everything put above, so every put call must come before
        // it.
        context.startActivity(productDetailActivityRouter.create(context));
    }
}
