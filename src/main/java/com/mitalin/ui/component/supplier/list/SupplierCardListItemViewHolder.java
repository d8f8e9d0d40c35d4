/*
 * Binds a supplier card payload onto a supplier info card, choosing which rows, labels and images
 * appear from the payload's display-type letter. onBind runs the base bind, then setStyle sets
 * line limits, text alignment, card width and a starting visibility for the info rows. The later
 * show steps then override that starting state one row at a time, so their order decides what
 * finally shows. Each public show method hands viewBinding to a private bind method through
 * NullSafeUtils.consumeIfPresent. A tap on the card emits an open-store event with the supplier
 * and section name to HomeComponent.
 */
package com.mitalin.ui.component.supplier.list;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindDimen;

import com.mitalin.android.R;
import com.mitalin.binding.SupplierInfoBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.payload.SupplierCardPayload;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.component.home.HomeComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class SupplierCardListItemViewHolder extends BaseViewHolderBinding<SupplierCardPayload, SupplierInfoBinding> {

    /**
     * Pixel padding applied on all four sides of the square store photo, and only when a photo URL
     * is present. SupplierCardListItemViewHolder_ViewBinding fills it from the same dimension
     * resource.
     */
    @BindDimen(R.dimen.mili)
    int imagePadding;

    public SupplierCardListItemViewHolder(@NonNull View itemView, EventObservable eventObservable, Class viewBindingClass) {
        super(itemView, eventObservable, viewBindingClass);
    }

    /**
     * The delivery row shows only for types B to G, and only when the supplier has
     * instantDelivery. A null display type matches no letter, because equalsIgnoreCase returns
     * false for null, so the row is hidden.
     */
    private void bindInstantDelivery(SupplierInfoBinding binding) {
        if (("B".equalsIgnoreCase(item.getDisplayType())
                || "C".equalsIgnoreCase(item.getDisplayType())
                || "D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType())
                || "F".equalsIgnoreCase(item.getDisplayType())
                || "G".equalsIgnoreCase(item.getDisplayType())
        ) && item.getSupplier().instantDelivery) {
            binding.supplierInfo.deliveryContainer.setVisibility(View.VISIBLE);
            // B, F and G with the free-delivery flag get the free-delivery icon, text and colour.
            // C, D and E always get the express style, even when the flag is set. For example,
            // type "C" with both flags true takes the else branch.
            if (("B".equalsIgnoreCase(item.getDisplayType()) || "F".equalsIgnoreCase(item.getDisplayType()) || "G".equalsIgnoreCase(item.getDisplayType())) && item.getSupplier().IsShowFreeDeliveryLabel()) {
                binding.supplierInfo.deliveryIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231452));
                binding.supplierInfo.deliveryText.setText(getContext().getString(R.string.free_delivery_3));
                binding.supplierInfo.deliveryText.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_happy_100));
            } else {
                binding.supplierInfo.deliveryIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231483));
                binding.supplierInfo.deliveryText.setText(getContext().getString(R.string.express_delivery));
                binding.supplierInfo.deliveryText.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_blue_100));
            }
        } else {
            binding.supplierInfo.deliveryContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches set visibility, so a label left visible by an earlier bind of this holder does
     * not carry over to a supplier that is not new.
     */
    private void bindNewLabel(SupplierInfoBinding binding) {
        if (item.getSupplier().isNew) {
            binding.newLabelContainer.setVisibility(View.VISIBLE);
            binding.newTextView.setText(R.string.new_text);
        } else {
            binding.newLabelContainer.setVisibility(View.GONE);
        }
    }

    private void bindPromotionLabel(SupplierInfoBinding binding) {
        // "G" puts the label inside the info block, while every other type uses the separate
        // overlay container. Each branch also hides the other's container.
        if (StringUtils.isNotEmpty(item.getSupplier().displayPromotionLabel) && "G".equalsIgnoreCase(item.getDisplayType())) {
            // A literal backslash followed by n in the label becomes a real line break. For
            // example, the text 50%\nOFF with a typed backslash shows as two lines.
            String text = item.getSupplier().displayPromotionLabel.replace("\\n", "\n");
            binding.supplierInfo.promotionContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.promotionText.setText(text);
            viewBinding.uiViewPromotionLabelContainer.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(item.getSupplier().displayPromotionLabel)) {
            String text = item.getSupplier().displayPromotionLabel.replace("\\n", "\n");
            viewBinding.uiViewPromotionLabelContainer.setVisibility(View.VISIBLE);
            viewBinding.uiViewPromotionTextview.setText(text);
            binding.supplierInfo.promotionContainer.setVisibility(View.GONE);
            // F uses the right-rounded background and its own side image. Every other non-G type
            // uses the left-rounded background and a different side image.
            if("F".equalsIgnoreCase(item.getDisplayType())){
                viewBinding.uiViewPromotionTextview.setBackgroundDrawable(ContextCompat.getDrawable(this.itemView.getContext(),R.drawable.background_app_label_2_right_radius));
                viewBinding.uiViewPromotionRightsideImageview.setImageResource(2131231908);
            }else {
                viewBinding.uiViewPromotionTextview.setBackgroundDrawable(ContextCompat.getDrawable(this.itemView.getContext(),R.drawable.background_app_label_2_left_radius));
                viewBinding.uiViewPromotionRightsideImageview.setImageResource(2131231916);
            }
        } else {
            viewBinding.uiViewPromotionLabelContainer.setVisibility(View.GONE);
            binding.supplierInfo.promotionContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Outlets show only for types B to E with more than one outlet, so a count of 0 or 1 hides the
     * row. With type "D" and 3 outlets, the nearby_outlets string is formatted with 3. Both
     * branches hide promiseText, so this must not run after the promise has been shown.
     * showAdditionalInfo only calls it when the promise is empty.
     */
    private void bindNearbyOutlets(SupplierInfoBinding binding) {
        if (("B".equalsIgnoreCase(item.getDisplayType())
                || "C".equalsIgnoreCase(item.getDisplayType())
                || "D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType()))
                && item.getSupplier().nearbyOutlets > 1) {
            binding.supplierInfo.promiseText.setVisibility(View.GONE);
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.VISIBLE);
            binding.supplierInfo.nearbyOutletsText.setText(getContext().getString(R.string.nearby_outlets, item.getSupplier().nearbyOutlets));
        } else {
            binding.supplierInfo.promiseText.setVisibility(View.GONE);
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.GONE);
        }
    }

    /**
     * For types B to E, one category shows that category's name. Two or more show the second one,
     * at index 1, so [Food, Snacks] shows "Snacks". An empty list falls back to the supplier name.
     * storeCategories must not be null, because size() is called on it directly.
     */
    private void bindStoreDescription(SupplierInfoBinding binding) {
        if ("B".equalsIgnoreCase(item.getDisplayType())
                || "C".equalsIgnoreCase(item.getDisplayType())
                || "D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType())) {

            binding.supplierInfo.storeCategoryText.setVisibility(View.VISIBLE);
            if (item.getSupplier().storeCategories.size() == 1) {
                binding.supplierInfo.storeCategoryText.setText(item.getSupplier().storeCategories.get(0).name);
            } else if (item.getSupplier().storeCategories.size() >= 2) {
                binding.supplierInfo.storeCategoryText.setText(item.getSupplier().storeCategories.get(1).name);
            } else {
                binding.supplierInfo.storeCategoryText.setText(item.getSupplier().name);
            }
        } else {
            binding.supplierInfo.storeCategoryText.setVisibility(View.GONE);
        }
    }

    private void bindStoreImage(SupplierInfoBinding binding) {
        // Cancelling the pending load on this view first keeps a slower request for the holder's
        // previous supplier from landing on this card.
        WrapperPicasso.with(getContext()).cancelRequest(binding.supplierImage);
        if (StringUtils.isNotEmpty(item.getSupplier().squarePhoto)) {
            binding.supplierImage.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            // The padding goes on before loading so the placeholder and the centred-inside photo
            // sit inside the same inset. A null or empty URL skips the loader and shows the
            // fallback drawable.
            WrapperPicasso.with(getContext()).load(item.getSupplier().squarePhoto).placeholder(2131231875).fit().centerInside().into(binding.supplierImage);

        } else {
            binding.supplierImage.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231874));
        }
    }

    /**
     * Only D, E and G show the name line. For other types the name is still used as the content
     * description and, for B to E with no categories, as the category text.
     */
    private void bindStoreName(SupplierInfoBinding binding) {
        if ("D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType())
                || "G".equalsIgnoreCase(item.getDisplayType())) {
            binding.supplierInfo.storeNameText.setVisibility(View.VISIBLE);
            binding.supplierInfo.storeNameText.setText(item.getSupplier().name);
        } else {
            binding.supplierInfo.storeNameText.setVisibility(View.GONE);
        }
    }

    /**
     * F always uses rectanglePhoto. Other types pick a size from screen density: below 1 gives
     * mini, up to 2 gives small, up to 3 gives medium, and above that gives large. So density
     * 2.625 picks mediumUrl and 3.5 picks largeUrl. A null supplier or null photo yields "", which
     * loadSupplierBackground treats as blank and answers with the fallback image. The type is read
     * from item, not from the supplier argument.
     */
    private String getBackgroundImageUrl(Supplier supplier) {
        float density = getDensity();
        if (supplier == null) return "";
        if ("F".equalsIgnoreCase(item.getDisplayType())) {
            if (supplier.rectanglePhoto == null) {
                return "";
            }
            return supplier.rectanglePhoto;
        } else {
            if (supplier.backgroundSquarePhoto == null) {
                return "";
            } else if (density < 1) {
                return supplier.backgroundSquarePhoto.miniUrl;
            } else if (density <= 2) {
                return supplier.backgroundSquarePhoto.smallUrl;
            } else if (density <= 3) {
                return supplier.backgroundSquarePhoto.mediumUrl;
            }
            return supplier.backgroundSquarePhoto.largeUrl;
        }
    }

    /**
     * Sets the starting visibility for type G. Name, delivery, delivery-time and the in-block
     * promotion container are visible, and category, promise and nearby outlets are hidden. Later
     * bind steps may still hide any of them.
     */
    private void hideSupplierInfo() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setVisibility(View.VISIBLE);
            binding.supplierInfo.storeCategoryText.setVisibility(View.GONE);
            binding.supplierInfo.deliveryContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.deliveryTimeContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.promiseText.setVisibility(View.GONE);
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.GONE);
            binding.supplierInfo.promotionContainer.setVisibility(View.VISIBLE);
        });
    }

    /**
     * The view is made visible here because bindBackgroundImage hides it for other types, and a
     * reused holder may arrive hidden. isNotBlank means a whitespace-only URL also gets the grey
     * background and fallback drawable.
     */
    private void loadSupplierBackground(String imageUrl, SupplierInfoBinding binding) {
        binding.supplierBackgroundImage.setVisibility(View.VISIBLE);
        WrapperPicasso.with(getContext()).cancelRequest(binding.supplierBackgroundImage);
        if (StringUtils.isNotBlank(imageUrl)) {
            WrapperPicasso.with(getContext()).load(imageUrl).fit().centerCrop().into(binding.supplierBackgroundImage);
        } else {
            binding.supplierBackgroundImage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_grey_00));
            binding.supplierBackgroundImage.setImageDrawable(ContextCompat.getDrawable(getContext(), 2131231874));
        }
    }

    /**
     * Used by F and by the default types (A, B, C and unknown), so every info text and both
     * delivery containers centre horizontally.
     */
    private void setCenterTextAlignment() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            binding.supplierInfo.storeCategoryText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            binding.supplierInfo.deliveryContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            binding.supplierInfo.deliveryText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            binding.supplierInfo.deliveryTimeContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            binding.supplierInfo.deliveryFromText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            binding.supplierInfo.nearbyOutletsText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            binding.supplierInfo.promiseText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        });
    }

    /**
     * Only F calls this. It lets the delivery label wrap to two lines before it is cut with an
     * ellipsis.
     */
    private void setInstantDeliveryStyle() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.deliveryText.setMaxLines(2);
            binding.supplierInfo.deliveryText.setEllipsize(TextUtils.TruncateAt.END);
        });
    }

    /**
     * Used by D, E and G. It mirrors the centred version view for view, so switching between the
     * two styles on a reused holder leaves no view in the old alignment.
     */
    private void setLeftTextAlignment() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            binding.supplierInfo.storeCategoryText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            binding.supplierInfo.deliveryContainer.setGravity(Gravity.START);
            binding.supplierInfo.deliveryText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            binding.supplierInfo.deliveryTimeContainer.setGravity(Gravity.START);
            binding.supplierInfo.deliveryFromText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            binding.supplierInfo.nearbyOutletsText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            binding.supplierInfo.promiseText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        });
    }

    private void setLineStyleTypeG() {
        // A fresh ConstraintLayout.LayoutParams carries no constraints. Assigning it replaces the
        // store name's layout params from the layout file with wrap-content size and zero margins.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setMaxLines(1);
            binding.supplierInfo.storeNameText.setEllipsize(TextUtils.TruncateAt.END);
            binding.supplierInfo.storeNameText.setLayoutParams(params);
            binding.supplierInfo.deliveryFromText.setMaxLines(2);
            binding.supplierInfo.deliveryFromText.setEllipsize(TextUtils.TruncateAt.END);
        });
    }

    /**
     * Used by D and E. It caps name, category and delivery-from text at one line each, with an
     * ellipsis.
     */
    private void setSingeLineStyle() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setMaxLines(1);
            binding.supplierInfo.storeNameText.setEllipsize(TextUtils.TruncateAt.END);
            binding.supplierInfo.storeCategoryText.setMaxLines(1);
            binding.supplierInfo.storeCategoryText.setEllipsize(TextUtils.TruncateAt.END);
            binding.supplierInfo.deliveryFromText.setMaxLines(1);
            binding.supplierInfo.deliveryFromText.setEllipsize(TextUtils.TruncateAt.END);
        });
    }

    /**
     * Used by F and the default types. It caps name, category and delivery-from text at two lines
     * each, with an ellipsis.
     */
    private void setTwoLineStyle() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setMaxLines(2);
            binding.supplierInfo.storeNameText.setEllipsize(TextUtils.TruncateAt.END);
            binding.supplierInfo.storeCategoryText.setMaxLines(2);
            binding.supplierInfo.storeCategoryText.setEllipsize(TextUtils.TruncateAt.END);
            binding.supplierInfo.deliveryFromText.setMaxLines(2);
            binding.supplierInfo.deliveryFromText.setEllipsize(TextUtils.TruncateAt.END);
        });
    }

    private void showSupplierBackground(String imageUrl) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> loadSupplierBackground(imageUrl, binding));
    }

    /**
     * Sets the starting visibility for every type except G. All rows are visible, but the in-block
     * promotion container is hidden, since only G fills it in bindPromotionLabel.
     */
    private void showSupplierInfo() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.supplierInfo.storeNameText.setVisibility(View.VISIBLE);
            binding.supplierInfo.storeCategoryText.setVisibility(View.VISIBLE);
            binding.supplierInfo.deliveryContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.deliveryTimeContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.promiseText.setVisibility(View.VISIBLE);
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.VISIBLE);
            binding.supplierInfo.promotionContainer.setVisibility(View.GONE);
        });
    }

    /**
     * B to E show the promise in its own row. F puts the promise into deliveryFromText and forces
     * the delivery-time row visible, so that row carries the promise instead of a delivery time. G
     * and unknown types hide both rows.
     */
    private void bindValuePreposition(SupplierInfoBinding binding) {
        if ("B".equalsIgnoreCase(item.getDisplayType())
                || "C".equalsIgnoreCase(item.getDisplayType())
                || "D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType())) {
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.GONE);
            binding.supplierInfo.promiseText.setVisibility(View.VISIBLE);
            binding.supplierInfo.promiseText.setText(item.getSupplier().promise);
        } else if ("F".equalsIgnoreCase(item.getDisplayType())) {
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.GONE);
            binding.supplierInfo.promiseText.setVisibility(View.GONE);
            binding.supplierInfo.deliveryTimeContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.deliveryFromText.setText(item.getSupplier().promise);
        } else {
            binding.supplierInfo.nearbyOutletsText.setVisibility(View.GONE);
            binding.supplierInfo.promiseText.setVisibility(View.GONE);
        }
    }

    /**
     * The time row needs both deliveryTime and deliveryPrice to be non-empty. With time "1 hour"
     * and price "$2", delivery_from is formatted with those two values. F never matches the first
     * branch.
     */
    private void bindXHourDelivery(SupplierInfoBinding binding) {
        if (("B".equalsIgnoreCase(item.getDisplayType())
                || "C".equalsIgnoreCase(item.getDisplayType())
                || "D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType())
                || "G".equalsIgnoreCase(item.getDisplayType()))
                && StringUtils.isNotEmpty(item.getSupplier().deliveryTime)
                && StringUtils.isNotEmpty(item.getSupplier().deliveryPrice)) {
            binding.supplierInfo.deliveryTimeContainer.setVisibility(View.VISIBLE);
            binding.supplierInfo.deliveryFromText.setText(
                    getContext().getString(R.string.delivery_from, item.getSupplier().deliveryTime, item.getSupplier().deliveryPrice));
        } else {
            // When "F" has a promise that StringUtils.isNotEmpty accepts, the row is filled by the value proposition
            // instead of being hidden.
            if("F".equalsIgnoreCase(item.getDisplayType())&& StringUtils.isNotEmpty(item.getSupplier().promise)){
                showValuePreposition();
            }else{
                binding.supplierInfo.deliveryTimeContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * B and unknown types never show a background. C to G load the URL chosen by
     * getBackgroundImageUrl.
     */
    private void bindBackgroundImage(SupplierInfoBinding binding) {
        if ("C".equalsIgnoreCase(item.getDisplayType())
                || "D".equalsIgnoreCase(item.getDisplayType())
                || "E".equalsIgnoreCase(item.getDisplayType())
                || "F".equalsIgnoreCase(item.getDisplayType())
                || "G".equalsIgnoreCase(item.getDisplayType())) {
            showSupplierBackground(getBackgroundImageUrl(item.getSupplier()));
        } else {
            binding.supplierBackgroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * Public so a test can stub the density that getBackgroundImageUrl uses to pick an image size.
     */
    @VisibleForTesting
    public float getDensity() {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        return dm.density;
    }

    @Override
    public void onItemClick() {
        // Passes the payload's section name, so HomeComponent knows which list section the store
        // was opened from.
        eventObservable.emit(HomeComponent.class, new IntentOpenStoreHome(item.getSupplier(), item.getSectionName()));
    }

    public void setContent() {
        // Gives accessibility services the supplier name as the whole card's description.
        itemView.setContentDescription(item.getSupplier().name);
    }

    /**
     * A row with more than 2 cards, or more than 3 for type "D", shrinks each card to 85% of the
     * screen width. For example, 1080 px and 4 items gives 918 px. Otherwise the card matches its
     * parent. The "D" check is case-sensitive, unlike the other type checks.
     */
    public void setMaxWidth() {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int maxWidth = 2;
        if ("D".equals(item.getDisplayType())) {
            maxWidth = 3;
        }
        if (items.size() > maxWidth) {
            int screenWidth = metrics.widthPixels;
            itemView.getLayoutParams().width = (int) (screenWidth * 0.85);
        } else {
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    /**
     * Only D, E and F adjust the card width. G sets its own line style and starting visibility.
     * Any other type, including a null one, gets two-line centred text.
     */
    public void setStyle() {
        if ("D".equalsIgnoreCase(item.getDisplayType()) || "E".equalsIgnoreCase(item.getDisplayType())) {
            setSingeLineStyle();
            setLeftTextAlignment();
            setMaxWidth();
            showSupplierInfo();
        } else if ("F".equalsIgnoreCase(item.getDisplayType())) {
            setTwoLineStyle();
            setInstantDeliveryStyle();
            setCenterTextAlignment();
            setMaxWidth();
            showSupplierInfo();
        } else if ("G".equalsIgnoreCase(item.getDisplayType())) {
            setLineStyleTypeG();
            setLeftTextAlignment();
            hideSupplierInfo();
        } else {
            setTwoLineStyle();
            setCenterTextAlignment();
            showSupplierInfo();
        }
    }

    /**
     * "G" gets neither row. Other types show the promise when StringUtils.isNotEmpty accepts it and the nearby outlet
     * count otherwise.
     */
    public void showAdditionalInfo() {
        if (!"G".equalsIgnoreCase(item.getDisplayType())) {
            if (StringUtils.isNotEmpty(item.getSupplier().promise)) {
                showValuePreposition();
            } else {
                showNearbyOutlets();
            }
        }
    }

    public void showBackgroundImage() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindBackgroundImage(binding));
    }

    public void showInstantDelivery() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindInstantDelivery(binding));
    }

    /**
     * Runs the promotion label before the new label. Both are skipped entirely when item is null.
     */
    public void showLabel() {
        if (item != null) {
            showLabelPromotion();
            showLabelNew();
        }
    }

    public void showLabelNew() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindNewLabel(binding));
    }

    public void showLabelPromotion() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindPromotionLabel(binding));
    }

    public void showNearbyOutlets() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindNearbyOutlets(binding));
    }

    public void showStoreDescription() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindStoreDescription(binding));
    }

    public void showStoreImage() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindStoreImage(binding));
    }

    public void showStoreName() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindStoreName(binding));
    }

    public void showValuePreposition() {
        // Also called from bindXHourDelivery, so for type F the promise may be bound twice in one
        // onBind with the same result.
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindValuePreposition(binding));
    }

    public void showXHourDelivery() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> bindXHourDelivery(binding));
    }

    @Override
    public SupplierInfoBinding getViewBinding(View view) {
        return SupplierInfoBinding.bind(view);
    }

    @Override
    public void onBind(SupplierCardPayload item) {
        // Order matters. setStyle sets the starting visibility, and the show steps after it
        // override that state. For type F with a promise, showAdditionalInfo puts the promise into
        // the delivery row. showXHourDelivery then finds no time match and binds the promise again
        // rather than hiding the row.
        super.onBind(item);
        setContent();
        setStyle();
        showAdditionalInfo();
        showStoreName();
        showStoreDescription();
        showStoreImage();
        showBackgroundImage();
        showInstantDelivery();
        showXHourDelivery();
        showLabel();
    }
}
