/*
 * Shows a bottom-anchored dialog where the user fills a bundle promotion slot by slot from a
 * horizontal product list. Lifecycle and widget events go to BundlePromotionCarouselPresenter,
 * which forwards them to the interactor. The interactor's results come back through the
 * BundlePromotionCarouselView methods here, which reload the list for a bundle index, swap the
 * header icon between bundle icon and back arrow, and update the instruction text. selectedCount
 * tracks forward selections and twoLineCount feeds the list height. initBundle and the cart
 * listener are set up in onActivityCreated, and the listener is removed in onDismiss.
 */
package com.mitalin.modules.BundlePromotion.Carousel;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseDialogFragment;
import com.mitalin.android.R;
import com.mitalin.common.AppEventBus;
import com.mitalin.customs.CircularProgressBar;
import com.mitalin.events.EventListener;
import com.mitalin.snowflakes.hoverfly.models.Category;
import com.mitalin.snowflakes.hoverfly.models.Filters;
import com.mitalin.snowflakes.hoverfly.services.Product.ProductService;
import com.mitalin.util2.ScreenUtils;
import com.mitalin.widgets.Products.List.ProductList;

import java.util.List;

public class BundlePromotionCarouselFragment extends BaseDialogFragment<BundlePromotionCarouselPresenter> implements BundlePromotionCarouselView {
    public static final String TAG = BundlePromotionCarouselFragment.class.getSimpleName();

    @BindView(R.id.product_list_bundle)
    ProductList productListBundle;

    @BindView(R.id.textview_bundle_name)
    TextView textViewBundleName;

    @BindView(R.id.textview_bundle_instruction)
    TextView textViewBundleInstruction;

    @BindView(R.id.imageview_bundle_icon)
    ImageView bundleIconImage;

    @BindView(R.id.imageview_product_arrow)
    ImageView productArrow;

    @BindView(R.id.layout_product_list_bundle)
    View productListContainer;

    @BindView(R.id.progress_bar)
    CircularProgressBar progressBar;

    /**
     * Counts forward selections made in this dialog. The header icon acts as a back button while
     * this is above zero, and the value is passed as the slot position when stepping back.
     */
    private int selectedCount = 0;

    /**
     * Set only by onBundleCreated, so that the dismiss which follows does not report the product
     * as dismissed.
     */
    private boolean bundleCreated = false;

    /**
     * Counts the times the bundle name was laid out on two lines since the last selection; each
     * one adds 20 to the list height in configureProductList.
     */
    private int twoLineCount = 0;

    /**
     * bundleId and promotionId are stored by setBundleInfo and reused by every later loadPage
     * call.
     */
    private long bundleId;

    private long promotionId;

    /**
     * Only onListCleared acts, by hiding the whole list container; the other callbacks do nothing.
     */
    ProductList.ProductListUpdatedListener productListListener = new ProductList.ProductListUpdatedListener() {

        @Override
        public void onCategoriesLoaded(List<Category> categories) {

        }

        @Override
        public void onFiltersChanged(Filters filters) {

        }

        @Override
        public void onSortChanged(ProductService.SortCriteria sortCriteria) {

        }

        public void onCountLoaded(int totalCount, String totalPages) {

        }

        @Override
        public void onErrorShown(int statusCode, String errorBody) {

        }

        @Override
        public void onListCleared() {
            productListContainer.setVisibility(View.GONE);
        }
    };

