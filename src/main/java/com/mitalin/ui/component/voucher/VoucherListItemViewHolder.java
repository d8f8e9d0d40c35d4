/*
 * Binds one voucher card in the eligible or non-eligible list: selection highlight, title, code,
 * expiry date, promo icon, ineligibility reasons and a see-details link. onBindAdditional must
 * receive the current selection before onBind, because setStateSelection reads it to choose a
 * green or white card, and that choice also sets the radio button. A click on an eligible card
 * stores the radio button's state in the item's last-checked flag and emits OnSelectVoucher, and
 * the see-details link emits IntentOpenNewsfeedDetail with a one-based position. Each bind step
 * first resets views that a recycled holder may have left visible.
 */
package com.mitalin.ui.component.voucher;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.VoucherCardBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.model.Newsfeed;
import com.mitalin.model.NewsfeedCardWithEligible;
import com.mitalin.model.NewsfeedWithCard;
import com.mitalin.snowflakes.hoverfly.models.NotEligibleReason;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.IntentOpenNewsfeedDetail;
import com.mitalin.ui.event.userinteractionevent.OnSelectVoucher;
import com.mitalin.ui.util.CustomTypeFaceSpan;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.StringUtils;

public class VoucherListItemViewHolder extends BaseViewHolderBinding<NewsfeedCardWithEligible, VoucherCardBinding> {
    /**
     * The list's current selection passed in by onBindAdditional; null when nothing is selected.
     */
    private NewsfeedCardWithEligible selectedNewsfeed;

    public VoucherListItemViewHolder(@NonNull View itemView, EventObservable eventObservable, Class componentId) {
        super(itemView, eventObservable, componentId);
    }

    @Override
    public VoucherCardBinding getViewBinding(View itemView) {
        return VoucherCardBinding.bind(itemView);
    }

    public void onBindAdditional(NewsfeedCardWithEligible selectedNewsfeedCard) {
        this.selectedNewsfeed = selectedNewsfeedCard;
    }

    @Override
    public void onItemClick() {
        super.onItemClick();
        // Ineligible cards ignore clicks: no state changes and no event.
        if (!item.isEligible()) {
            return;
        }
        // The radio button reflects the last bind, so clicking a card already drawn green stores
        // true here, and a later bind with this card as the selection draws it white.
        item.setHasLastCheckedVoucher(viewBinding.radioButton.isChecked());
        if (selectedNewsfeed != null) {
            // Also updates the selection object, which may be a different instance that is only
            // equal to this item, so setStateSelection reads the same flag.
            if (selectedNewsfeed.equals(item)) {
                selectedNewsfeed.setHasLastCheckedVoucher(viewBinding.radioButton.isChecked());
            }
        }
        eventObservable.emit(VoucherListComponent.class, new OnSelectVoucher(item));
    }

