/*
 * Renders a line item for the shopper notes screen: product name, price, unit, image, the
 * replacement preference, and any saved notes with a character count. It emits save, dismiss and
 * open-replacement intents back to ShopperNotesComponent. The component calls loadLineItem, which
 * stores the item, fills the fields through bindLineItem and loadReplacementSection, and then
 * attaches a watcher that keeps the counter equal to the note length. The primary button shows the
 * progress overlay before the save intent goes out, and the component hides it again on load or
 * error.
 */
package com.mitalin.ui.component.shoppernotes;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.customs.CustomEditText;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.LineItem;
import com.mitalin.snowflakes.hoverfly.models.ReplacementPreference;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentDismissShopperNotesDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenReplacement;
import com.mitalin.ui.event.userinteractionevent.IntentSaveShopperNotes;
import com.mitalin.ui.module.WrapperPicasso;
import com.mitalin.util.NullSafeUtils;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

public class ShopperNotesUiView extends BaseUiView {
    @BindView(R.id.ui_view_shopper_notes_image)
    ImageView productImage;
    @BindView(R.id.ui_view_shopper_notes_product_name)
    TextView productName;
    @BindView(R.id.ui_view_shopper_notes_product_price)
    TextView productPrice;
    @BindView(R.id.ui_view_shopper_notes_product_unit)
    TextView productUnit;
    @BindView(R.id.ui_view_shopper_notes_replacement_title)
    TextView replacementTitle;
    @BindView(R.id.ui_view_shopper_notes_replacement_content)
    TextView replacementContent;
    @BindView(R.id.ui_view_shopper_notes_edit_text)
    CustomEditText notes;
    @BindView(R.id.ui_view_shopper_notes_word_counter)
    TextView wordsCounter;
    @BindView(R.id.ui_view_shopper_notes_progress_overlay)
    View progressOverlay;

    @BindView(R.id.ui_view_replacement_container)
    View uiViewReplacementContainer;

    /**
     * Holds the last item passed to bindLineItem; loadReplacementSection reads its replacement
     * preference and notes from here, so it must be set before that call.
     */
    @VisibleForTesting
    public LineItem lineItem;


    public ShopperNotesUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    /**
     * Sets lineItem first because loadReplacementSection reads the field instead of taking the
     * item as a parameter. The unit line joins the single display amount and the display unit, so
     * amount "10.00" and unit "kg" give "10.00 / kg".
     */
    private void bindLineItem(LineItem lineItem) {
        this.lineItem = lineItem;

        productName.setText(lineItem.getName());
        productUnit.setText(
                String.format(
                        "%s / %s",
                        lineItem.singleDisplayAmount,
                        lineItem.getDisplayUnit()
                )
        );
        productPrice.setText(lineItem.singleDisplayAmount);

        // Passes the variant's first small image URL to loadImage, which cancels any earlier
        // request and loads nothing when the URL is empty.
        loadImage(lineItem.variant.getFirstImageSmallUrl());

        loadReplacementSection(lineItem.stockLocation);
    }

    /**
     * Hides the whole replacement container only when the supplier's availability flag is
     * explicitly false; BooleanUtils.isFalse returns false for null, so a missing flag still shows
     * the section.
     */
    private void bindReplacementPreference(ReplacementPreference replacementPreference, Supplier supplier) {
        if (BooleanUtils.isFalse(supplier.replacementServiceAvailability)) {
            hideReplacement();
        } else {
            showReplacement();
            // With no saved preference, the title falls back to the replace-with label and the
            // content view keeps whatever visibility it already had.
            if (replacementPreference != null) {

                replacementContent.setVisibility(View.VISIBLE);
                // The preference type picks the title and content: "by_shopper" shows the
                // shopper-pick description, "by_sku" shows the chosen variant, and any other
                // value, including null, shows do-not-replace and hides the content.
                if (replacementPreference.replacementPreferenceType != null &&
                        replacementPreference.replacementPreferenceType.equals("by_shopper")) {

                    replacementTitle.setText(getContext().getString(R.string.if_oos_replace_with,
                            getContext().getString(R.string.let_shopper_pick)));

                    String shopperPickText = getDisplayShopperPickType(replacementPreference.shopperPickType);

                    replacementContent.setText(shopperPickText);
                } else if (replacementPreference.replacementPreferenceType != null &&
                        replacementPreference.replacementPreferenceType.equals("by_sku")) {

                    replacementTitle.setText(getContext().getString(R.string.if_oos_replace_with,
                            getContext().getString(R.string.replace_with)));

                    // Builds "name, unit" from the replacement variant, so name "Milk" and unit "1
                    // L" give "Milk, 1 L".
                    String replacementText = replacementPreference.replacementVariant.name.concat(", " + replacementPreference.replacementVariant.displayUnit);

                    replacementContent.setText(replacementText);
                } else {
                    replacementTitle.setText(getContext().getString(R.string.if_oos_replace_with,
                            getContext().getString(R.string.do_not_replace)));

                    replacementContent.setVisibility(View.GONE);
                }
            } else {
                replacementTitle.setText(getContext().getString(R.string.if_oos_replace_with,
                        getContext().getString(R.string.replace_with)));
            }
        }
    }

