/*
 * Drives the cart footer: an orange promo box for an applied delivery discount or free delivery, a
 * blue box asking the user to add more, loading placeholders, the checkout button label, the
 * voucher row, and the points and packaging rows. Showing one promo box hides the other. Each
 * display method that takes a BasketThreshold stores it, and onCheckoutClick later attaches it to
 * the IntentOpenCheckout event. Clicks become events emitted on eventObservable under
 * CartFooterComponent.class. orderNumber and the replacement flag are read at click and render
 * time, so their setters should run before enableReplacement or any click.
 */
package com.mitalin.ui.component.cart.footer;

import android.text.Spanned;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.mitalin.android.R;
import com.mitalin.binding.CartFooterBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.BasketThreshold;
import com.mitalin.snowflakes.hoverfly.models.Packaging;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.IntentOpenCheckout;
import com.mitalin.ui.event.IntentOpenHowArePointsCalculateDialog;
import com.mitalin.ui.event.IntentOpenPopupDeliveryPromo;
import com.mitalin.ui.event.uistateevent.ShowCoachMark;
import com.mitalin.ui.event.userinteractionevent.IntentOpenVoucherList;
import com.mitalin.ui.util.CustomTypeFaceSpan;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class CartFooterUiView extends BaseUiViewBinding<CartFooterBinding> {

    /**
     * Built from the SharedPreferencesManager::getInstance supplier and read through getValue()
     * only in showCoachMark, where it checks and clears the voucher onboarding flag.
     */
    NullSafeUtils.LazyValue<SharedPreferencesManager> sharedPreferencesManager;

    /**
     * Boxed, so it stays null until setCurrentReplacementAvailability runs. onCheckoutClick treats
     * null as true, and BooleanUtils.isFalse(null) is false, so null also yields the
     * choose-replacements label rather than update-order.
     */
    @VisibleForTesting
    Boolean isCurrentReplacementAvailable;
    /**
     * Sent with IntentOpenCheckout and IntentOpenVoucherList; null until setOrderNumber is called.
     */
    @VisibleForTesting
    String orderNumber;
    /**
     * Last threshold passed to any of the four promo display methods. While it is null,
     * onCheckoutClick uses the IntentOpenCheckout constructor without a threshold.
     */
    BasketThreshold basketThreshold;

    public CartFooterUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
        this.sharedPreferencesManager = new NullSafeUtils.LazyValue<>(SharedPreferencesManager::getInstance);
    }

    @Override
    protected CartFooterBinding getViewBinding(View view) {
        return CartFooterBinding.bind(view);
    }

    /**
     * The null check runs before the comparison so unboxing a missing discount cannot throw. A
     * positive discount shows the applied-promo text; null or zero falls through to the
     * free-delivery text.
     */
    public void displayOrangeBoxDeliveryPromo(BasketThreshold basketThreshold) {
        this.basketThreshold = basketThreshold;
        if (basketThreshold.deliveryFeeDiscount != null && basketThreshold.deliveryFeeDiscount > 0) {
            showOrangeBox();
            hideBlueBox();
            // The same formatted message is both saved to preferences and rendered, so both hold
            // the same text.
            String message = getContext().getString(R.string.x_delivery_promo_applied,
                    basketThreshold.displayDeliveryFeeDiscount);
            preferencesManager().saveMessageDeliveryPromo(message);
            NullSafeUtils.consumeIfPresent(viewBinding, binding -> setOrangeBoxPromoText(message, binding));
        } else {
            // The delegate reassigns basketThreshold to the same object and clears the saved promo
            // message instead of saving one.
            displayOrangeBoxFreeDelivery(basketThreshold);
        }

    }

    private void setOrangeBoxPromoText(String message, final CartFooterBinding binding) {
        binding.orangeboxPromoTextView.setText(CustomTypeFaceSpan.processStyleTag(message, getContext()));
    }

    public void displayOrangeBoxFreeDelivery(BasketThreshold basketThreshold) {
        this.basketThreshold = basketThreshold;
        showOrangeBox();
        hideBlueBox();
        String message = getContext().getString(R.string.big_basket_free_delivery);
        // Clears any promo message stored by displayOrangeBoxDeliveryPromo or
        // renderDeliveryPromoBox, because the free-delivery text is not a promo message.
        preferencesManager().clearDeliveryPromoMessage();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> setOrangeBoxFreeDeliveryText(message, binding));
    }

    private void setOrangeBoxFreeDeliveryText(String message, final CartFooterBinding binding) {
        binding.orangeboxPromoTextView.setText(CustomTypeFaceSpan.processStyleTag(message, getContext()));
    }

    /**
     * amountLess arrives already formatted and is inserted into the add-more resource as is;
     * nothing is saved to preferences on this path.
     */
    public void displayBlueBoxBigBasket(BasketThreshold basketThreshold, String amountLess) {
        this.basketThreshold = basketThreshold;
        showBlueBox();
        hideOrangeBox();
        String message = getContext().getString(R.string.big_basket_add_more, amountLess);
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> setBigBasketMessage(message, binding));
    }

    private void setBigBasketMessage(String message, CartFooterBinding binding) {
        binding.blueboxPromoTextView.setText(CustomTypeFaceSpan.processStyleTag(message, getContext()));
    }

    public void displayBlueBoxDeliveryPromo(BasketThreshold basketThreshold, String amountLess) {
        this.basketThreshold = basketThreshold;
        showBlueBox();
        hideOrangeBox();
        // Binds the blue text and the info icon; both clicks emit IntentOpenPopupDeliveryPromo.
        promoInfoClicked();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderDeliveryPromoBox(basketThreshold, amountLess, binding));
    }

    private void renderDeliveryPromoBox(BasketThreshold basketThreshold, String amountLess, final CartFooterBinding binding) {
        binding.deliveryPromoImageView.setVisibility(View.VISIBLE);
        // Both conditions test the same field, so the text and the resource stay paired. An empty
        // display discount gives the free_delivery string with without_code_by_adding_y_more; a
        // non-empty one gives that display string with the x_off variant. Both format arguments
        // are always passed.
        String textGot = StringUtils.isEmpty(basketThreshold.displayDeliveryFeeDiscount) ?
                getContext().getString(R.string.free_delivery) : basketThreshold.displayDeliveryFeeDiscount;
        int messageRes = StringUtils.isEmpty(basketThreshold.displayDeliveryFeeDiscount) ?
                R.string.without_code_by_adding_y_more : R.string.x_off_delivery_without_code_by_adding_y_more;

        String message = getContext().getString(messageRes, textGot, amountLess);

        // The message and the promo description are saved only when the binding is present,
        // because this runs inside the consumeIfPresent callback.
        preferencesManager().saveMessageDeliveryPromo(message);
        preferencesManager().saveDescriptionDeliveryPromo(basketThreshold.deliveryFeePromoDescription);

        binding.blueboxPromoTextView.setText(CustomTypeFaceSpan.processStyleTag(message, getContext()));
    }

    /**
     * Undoes each step of showLoading, re-enabling checkout and swapping the shimmer back for the
     * total.
     */
    public void hideLoading() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.checkoutButton.setEnabled(true);
            binding.shimmerCartTotal.setVisibility(View.GONE);
            binding.checkoutProgressBar.setVisibility(View.GONE);
            binding.footerCartTotal.setVisibility(View.VISIBLE);
        });
    }

    public void hideOrangeBox() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.orangeboxPromoContainer.setVisibility(View.GONE));
    }

    public void hideBlueBox() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.blueboxPromoContainer.setVisibility(View.GONE);
            binding.blueboxPromoArrow.setVisibility(View.GONE);
        });
    }

    public void showOrangeBox() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.containerTop.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.orangeboxPromoContainer.setVisibility(View.VISIBLE);
        });
    }

    public void showBlueBox() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.blueboxPromoContainer.setVisibility(View.VISIBLE);
            binding.blueboxPromoArrow.setVisibility(View.VISIBLE);
        });
    }

    public void setCurrentReplacementAvailability(boolean available) {
        isCurrentReplacementAvailable = available;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * Reads isCurrentReplacementAvailable at call time, so a later
     * setCurrentReplacementAvailability does not relabel the button until this runs again.
     */
    public void enableReplacement(boolean isChooseReplacement) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderReplacementButton(isChooseReplacement, binding));
    }

    private void renderReplacementButton(boolean isChooseReplacement, CartFooterBinding binding) {
        // Order matters: the update-order label needs both the replacement flag and BooleanUtils.isFalse on
        // isCurrentReplacementAvailable. Otherwise the flag alone gives choose-replacements.
        if (isChooseReplacement && BooleanUtils.isFalse(isCurrentReplacementAvailable)) {
            binding.checkoutButton.setText(getContext().getString(R.string.update_order));
        } else if (isChooseReplacement) {
            binding.checkoutButton.setText(getContext().getString(R.string.choose_replacements));
        } else {
            binding.checkoutButton.setText(getContext().getString(R.string.action_checkout));
        }
        // The listener is reset on each render. Whatever the label says, a click always goes
        // through onCheckoutClick.
        binding.checkoutButton.setOnClickListener(this::handleCheckoutClick);
    }

    /**
     * Package-private, unlike hideVoucherSection.
     */
    void showVoucherSection() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::revealVoucherSection);
    }

    public void hideVoucherSection() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::hideVoucherSectionView);
    }

    private void revealVoucherSection(CartFooterBinding binding) {
        viewBinding.voucherContainer.setVisibility(View.VISIBLE);
    }

    private void hideVoucherSectionView(CartFooterBinding binding) {
        viewBinding.voucherContainer.setVisibility(View.GONE);
    }

    /**
     * The applied state puts the click on voucherActionButton and shows the subtitle and dashed
     * separator. The default state clicks the whole container and hides them.
     */
    public void showAppliedVoucher(String voucherTitle, String voucherDesc, @DrawableRes int iconId, String buttonText) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderAppliedVoucher(voucherTitle, voucherDesc, iconId, buttonText, binding));
    }

    private void renderAppliedVoucher(String voucherTitle, String voucherDesc, @DrawableRes int iconId, String buttonText, CartFooterBinding binding) {
        binding.titleVoucherTextView.setText(voucherTitle);
        binding.subtitleVoucherTextView.setText(voucherDesc);
        binding.voucherImageView.setImageResource(iconId);

        binding.voucherActionButton.setText(buttonText);

        // A solid colour background here, whereas renderDefaultVoucher sets a drawable; switching
        // states replaces whichever was set before.
        binding.voucherContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.hf_fresh_00));
        binding.arrowImageView.setVisibility(View.GONE);
        binding.voucherActionButton.setVisibility(View.VISIBLE);
        binding.subtitleVoucherTextView.setVisibility(View.VISIBLE);
        binding.dashSeparator.getRoot().setVisibility(View.VISIBLE);
        binding.voucherActionButton.setOnClickListener(this::handleAppliedVoucherClick);
        // Both voucher renderers call this, but the flag check inside limits the coach mark to one
        // emission.
        showCoachMark();
    }

    public void showDefaultVoucher(String voucherTitle, @DrawableRes int iconId, @DrawableRes int arrowId) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderDefaultVoucher(voucherTitle, iconId, arrowId, binding));
    }

    private void renderDefaultVoucher(String voucherTitle, @DrawableRes int iconId, @DrawableRes int arrowId, CartFooterBinding binding) {
        binding.titleVoucherTextView.setText(voucherTitle);
        binding.voucherImageView.setImageResource(iconId);
        binding.arrowImageView.setImageResource(arrowId);
        binding.voucherContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.container_add_voucher_background));
        binding.arrowImageView.setVisibility(View.VISIBLE);
        binding.voucherActionButton.setVisibility(View.GONE);
        binding.subtitleVoucherTextView.setVisibility(View.GONE);
        binding.dashSeparator.getRoot().setVisibility(View.GONE);
        binding.voucherContainer.setOnClickListener(this::handleVoucherClick);
        showCoachMark();
    }

    private void handleCheckoutClick(View view) {
        onCheckoutClick();
    }

    /**
     * Public, so it can be called without a button click. Example: threshold null and replacement
     * flag unset gives IntentOpenCheckout(orderNumber, true).
     */
    public void onCheckoutClick() {
        if (this.basketThreshold != null) {
            eventObservable.emit(CartFooterComponent.class,
                    new IntentOpenCheckout(orderNumber, this.basketThreshold, BooleanUtils.toBooleanDefaultIfNull(isCurrentReplacementAvailable, true)));
        } else {
            eventObservable.emit(CartFooterComponent.class,
                    new IntentOpenCheckout(orderNumber, BooleanUtils.toBooleanDefaultIfNull(isCurrentReplacementAvailable, true)));
        }
    }

    private void handleVoucherClick(View view) {
        intentOpenVoucherList();
    }

    private void handleAppliedVoucherClick(View view) {
        intentOpenVoucherList();
    }

    /**
     * Both voucher click handlers end here, so the applied and default states open the same list.
     */
    public void intentOpenVoucherList() {
        eventObservable.emit(CartFooterComponent.class, IntentOpenVoucherList.getInstance(orderNumber));
    }

    private void showCoachMark() {
        // When the flag is false nothing is emitted, so later renders of the voucher row stay
        // silent.
        if (sharedPreferencesManager.getValue().isShouldShowOnBoardingVoucher()) {
            ShowCoachMark showCoachMark = new ShowCoachMark(R.id.ui_view_voucher_container,
                    R.drawable.button_on_boarding_transparant,
                    null,
                    getContext().getString(R.string.now_you_can_browse_voucher_or_copy_promo_code_here),
                    getContext().getString(R.string.got_it),
                    R.color.hf_onboarding_primary);
            // The flag is cleared before the emit. If renderAppliedVoucher and then
            // renderDefaultVoucher run, only the first emits ShowCoachMark.
            sharedPreferencesManager.getValue().setShouldShowOnBoardingVoucher(false);
            eventObservable.emit(CartFooterComponent.class, showCoachMark);
        }
    }

    /**
     * The total is shown exactly as passed, with no formatting here.
     */
    public void loadBasketTotal(String basketTotal) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.footerCartTotal.setText(basketTotal));
    }

    public void isCheckoutButtonEnabled(boolean enable) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.checkoutButton.setEnabled(enable));
    }

    /**
     * Checkout is disabled while the shimmer and progress bar replace the total; hideLoading
     * restores it.
     */
    public void showLoading() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.checkoutButton.setEnabled(false);
            binding.shimmerCartTotal.setVisibility(View.VISIBLE);
            binding.checkoutProgressBar.setVisibility(View.VISIBLE);
            binding.footerCartTotal.setVisibility(View.GONE);
        });
    }

    /**
     * Hides the blue arrow but not the blue container; showBlueBox turns the arrow back on.
     */
    public void showBigBasketLoading() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.containerTop.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            binding.blueboxPromoArrow.setVisibility(View.GONE);
            binding.bigBasketLoadingContainer.setVisibility(View.VISIBLE);
        });
    }

    /**
     * containerTop and divider are also turned on by showOrangeBox, renderPotentialPoint and
     * renderPromoPackaging. Hiding them here affects those paths too, so call order decides what
     * stays visible.
     */
    public void hideBigBasketLoading() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.containerTop.setVisibility(View.GONE);
            binding.bigBasketLoadingContainer.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
        });
    }

    /**
     * points is an already formatted string placed into the earn_point_upon_delivery resource.
     */
    public void showPotentialPoint(String points) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderPotentialPoint(points, binding));
    }

    private void renderPotentialPoint(String points, CartFooterBinding binding) {
        binding.potentialPointContainer.setVisibility(View.VISIBLE);
        binding.containerTop.setVisibility(View.VISIBLE);
        binding.divider.setVisibility(View.VISIBLE);
        // The resource text goes through CustomTypeFaceSpan.processStyleTag, as the promo messages
        // do, so its style tags become spans.
        String messageText = getContext().getString(R.string.earn_point_upon_delivery, points);
        CharSequence message = CustomTypeFaceSpan.processStyleTag(messageText, getContext());
        binding.earnPointTextView.setText(message);
        // Only the point icon is clickable; it emits IntentOpenHowArePointsCalculateDialog through
        // onPointInfoClick.
        binding.pointImageView.setOnClickListener(this::handlePointInfoClick);
    }

    public void hidePotentialPoint() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.potentialPointContainer.setVisibility(View.GONE));
    }

    /**
     * The fee string goes to footerSubtotalLabel as is. The packaging label gets a literal "+ " as
     * its format argument.
     */
    public void displayPackagingFee(String shoppingFee) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderPackagingFee(shoppingFee, binding));
    }

    private void renderPackagingFee(String shoppingFee, CartFooterBinding binding) {
        binding.footerSubtotalLabel.setVisibility(View.VISIBLE);
        binding.footerPackagingLabel.setVisibility(View.VISIBLE);
        binding.footerPackagingLabel.setText(getContext().getString(R.string.packaging_fee, "+ "));
        binding.footerSubtotalLabel.setText(shoppingFee);
    }

    public void hidePackagingFee() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> {
            binding.footerSubtotalLabel.setVisibility(View.GONE);
            binding.footerPackagingLabel.setVisibility(View.GONE);
        });
    }

    public void hidePromoPackaging() {
        viewBinding.freePackagingContainer.setVisibility(View.GONE);
    }

    /**
     * promotionLabel is parsed as HTML in legacy mode, so markup in it is rendered rather than
     * shown as text.
     */
    public void showPromoPackaging(Packaging packaging) {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> renderPromoPackaging(packaging, binding));
    }

    private void renderPromoPackaging(Packaging packaging, CartFooterBinding binding) {
        binding.containerTop.setVisibility(View.VISIBLE);
        binding.freePackagingContainer.setVisibility(View.VISIBLE);
        // Puts ic_check on the left of the label; zeros leave the other three sides without a
        // drawable.
        binding.footerFreePackaging.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check, 0, 0, 0);
        Spanned promotionLabel = HtmlCompat.fromHtml(packaging.promotionLabel, HtmlCompat.FROM_HTML_MODE_LEGACY);
        binding.footerFreePackaging.setText(promotionLabel);
    }

    private void handlePointInfoClick(View view) {
        onPointInfoClick();
    }

    /**
     * Public, so it can be called without an icon click.
     */
    public void onPointInfoClick() {
        eventObservable.emit(CartFooterComponent.class, IntentOpenHowArePointsCalculateDialog.getInstance());
    }

    /**
     * Emits the same event as onDeliveryPromoInfoClick, so the text and the icon open the same
     * popup.
     */
    private void handleDeliveryPromoClick(View view) {
        eventObservable.emit(CartFooterComponent.class, IntentOpenPopupDeliveryPromo.getInstance());
    }

    public void promoInfoClicked() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::bindPromoInfoClicks);
    }

    private void bindPromoInfoClicks(CartFooterBinding binding) {
        binding.blueboxPromoTextView.setOnClickListener(this::handleDeliveryPromoClick);
        binding.deliveryPromoImageView.setOnClickListener(this::onDeliveryPromoInfoClick);

    }

    private void onDeliveryPromoInfoClick(View view) {
        eventObservable.emit(CartFooterComponent.class, IntentOpenPopupDeliveryPromo.getInstance());
    }

    /**
     * Hides the blue container and the orange box but leaves containerTop and divider unchanged.
     */
    public void hideBigBasketAmountAndFreeDeliveryContainer() {
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> binding.blueboxPromoContainer.setVisibility(View.GONE));
        hideOrangeBox();
    }
}
