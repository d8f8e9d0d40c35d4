/*
 * Lets the user choose what kind of replacement the shopper may pick: a similar price, the same
 * brand in another size, or the same brand in another flavour. shopperPickType holds the current
 * choice as the string sent on confirm. Each option has a setter that updates that string, the
 * three radio buttons and the three container backgrounds together. initLetShopperPickView
 * preselects an option from a line item's saved preference, and taps on a container or its label
 * switch options. The confirm and cancel buttons emit events under the
 * LetShopperPickSectionComponent key.
 */
package com.mitalin.ui.component.product.replacement.lowstockpopup;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentPreferenceCancel;
import com.mitalin.ui.event.userinteractionevent.IntentPreferenceConfirm;

/**
 * <p>
 * UiView Layer implementation for Let Shopper Pick Section when chooses the replacement product
 * for the out of stock item.
 */

public class LetShopperPickSectionUiView extends BaseUiView {

    @BindView(R.id.ui_view_radio_group_let_shopper_pick)
    RadioGroup uiViewRadioGroupLetShopperPick;
    @BindView(R.id.ui_view_radio_button_product_similiar_prices)
    RadioButton uiViewRadioButtonProductSimiliarPrices;
    @BindView(R.id.ui_view_radio_button_product_similiar_flavour)
    RadioButton uiViewRadioButtonProductSimiliarFlavour;
    @BindView(R.id.ui_view_radio_button_same_brand_another_size)
    RadioButton uiViewRadioButtonSameBrandAnotherSize;
    @BindView(R.id.container_product_with_similiar_prices)
    View containerProductWithSimiliarPrices;
    @BindView(R.id.container_same_brand_antoher_size)
    View containerSameBrandAnotherSize;
    @BindView(R.id.container_same_brand_antoher_flavour)
    View containerSameBrandAnotherFlavour;
    @BindView(R.id.ui_view_text_with_similiar_price)
    TextView uiViewTextSimiliarPrice;
    @BindView(R.id.ui_view_same_brand_another_size)
    TextView uiViewSameBrandAnotherSize;
    @BindView(R.id.ui_view_same_brand_antoher_flavour)
    TextView uiViewSameBrandAnotherFlavour;

    /**
     * Starts as "similar_price", so confirming with no tap and no saved preference sends that
     * value.
     */
    String shopperPickType = "similar_price";

    public LetShopperPickSectionUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    /**
     * Argument order is price, size, flavour. Each caller passes exactly one true, and all three
     * buttons are set explicitly rather than left to the RadioGroup.
     */
    private void setChecked(boolean similarPrices, boolean anotherSize, boolean anotherFlavour) {
        uiViewRadioButtonProductSimiliarPrices.setChecked(similarPrices);
        uiViewRadioButtonSameBrandAnotherSize.setChecked(anotherSize);
        uiViewRadioButtonProductSimiliarFlavour.setChecked(anotherFlavour);
    }

    /**
     * Every option setter follows the same order: store the type string, check the matching
     * button, then highlight the matching container.
     */
    private void setSameBrandAnotherFlavour() {
        shopperPickType = "same_brand_dif_variant";
        setChecked(false, false, true);
        setSelected(R.drawable.background_white_stroke_grey,
                R.drawable.background_white_stroke_grey,
                R.drawable.background_outline_hfsecondary_radius_4dp);
    }

    private void setSameBrandAnotherSize() {
        shopperPickType = "same_brand_dif_size";
        setChecked(false, true, false);
        setSelected(R.drawable.background_outline_hfsecondary_radius_4dp,
                R.drawable.background_white_stroke_grey,
                R.drawable.background_white_stroke_grey);
    }

    /**
     * The argument order differs from setChecked: size, similar price, flavour. The chosen row
     * gets background_outline_hfsecondary_radius_4dp and the others background_white_stroke_grey;
     * all three labels get the same hf_grey_100 colour.
     */
    private void setSelected(@DrawableRes int sizeBackground, @DrawableRes int similarPriceBackground, @DrawableRes int flavourBackground) {
        containerSameBrandAnotherSize.setBackground(ContextCompat.getDrawable(getContext(), sizeBackground));
        uiViewSameBrandAnotherSize.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
        containerProductWithSimiliarPrices.setBackground(ContextCompat.getDrawable(getContext(), similarPriceBackground));
        uiViewTextSimiliarPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
        containerSameBrandAnotherFlavour.setBackground(ContextCompat.getDrawable(getContext(), flavourBackground));
        uiViewSameBrandAnotherFlavour.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
    }

    private void setSimilarPrice() {
        shopperPickType = "similar_price";
        setChecked(true, false, false);
        setSelected(R.drawable.background_white_stroke_grey,
                R.drawable.background_outline_hfsecondary_radius_4dp,
                R.drawable.background_white_stroke_grey);
    }

    public void initLetShopperPickView(LineItem lineItem) {
        // Only a preference of type "by_shopper" selects a saved option. A null shopperPickType
        // becomes "" so the string switch does not throw, and it falls to similar price, as any
        // unknown value does.
        if (lineItem != null
                && lineItem.replacementPreference != null
                && lineItem.replacementPreference.replacementPreferenceType != null) {
            if (lineItem.replacementPreference.replacementPreferenceType.equals("by_shopper")) {
                switch (lineItem.replacementPreference.shopperPickType == null ? "" : lineItem.replacementPreference.shopperPickType) {
                    case "same_brand_dif_size":
                        setSameBrandAnotherSize();
                        break;
                    case "same_brand_dif_variant":
                        setSameBrandAnotherFlavour();
                        break;
                    default:
                        setSimilarPrice();
                        break;
                }
                // Returning here skips the fallback below.
                return;
            }
        }
        // Fallback for a missing line item or preference, or another preference type. Only the
        // similar-price button and container are marked, and shopperPickType keeps its current
        // value, which is "similar_price" on a fresh view.
        uiViewRadioButtonProductSimiliarPrices.setChecked(true);
        containerProductWithSimiliarPrices.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_outline_hfsecondary_radius_4dp));
        uiViewTextSimiliarPrice.setTextColor(ContextCompat.getColor(getContext(), R.color.hf_grey_100));
    }

    /**
     * Each option reacts to taps on both its container and its label.
     */
    @OnClick({R.id.container_product_with_similiar_prices, R.id.ui_view_text_with_similiar_price})
    public void onClickContainerProductWithSimiliarPrices() {
        setSimilarPrice();
    }

    @OnClick({R.id.container_same_brand_antoher_flavour, R.id.ui_view_same_brand_antoher_flavour})
    public void onClickContainerSameBrandAnotherFlavour() {
        setSameBrandAnotherFlavour();
    }

    @OnClick({R.id.container_same_brand_antoher_size, R.id.ui_view_same_brand_another_size})
    public void onClickContainerSameBrandAnotherSize() {
        setSameBrandAnotherSize();
    }

    @OnClick(R.id.ui_view_confirm_preference_button)
    public void onClickConfirmPreferenceButton() {
        // Sends whichever option is selected at the moment of the tap.
        eventObservable.emit(LetShopperPickSectionComponent.class, new IntentPreferenceConfirm(shopperPickType));
    }

    @OnClick(R.id.ui_view_cancel_preference_button)
    public void onClickCancelPreferenceButton() {
        // Cancel carries no choice, only the cancel intent.
        eventObservable.emit(LetShopperPickSectionComponent.class, IntentPreferenceCancel.newInstance());
    }
}
