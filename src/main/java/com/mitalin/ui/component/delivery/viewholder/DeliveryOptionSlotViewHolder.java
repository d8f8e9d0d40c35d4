/*
 * Renders one delivery slot as a card and reports taps on it. onBindAdditional stores the chosen
 * slot in selectedSlot and must run before onBind, because onBind asks isSelectedSlot whether the
 * bound slot matches that choice. onBind then runs five configure steps, each of which hands
 * viewBinding to NullSafeUtils.consumeIfPresent along with one private apply method. Those apply
 * methods set the card state, the time label, the fee labels, the level icon and the fleet labels
 * from item. Holders are reused for other slots, so the branches set visibility explicitly on both
 * sides rather than relying on layout defaults.
 */
package com.mitalin.ui.component.delivery.viewholder;

import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.DeliverySlotCardBinding;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.managers.SharedPreferencesManager;
import com.mitalin.snowflakes.hoverfly.models.Slot;
import com.mitalin.ui.component.BaseViewHolderBinding;
import com.mitalin.ui.event.userinteractionevent.IntentShowSelectedSlot;
import com.mitalin.util.NullSafeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

public class DeliveryOptionSlotViewHolder
      extends BaseViewHolderBinding<Slot, DeliverySlotCardBinding> {

  /**
   * Slot the user has chosen, compared by start and end time in isSelectedSlot; while it is null,
   * only the on-demand flag can mark a slot as selected.
   */
  private Slot selectedSlot;

  public DeliveryOptionSlotViewHolder(@NonNull View view, EventObservable eventObservable,
      Class scope) {
    super(view, eventObservable, scope);
  }

  /**
   * Must run before onBind for the same position, otherwise selection is judged against a slot
   * stored by an earlier bind of this reused holder.
   */
  public void onBindAdditional(Slot payload) {
    selectedSlot = payload;
  }

  @Override
  public void onItemClick() {
    // Tapping the slot that is already selected does nothing; any other tap emits the bound slot
    // under eventTag.
    if (!isSelectedSlot()) {
      eventObservable.emit(eventTag, new IntentShowSelectedSlot(item));
    }
  }

  @Override
  public DeliverySlotCardBinding getViewBinding(View view) {
    return DeliverySlotCardBinding.bind(view);
  }

  @Override
  public void onBind(@NonNull Slot slot) {
    // super.onBind goes first, since every configure step below reads item and configureSlotCard
    // needs isSelectedSlot's answer for the bound slot.
    super.onBind(slot);
    configureSlotCard(isSelectedSlot());
    configureDeliveryTime();
    configureDeliveryFee();
    configureSlotLevel();
    configureFleetType();
  }

  /**
   * Each configure method passes viewBinding to NullSafeUtils.consumeIfPresent with one apply
   * method, so the apply methods get the binding as a parameter instead of reading the field.
   */
  void configureSlotCard(boolean isSelected) {
    NullSafeUtils.consumeIfPresent(viewBinding, binding -> applySlotCard(isSelected, binding));
  }

  void configureDeliveryTime() {
    NullSafeUtils.consumeIfPresent(viewBinding, this::applyDeliveryTime);
  }

  void configureDeliveryFee() {
    NullSafeUtils.consumeIfPresent(viewBinding, this::applyDeliveryFee);
  }

  void configureSlotLevel() {
    NullSafeUtils.consumeIfPresent(viewBinding, this::applySlotLevel);
  }

  void configureFleetType() {
    NullSafeUtils.consumeIfPresent(viewBinding, this::applyFleetType);
  }

  private void applySlotCard(boolean isSelected, DeliverySlotCardBinding binding) {
    // Three states are chosen in this order. Available and selected gets elevation 2, the check
    // image and an outlined background. Available only gets elevation 4 and a white background,
    // with the check INVISIBLE so it still takes space. Unavailable ignores isSelected, drops to
    // elevation 0, shows the unavailable text in place of the delivery info and greys the time
    // text.
    if (item.isAvailable() && isSelected) {
      binding.cardView.setElevation(2.0F);

      binding.slotSelectedImage.setVisibility(View.VISIBLE);
      binding.deliverySlotUnavailableText.setVisibility(View.GONE);
      binding.deliveryInfoContainer.setVisibility(View.VISIBLE);

      binding.deliveryOptionContainer.setBackground(
            ContextCompat.getDrawable(getContext(),
                  R.drawable.background_hf_fresh_100_outline_radius_8dp));
      binding.deliverySlotTimeText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.hf_grey_100));

      binding.deliveryFeeText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.hf_grey_100));
    } else if (item.isAvailable()) {
      binding.cardView.setElevation(4.0F);

      binding.slotSelectedImage.setVisibility(View.INVISIBLE);
      binding.deliverySlotUnavailableText.setVisibility(View.GONE);
      binding.deliveryInfoContainer.setVisibility(View.VISIBLE);

      binding.deliveryOptionContainer.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.background_hf_white_radius_8dp));
      binding.deliverySlotTimeText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.hf_grey_100));

      binding.deliveryFeeText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.hf_grey_100));
    } else {
      binding.cardView.setElevation(0);

      binding.slotSelectedImage.setVisibility(View.INVISIBLE);
      binding.deliverySlotUnavailableText.setVisibility(View.VISIBLE);
      binding.deliveryInfoContainer.setVisibility(View.GONE);

      binding.deliveryOptionContainer.setBackground(
            ContextCompat.getDrawable(getContext(),
                  R.drawable.background_hf_grey_00_radius_8dp));
      binding.deliverySlotTimeText.setTextColor(
            ContextCompat.getColor(getContext(), R.color.hf_grey_20));
    }
  }

  private void applyDeliveryTime(DeliverySlotCardBinding binding) {
    // Builds the label from item.startTime and item.endTime using the locale saved in
    // SharedPreferencesManager. Pattern "ha" gives the hour and marker with no minutes, so 09:00
    // to 11:00 in an English locale reads "9AM - 11AM". Pattern "h:mm a" keeps the minutes, for
    // example "2:30 PM".
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeZone(TimeZone.getDefault());
    calendar.setTime(item.startTime);
    Locale locale = SharedPreferencesManager.getInstance().getLocale();

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ha", locale);
    SimpleDateFormat simpleDateFormatShortTime = new SimpleDateFormat("h:mm a", locale);
    // startTime is formatted before the calendar is moved to endTime on the next step; swapping
    // those two steps would print the end time twice.
    String startTime = simpleDateFormat.format(calendar.getTime());

    calendar.setTime(item.endTime);
    StringBuilder builder;

    // On-demand slots show only a deadline: the capitalized receive_by string, a space, then the
    // end time with minutes. The guideline moves to 45% of the width here, against 33% for a
    // start-to-end range.
    if (item.isOnDemand()) {
      binding.guideline.setGuidelinePercent(0.45F);
      builder = new StringBuilder(
            StringUtils.capitalize(getContext().getString(R.string.receive_by)));
      builder.append(" ");
      builder.append(simpleDateFormatShortTime.format(calendar.getTime()));
    } else {
      binding.guideline.setGuidelinePercent(0.33F);
      builder = new StringBuilder(startTime);
      builder.append(" - ");
      builder.append(simpleDateFormat.format(calendar.getTime()));
    }

    binding.deliverySlotTimeText.setText(builder.toString());
  }

  private void applyDeliveryFee(DeliverySlotCardBinding binding) {
    // Zero cost is recognised only by the exact strings "0" and "0.0". Any other text, such as
    // "0.00", goes to the else branch and is judged by freeShipping and displayPromoCost.
    if (item.shippingCost.equals("0") || item.shippingCost.equals("0.0")) {
      binding.deliveryFeeText.setText(R.string.free);
      binding.deliveryFeeText.setAllCaps(true);
      // setTextAppearance can apply the style's own text colour, so grey_100 is set after it in
      // every branch of this method.
      binding.deliveryFeeText.setTextAppearance(getContext(), R.style.hf_title_5);
      binding.deliveryFeeText
            .setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
      binding.deliveryFeeText.setVisibility(View.VISIBLE);
      binding.deliveryFeeBeforeDiscText.setVisibility(View.GONE);
    } else {
      // The struck-through text always holds displayShippingCost here. The two branches below show
      // it as the original price, and the last branch hides it.
      binding.deliveryFeeBeforeDiscText.setText(item.displayShippingCost);
      // Free shipping on a nonzero cost shows FREE beside the struck-through original. Otherwise a
      // non-empty displayPromoCost is shown beside it, and failing both, the plain cost is shown
      // alone.
      if (item.freeShipping) {
        binding.deliveryFeeText.setText(R.string.free);
        binding.deliveryFeeText.setAllCaps(true);
        binding.deliveryFeeText.setTextAppearance(getContext(), R.style.hf_title_5);
        binding.deliveryFeeText
              .setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
        binding.deliveryFeeText.setVisibility(View.VISIBLE);
        binding.deliveryFeeBeforeDiscText.setVisibility(View.VISIBLE);
        // setPaintFlags replaces the whole flag set, so anti-aliasing is passed again along with
        // the strike-through.
        binding.deliveryFeeBeforeDiscText.setPaintFlags(
            Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
      } else if (StringUtils.isNotEmpty(item.displayPromoCost)) {
        binding.deliveryFeeText.setText(item.displayPromoCost);
        // allCaps is set in each branch because a reused view may still have it on from a FREE
        // label.
        binding.deliveryFeeText.setAllCaps(false);
        binding.deliveryFeeText.setTextAppearance(getContext(), R.style.hf_small_medium);
        binding.deliveryFeeText
              .setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
        binding.deliveryFeeText.setVisibility(View.VISIBLE);
        binding.deliveryFeeBeforeDiscText.setVisibility(View.VISIBLE);
        binding.deliveryFeeBeforeDiscText.setPaintFlags(
            Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        binding.deliveryFeeBeforeDiscText.setVisibility(View.GONE);
        binding.deliveryFeeText.setAllCaps(false);
        binding.deliveryFeeText.setVisibility(View.VISIBLE);
        binding.deliveryFeeText.setText(item.displayShippingCost);
        binding.deliveryFeeText.setTextAppearance(getContext(), R.style.hf_small_medium);
        binding.deliveryFeeText
              .setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
      }
    }
  }

  private void applySlotLevel(DeliverySlotCardBinding binding) {
    // The icon is reset to INVISIBLE first so a reused holder does not keep the previous slot's
    // icon; on-demand slots stop here with no icon.
    binding.slotLevelImage.setVisibility(View.INVISIBLE);
    if (item.isOnDemand()) {
      return;
    }

    // Low level is checked first, so a slot reporting both levels gets ic_fast_delivery. A slot
    // reporting neither keeps the icon hidden.
    if (item.isLowLevelSlot()) {
      binding.slotLevelImage.setVisibility(View.VISIBLE);
      binding.slotLevelImage.setImageResource(R.drawable.ic_fast_delivery);
    } else if (item.isHighLevelSlot()) {
      binding.slotLevelImage.setVisibility(View.VISIBLE);
      binding.slotLevelImage.setImageResource(R.drawable.ic_fast_free_delivery);
    }
  }

  private void applyFleetType(DeliverySlotCardBinding binding) {
    // Gravity starts at CENTER_VERTICAL and moves to TOP when the card-only note or a fleet name
    // is shown below.
    binding.deliverySlotTimeText.setGravity(Gravity.CENTER_VERTICAL);

    // Fleet labels appear only for available slots with a non-empty fleetType. In that case
    // cardOnlyText shows when allowCod is false, and deliveryFleetInfoText stays visible only if
    // fleetName is also non-empty.
    if (!StringUtils.isEmpty(item.fleetType) && item.isAvailable()) {
      binding.deliveryFleetInfoText.setVisibility(View.VISIBLE);
      if (item.allowCod) {
        binding.cardOnlyText.setVisibility(View.GONE);
      } else {
        binding.deliverySlotTimeText.setGravity(Gravity.TOP);
        binding.cardOnlyText.setVisibility(View.VISIBLE);
      }

      if (StringUtils.isNotEmpty(item.fleetName)) {
        binding.deliverySlotTimeText.setGravity(Gravity.TOP);
        binding.deliveryFleetInfoText.setText(item.fleetName);
      } else {
        binding.deliveryFleetInfoText.setVisibility(View.GONE);
      }
    } else {
      binding.deliveryFleetInfoText.setVisibility(View.GONE);
      binding.cardOnlyText.setVisibility(View.GONE);
    }
  }

  @VisibleForTesting
  public boolean isSelectedSlot() {
    // Slots match by start and end instants in milliseconds, not by object identity, so a newly
    // loaded Slot with the same times still counts as selected. isOnDemandSelected marks the slot
    // selected whatever selectedSlot holds.
    return (selectedSlot != null && selectedSlot.startTime.getTime() == item.startTime.getTime()
          && selectedSlot.endTime.getTime() == item.endTime.getTime()) || item.isOnDemandSelected;
  }
}
