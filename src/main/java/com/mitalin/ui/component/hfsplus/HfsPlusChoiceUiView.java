/*
 * Fills a two-option popup from a list of HfsPlusSelection and reports which option the user taps.
 * showSelections writes the first item into the left slot and each later item into the right slot.
 * It then installs click listeners that swap backgrounds and radio states and emit OnSelectItem
 * with the chosen item's type, keyed by HfsPlusChoiceComponent. The listeners capture the list
 * passed in, so each later call replaces them with ones reading the new list.
 */
package com.mitalin.ui.component.hfsplus;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.mitalin.android.R;
import com.mitalin.binding.PopupHfsPlusChoiceBinding;
import com.mitalin.common.JoinUtils;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.ui.component.BaseUiViewBinding;
import com.mitalin.ui.event.uistateevent.HfsPlusSelection;
import com.mitalin.ui.event.userinteractionevent.OnSelectItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class HfsPlusChoiceUiView extends BaseUiViewBinding<PopupHfsPlusChoiceBinding> {

    public HfsPlusChoiceUiView(@NotNull View view, @NotNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    /**
     * Every item after the first overwrites the right slot in turn. With three items, the right
     * side ends with the third item's image, and with its title and descriptions wherever those
     * are non-null.
     */
    public final void showSelections(@NotNull List<HfsPlusSelection> hfsPlusSelections) {
        PopupHfsPlusChoiceBinding viewBinding = this.viewBinding;

        // With no binding, nothing is shown and no listeners are set.
        if (viewBinding != null) {
            int i = 0;
            for (HfsPlusSelection item : hfsPlusSelections) {
                // i is the item's position; only position 0 goes to the left slot.
                if (i == 0) {
                    viewBinding.leftSelectionImage.setImageDrawable(ContextCompat.getDrawable(getContext(), item.getImageRes()));
                    String title = item.getTitle();

                    // A null title or description list keeps whatever text the view already had,
                    // possibly from an earlier call.
                    if (title != null) {
                        viewBinding.leftSelectionTitle.setText(title);
                    }

                    List<String> descriptions = item.getDescriptions();

                    if (descriptions != null) {
                        viewBinding.leftSelectionDesc.setText(JoinUtils.join(descriptions));
                    }
                } else {
                    viewBinding.rightSelectionImage.setImageDrawable(ContextCompat.getDrawable(getContext(), item.getImageRes()));
                    String title = item.getTitle();

                    if (title != null) {
                        viewBinding.rightSelectionTitle.setText(title);
                    }


                    List<String> descriptions = item.getDescriptions();

                    if (descriptions != null) {
                        viewBinding.rightSelectionDesc.setText(JoinUtils.join(descriptions));
                    }

                }

                i++;
            }

            // Tapping left highlights it, greys the right side and checks only the left radio, so
            // exactly one option looks selected.
            viewBinding.leftSelection.setOnClickListener((View it) -> {
                it.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_hf_fresh_100_outline_radius_8dp));
                viewBinding.rightSelection.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_outline_grey));
                viewBinding.leftSelectionRadio.setChecked(true);
                viewBinding.rightSelectionRadio.setChecked(false);

                // An empty list or a null type emits nothing, but the visual toggle above has
                // already happened.
                String type = hfsPlusSelections.isEmpty() ? null : hfsPlusSelections.get(0).getType();
                if (type != null) {
                    this.eventObservable.emit(
                            HfsPlusChoiceComponent.class,
                            new OnSelectItem<>(type)
                    );
                }
            });

            viewBinding.rightSelection.setOnClickListener((View it) -> {
                it.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_hf_fresh_100_outline_radius_8dp));
                viewBinding.leftSelection.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.background_outline_grey));
                viewBinding.leftSelectionRadio.setChecked(false);
                viewBinding.rightSelectionRadio.setChecked(true);

                // With a single item the right slot was never filled from data, and tapping it
                // changes the visuals but emits nothing.
                String type =  hfsPlusSelections.size() > 1 ? hfsPlusSelections.get(1).getType() : null;
                if (type != null) {
                    this.eventObservable.emit(
                            HfsPlusChoiceComponent.class,
                            new OnSelectItem<>(type)
                    );
                }
            });
        }
    }

    @Override
    @NotNull
    protected PopupHfsPlusChoiceBinding getViewBinding(@NotNull View view) {
        PopupHfsPlusChoiceBinding binding = PopupHfsPlusChoiceBinding.bind(view);
        return binding;
    }
}
