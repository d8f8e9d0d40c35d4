/*
 * Builds one radio button per stock location inside a bound RadioGroup and reports which one the
 * user picks. setTextRadioButton adds the buttons and pre-checks the one whose remoteId matches
 * the application's current stock location id. Only then does it install the change listener. The
 * listener maps the checked button id back to a list index and emits IntentDismissDialogFragment
 * carrying that StockLocation, tagged with StoreHomeListStockLocationComponent.
 */
package com.mitalin.ui.component.storehome;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import butterknife.BindView;

import com.mitalin.android.R;
import com.mitalin.common.ICartApplication;
import com.mitalin.happyarch.EventObservable;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.ui.component.BaseUiView;
import com.mitalin.ui.event.userinteractionevent.IntentDismissDialogFragment;

import java.util.List;

public class StoreHomeListStockLocationUiView extends BaseUiView {

    @BindView(R.id.ui_view_list_stock_location_radio_group) RadioGroup listStockLocationRadioGroup;

    public StoreHomeListStockLocationUiView(@NonNull View view, @NonNull EventObservable eventObservable) {
        super(view, eventObservable);
    }

    private void onCheckedListener(@NonNull List<StockLocation> stockLocationList) {
        listStockLocationRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This lookup works only because each button's id equals its list position, so
                // with three locations, checking id 2 picks the third entry.
                StockLocation stockLocation = stockLocationList.get(i);
                eventObservable.emit(
                        StoreHomeListStockLocationComponent.class,
                        new IntentDismissDialogFragment(stockLocation));
            }
        });
    }

    /**
     * Package-private so a test can override it and supply its own button.
     */
    @VisibleForTesting
    RadioButton createRadioButton() {
        return new RadioButton(getContext());
    }

    public void setTextRadioButton(@NonNull List<StockLocation> stockLocationList) {
        Long stockLocationId = ICartApplication.getInstance().getStockLocationId();
        for (int i = 0; i < stockLocationList.size(); i++ ) {
            StockLocation stockLocation = stockLocationList.get(i);
            RadioButton radioButton = createRadioButton();
            radioButton.setId(i);
            radioButton.setText(stockLocation.name);
            radioButton.setChecked(stockLocation.remoteId == stockLocationId);
            listStockLocationRadioGroup.addView(radioButton);
        }

        // The listener is installed after the loop because RadioGroup.addView fires it when a
        // pre-checked child is added, so attaching it earlier would emit a dismiss event during
        // setup.
        onCheckedListener(stockLocationList);
    }
}
