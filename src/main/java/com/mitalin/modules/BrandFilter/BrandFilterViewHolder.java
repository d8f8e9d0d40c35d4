/*
 * One checkbox row showing a brand's name. The adapter binds the brand, sets the checked state and
 * attaches its selection listener, and tapping the row container toggles the box. Any change of
 * the checked state, from a tap or from setChecked, reaches the listener as a selection or
 * deselection of the brand bound last.
 */
package com.mitalin.modules.BrandFilter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.android.R;
import com.mitalin.base.BaseViewHolder;
import com.mitalin.snowflakes.hoverfly.models.Brand;

public class BrandFilterViewHolder extends BaseViewHolder<BrandFilterPresenter, Brand> {
    @BindView(R.id.checkbox_brand)
    CheckBox brandCheckbox;

    /**
     * Set in bind so the checkbox listener reports the brand shown now, not the one the recycled
     * holder showed before.
     */
    Brand brand;

    public BrandFilterViewHolder(Context context, View itemView) {
        super(context, itemView);
    }

    private void onCheckedChanged(BrandFilterAdapter.BrandSelectionListener listener,
                                  CompoundButton buttonView,
                                  boolean isChecked) {
        if (isChecked) {
            listener.onBrandSelected(brand);
        } else {
            listener.onBrandDeselected(brand);
        }
    }

    @Override
    public void bind(Brand item) {
        brand = item;

        // A brand with id -1 is forced checked; other brands keep their current state until the
        // adapter calls setChecked.
        if (item.id == -1) {
            brandCheckbox.setChecked(true);
        }
        brandCheckbox.setText(item.name);
    }

    public void setChecked(boolean checked) {
        brandCheckbox.setChecked(checked);
    }

    public void setSelectionListener(BrandFilterAdapter.BrandSelectionListener selectionListener) {
        // Replaces any listener from an earlier bind, so a recycled row reports only to the
        // current listener.
        brandCheckbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheckedChanged(selectionListener, buttonView, isChecked));
    }

    @OnClick(R.id.layout_checkbox_container)
    void toggleCheckbox() {
        brandCheckbox.toggle();
    }
}