    /**
     * Hands the supplier to bindReplacementPreference through NullSafeUtils.consumeIfPresent, then
     * restores saved notes; null or empty notes leave the edit text and counter as they were.
     */
    private void loadReplacementSection(StockLocation stockLocation) {
        ReplacementPreference replacementPreference = lineItem.replacementPreference;

        NullSafeUtils.consumeIfPresent(stockLocation.supplier, supplier -> bindReplacementPreference(replacementPreference, supplier));

        String shopperNotesData = lineItem.shopperNotes;
        // The counter is set here by hand because loadLineItem adds the watcher only after
        // binding; for example, "no onions" sets it to 9.
        if (StringUtils.isNotEmpty(shopperNotesData)) {
            notes.setText(shopperNotesData);
            wordsCounter.setText(String.valueOf(shopperNotesData.length()));
        }
    }

    /**
     * Maps a shopper-pick type to its label: "similar_price" and "same_brand_dif_size" have their
     * own strings, and any other value falls through to the another-flavour label.
     */
    @VisibleForTesting
    public String getDisplayShopperPickType(String type) {
        if (type.equals("similar_price")) {
            return getContext().getString(R.string.product_with_similar_price);
        } else if (type.equals("same_brand_dif_size")) {
            return getContext().getString(R.string.same_brand_another_size);
        } else {
            return getContext().getString(R.string.same_brand_another_flavour);
        }
    }

    /**
     * Shows the overlay before emitting the save intent, so the screen reads as busy until
     * hideProgress is called; the intent carries the current note text and a true flag.
     */
    @OnClick(R.id.ui_view_shopper_notes_primary_button)
    public void onPrimaryButtonClick() {
        progressOverlay.setVisibility(View.VISIBLE);
        eventObservable.emit(
                ShopperNotesComponent.class,
                new IntentSaveShopperNotes(String.valueOf(notes.getText()) ,true)
        );
    }

    @OnClick(R.id.ui_view_shopper_notes_replacement_action)
    public void onReplacementActionClick() {
        eventObservable.emit(
                ShopperNotesComponent.class,
                new IntentOpenReplacement()
        );
    }

    @OnClick(R.id.ui_view_shopper_notes_secondary_button)
    public void onSecondaryButtonClick() {
        eventObservable.emit(
                ShopperNotesComponent.class,
                IntentDismissShopperNotesDialog.newInstance()
        );
    }

    public void showProgress() {
        progressOverlay.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressOverlay.setVisibility(View.GONE);
    }

    public void showReplacement() {
        uiViewReplacementContainer.setVisibility(View.VISIBLE);
    }

    public void hideReplacement() {
        uiViewReplacementContainer.setVisibility(View.GONE);
    }

    /**
     * Cancels any pending request for productImage first, so an older load cannot land over a
     * newer one; with an empty URL the view is left with no new load started.
     */
    @VisibleForTesting
    public void loadImage(String imageUrl) {
        WrapperPicasso.with(getContext()).cancelRequest(productImage);

        if (StringUtils.isNotEmpty(imageUrl)) {
            WrapperPicasso.with(getContext())
                    .load(imageUrl)
                    .fit()
                    .placeholder(2131231868)
                    .into(productImage);
        }
    }

    /**
     * Entry point used by ShopperNotesComponent; it binds the item first and then attaches
     * notesWatcher, so typing updates the counter.
     */
    public void loadLineItem(LineItem lineItem) {
        NullSafeUtils.consumeIfPresent(lineItem, this::bindLineItem);

        notes.addTextChangedListener(notesWatcher);
    }

    /**
     * Only onTextChanged does work: it sets the counter to the full current length, not the size
     * of the change, so pasting "abc" into "de" shows 5.
     */
    @VisibleForTesting
    private TextWatcher notesWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            wordsCounter.setText(String.valueOf(s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