    /**
     * Hides the scroll hint arrow as soon as the list moves horizontally; scroll events with a dx
     * of 0 leave it shown.
     */
    class ProductScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if(dx != 0) {
                hideProductArrow();
            }
        }
    }

    View.OnClickListener backClickListener = this::onBackClicked;

    @OnClick(R.id.imagebutton_close)
    void dismissDialog() {
        dismiss();
    }

    /**
     * Steps back one slot. When selectedCount goes from 1 to 0, the icon reverts to the bundle
     * icon and stops acting as a button. The list stays hidden behind the progress bar until
     * loadBundleProducts shows it again. The interactor reads the variant already queued for that
     * slot, so the queue must hold an entry at that position.
     */
    private void onBackClicked(View view) {

        selectedCount--;
        if(selectedCount == 0) {
            bundleIconImage.setImageDrawable(getResources().getDrawable(R.drawable.hf_icon_bundle));
            bundleIconImage.setOnClickListener(null);
        }
        showProgress();
        getPresenter().loadProductPage(selectedCount);
    }

    private EventListener cartListener = this::onCartUpdated;

    /**
     * Any change to the current order reloads the bundle list from position 0, through
     * refreshBundleInfo and setBundleInfo.
     */
    private void onCartUpdated(Object o, AppEventBus.EventType eventType, Object o1) {
        getPresenter().refreshBundleInfo();
    }

    /**
     * The arguments must carry the parcelled product that the interactor's initBundle reads.
     */
    public static BundlePromotionCarouselFragment newInstance(Bundle extras) {
        BundlePromotionCarouselFragment promotionCarouselFragment = new BundlePromotionCarouselFragment();
        promotionCarouselFragment.setArguments(extras);
        return promotionCarouselFragment;
    }

    /**
     * Called from onResume, after the dialog exists. It anchors the window bottom-centre at full
     * width with height wrapping content, and sets a transparent background so only the layout's
     * own drawing shows.
     */
    private void setupDialogWindow() {
        Window window = getDialog().getWindow();

        if (window == null) return;

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void hideProductArrow() {
        productArrow.setVisibility(View.GONE);
    }


    @Override
    public void onBundleItemSelected(int selectedBundlePosition) {
        if(getActivity() == null) return;
        twoLineCount = 0;
        selectedCount++;
        bundleIconImage.setImageDrawable(getResources().getDrawable(R.drawable.hf_icon_back_dark));
        bundleIconImage.setClickable(true);
        bundleIconImage.setOnClickListener(backClickListener);
        setLoading(false);
        productListBundle.loadPage(bundleId, promotionId, selectedBundlePosition);

    }

    @Override
    public void onBundleCreated() {
        bundleCreated = true;
        dismiss();
    }

    /**
     * Runs for the close button, onCancel and onBundleCreated alike. Only a dismissal without a
     * created bundle records the product as dismissed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if(!bundleCreated) {
            getPresenter().dismissProduct();
        }
    }

    @Override
    public void setBundleInfo(Long bundleId, Long promotionId) {
        this.bundleId = bundleId;
        this.promotionId = promotionId;
        productListBundle.setLayout(ProductList.LayoutType.Horizontal);
        productListBundle.setOnProductListUpdatedListener(productListListener);
        productListBundle.loadPage(bundleId, promotionId, 0);
    }

    @Override
    public void showProductList() {
        productArrow.setVisibility(View.VISIBLE);
        productListBundle.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void loadBundleProducts(long bundleId, long promotionId, int bundleItemSelected, long currentVariantId) {
        // Show the list again after a short delay
        final Handler handler = new Handler();
        handler.postDelayed((this::showProductList), 500);
        productListBundle.loadPageWithOffset(bundleId, promotionId, bundleItemSelected, currentVariantId);
    }

    /**
     * Sets the interactor's sequential mode. With false, the next pick fills a new slot instead of
     * replacing the revisited one.
     */
    public void setLoading(boolean isLoading) {
        getPresenter().setSequentialMode(isLoading);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bundle_promotion_carousel_dialog;
    }

    @Override
    protected BundlePromotionCarouselPresenter createPresenter() {
        return new BundlePromotionCarouselPresenter(getContext());
    }

    /**
     * INVISIBLE keeps the arrow and list in the layout while the progress bar shows.
     */
    public void showProgress() {
        productArrow.setVisibility(View.INVISIBLE);
        productListBundle.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getPresenter().initBundle(getArguments());
        getPresenter().addCartListener(cartListener);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        getPresenter().removeCartListener(cartListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        setupDialogWindow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setInstructionText(String helperMessage) {
        textViewBundleInstruction.setText(helperMessage);
    }

    @Override
    public void showBundleCreatedToast() {
        Toast.makeText(getActivity(), getActivity().getString(R.string.bundle_created), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loadNextProducts(int bundleIndex) {
        if(getActivity() == null) return;
        setLoading(false);
        productListBundle.loadPage(bundleId, promotionId, bundleIndex);
    }

    @Override
    public void configureProductList() {
        int bottomMargin = 20;
        int fixedHeight = 280;
        int height = fixedHeight + (twoLineCount * bottomMargin) + bottomMargin;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(productListBundle.getLayoutParams());
        int value = ScreenUtils.scaleByDensity(height);
        params.height = value;
        productListBundle.setLayoutParams(params);
        productListBundle.setOnProductScrolledListener(new ProductScrollListener());
    }

    @Override
    public void setBundleNameText(String bundleName) {
        textViewBundleName.setText(bundleName);
        if (textViewBundleName.getText().length() != 0) {
            textViewBundleName.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (textViewBundleName.getLineCount() == 2) {
                        twoLineCount++;
                    }
                    textViewBundleName.removeOnLayoutChangeListener(this);
                }
            });
        }
    }
}