    private void applySelectedStyle(VoucherCardBinding binding) {
        binding.innerCardContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_hf_fresh_100_outline_radius_8dp));
        binding.radioButton.setChecked(true);
    }

    public void setGreenBackground() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::applySelectedStyle);
    }

    public void setStateSelection() {
        // Green when nothing is selected but this item carries an applied code, as after a load,
        // or when this item is the selection and not marked last-checked; white in every other
        // case.
        if (selectedNewsfeed == null && StringUtils.isNotEmpty(item.getAppliedVoucherCode())) {
            setGreenBackground();
        } else if (selectedNewsfeed != null && selectedNewsfeed.equals(item) && !selectedNewsfeed.hasLastCheckedVoucher()) {
            setGreenBackground();
        } else {
            setWhiteBackground();
        }
    }

    private void bindSeeDetailClick(VoucherCardBinding binding) {
        binding.seeDetailsTextView.setOnClickListener(this::handleSeeDetailClick);
    }

    public void onSeeDetailClick() {
        NullSafeUtils.consumeIfPresent(item.getNewsfeedWithCard(), this::openNewsfeedDetail);
    }

    private void applyWhiteStyle(VoucherCardBinding binding) {
        binding.innerCardContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_hf_white_radius_8dp));
        binding.radioButton.setChecked(false);
    }

    public void setWhiteBackground() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::applyWhiteStyle);
    }

    private void bindVoucherCode(Newsfeed newsfeed, VoucherCardBinding binding) {
        // INVISIBLE keeps the line's space in the layout, and resetting first stops a recycled
        // holder from showing a previous card's code when this one has none.
        binding.descriptionTextView.setVisibility(View.INVISIBLE);
        if (StringUtils.isNotEmpty(newsfeed.getVoucherCode())) {
            binding.descriptionTextView.setVisibility(View.VISIBLE);
            String message = getContext().getString(R.string.code_voucher_on_cart, newsfeed.getVoucherCode());
            binding.descriptionTextView.setText(CustomTypeFaceSpan.processStyleTag(message, getContext()));
        }
    }

    private void bindExpiryDate(Newsfeed newsfeed, VoucherCardBinding binding) {
        // Same reset as for the code line, so a card without an expiry date keeps the space but
        // shows nothing.
        binding.expiryDateTextView.setVisibility(View.INVISIBLE);
        if (StringUtils.isNotEmpty(newsfeed.getExpiryDate())) {
            binding.expiryDateTextView.setVisibility(View.VISIBLE);
            String message = getContext().getString(R.string.valid_for_delivery, newsfeed.getExpiryDate());
            binding.expiryDateTextView.setText(message);
        }
    }

    private void bindVoucherIcon(Newsfeed newsfeed, VoucherCardBinding binding) {
        // Only the exact lowercase "delivery" promo type gets the delivery icon; every other
        // value, including null, gets the bag icon.
        if ("delivery".equals(newsfeed.getPromoType()))
            binding.tileCropperImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_delivery_promo));
        else
            binding.tileCropperImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_bag_promo));
    }

    private void showFirstEligibleReason(VoucherCardBinding binding, NotEligibleReason firstEligibleReason) {
        // The plural form follows the total number of reasons, not the position: with 3 reasons
        // both lines use the form for 3.
        binding.ineligibleStReasonTextView.setText(getContext().getResources()
                .getQuantityString(R.plurals.eligible_reason, item.getNotEligibleReasons().size(), firstEligibleReason.getMessage()));
    }

    private void showSecondEligibleReason(VoucherCardBinding binding, NotEligibleReason secondEligibleReason) {
        binding.ineligibleNdReasonTextView.setVisibility(View.VISIBLE);
        binding.ineligibleNdReasonTextView.setText(getContext().getResources()
                .getQuantityString(R.plurals.eligible_reason, item.getNotEligibleReasons().size(), secondEligibleReason.getMessage()));
    }

    private void bindVoucherTitle(Newsfeed newsfeed, VoucherCardBinding binding) {
        String exclusivePromo = getContext().getString(R.string.exclusive_promo);
        // A null or empty tile title falls back to the exclusive_promo string.
        String title = StringUtils.isNotEmpty(newsfeed.getTitleVoucherTiles()) ? newsfeed.getTitleVoucherTiles() : exclusivePromo;
        binding.titleTextView.setText(title);
    }

    private void bindNonEligibleReason(VoucherCardBinding binding) {
        // Reasons show only for ineligible cards with at least one reason; the second line is
        // hidden first and shown again only when a second reason exists.
        if (!item.isEligible() && !item.getNotEligibleReasons().isEmpty()) {
            binding.eligibleContainer.setVisibility(View.VISIBLE);
            binding.ineligibleNdReasonTextView.setVisibility(View.GONE);
            NullSafeUtils.consumeIfPresent(item.getFirstEligibleReason(), eligibleReason -> this.showFirstEligibleReason(binding, eligibleReason));
            NullSafeUtils.consumeIfPresent(item.getSecondEligibleReason(), eligibleReason -> this.showSecondEligibleReason(binding, eligibleReason));
        } else {
            binding.eligibleContainer.setVisibility(View.GONE);
        }
    }


    private void setSeeDetailClick() {
        NullSafeUtils.consumeIfPresent(viewBinding, this::bindSeeDetailClick);
    }

    private void showVoucherCode() {
        // Assumes every item has a NewsfeedWithCard with a Newsfeed; the same holds for the other
        // show methods.
        Newsfeed newsfeed = item.getNewsfeedWithCard().getNewsfeed();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> this.bindVoucherCode(newsfeed,binding));
    }

    private void showVoucherExpiryCode() {
        Newsfeed newsfeed = item.getNewsfeedWithCard().getNewsfeed();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> this.bindExpiryDate(newsfeed,binding));
    }

    private void showVoucherIcon() {
        Newsfeed newsfeed = item.getNewsfeedWithCard().getNewsfeed();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> this.bindVoucherIcon(newsfeed, binding));
    }

    private void showVoucherTitle() {
        Newsfeed newsfeed = item.getNewsfeedWithCard().getNewsfeed();
        NullSafeUtils.consumeIfPresent(viewBinding, binding -> this.bindVoucherTitle(newsfeed, binding));
    }

    private void showVoucherNonEligibleReason() {
        NullSafeUtils.consumeIfPresent(viewBinding,  this::bindNonEligibleReason);
    }

    private void handleSeeDetailClick(View view) {
        onSeeDetailClick();
    }

    private void openNewsfeedDetail(NewsfeedWithCard newsfeedWithCard) {
        // Adds one to the adapter position, so the third card, at position 2, is sent as 3.
        eventObservable.emit(VoucherListComponent.class, new IntentOpenNewsfeedDetail(newsfeedWithCard, getItemPosition() + 1));
    }

    @Override
    public void onBind(@NonNull NewsfeedCardWithEligible item) {
        super.onBind(item);
        // Selection is drawn first, so the radio button state that onItemClick reads always
        // matches this bind's background.
        setStateSelection();
        showVoucherTitle();
        showVoucherCode();
        showVoucherExpiryCode();
        showVoucherIcon();
        showVoucherNonEligibleReason();
        setSeeDetailClick();
    }
}
