/*
 * Draws the brand filter screen and forwards user actions to the presenter: search text changes,
 * row checkbox changes, the "all brands" checkbox, clearing the search box and applying the
 * filter. onViewCreated asks the presenter to restore the saved arguments, which loads the brands
 * and creates the adapter, so the adapter already exists when onActivityCreated hands it to the
 * RecyclerView. When the presenter reports that brands are loaded, the fragment wires the row
 * listener and sets the "all brands" checkbox. It also attaches a top offset and a scroll listener
 * that slides the "all brands" row away while scrolling down.
 */
package com.mitalin.modules.BrandFilter;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitalin.abstracts.BaseFragment;
import com.mitalin.android.R;
import com.mitalin.customs.SimpleDividerItemDecoration;
import com.mitalin.snowflakes.hoverfly.models.Brand;
import com.mitalin.util2.ScreenUtils;

import java.util.List;

public class BrandFilterFragment extends BaseFragment<BrandFilterPresenter> implements BrandFilterScreen {
    @BindView(R.id.recyclerview_brand)
    RecyclerView brandRecyclerView;

    @BindView(R.id.edittext_search_brand)
    EditText searchBrandEditText;

    @BindView(R.id.layout_empty_brand)
    View emptyState;

    @BindView(R.id.layout_all_brand_checkbox)
    View layoutAllBrand;

    @BindView(R.id.checkbox_all_brands)
    CheckBox checkBoxAllBrands;

    private BrandDividerDecoration itemDecoration;
    private BrandScrollListener scrollListener;

    /**
     * Created lazily and reused, so setupRecyclerView can remove and re-add the same instance
     * without stacking duplicates.
     */
    private BrandDividerDecoration getItemDecoration() {
        if (itemDecoration == null) {
            itemDecoration = new BrandDividerDecoration();
        }
        return itemDecoration;
    }

    /**
     * The threshold is half the "all brands" row's measured height at the first call and stays
     * fixed afterwards because the listener is cached. Example: a measured height of 112 px gives
     * a threshold of 56.
     */
    private BrandScrollListener getScrollListener() {
        if (scrollListener == null) {
            scrollListener = new BrandScrollListener(layoutAllBrand.getMeasuredHeight()/2);
        }
        return scrollListener;
    }

    /**
     * Checking "all brands" clears the selection and unticks the visible rows. Unchecking only
     * lets the presenter tick the box again when nothing is selected.
     */
    private void onAllBrandsCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            getPresenter().setAllBrandsState(true);
            getPresenter().refreshCheckboxes();
        } else {
            getPresenter().setAllBrandsState(false);
        }
    }

    CompoundButton.OnCheckedChangeListener allBrandsCheckedListener
            = this::onAllBrandsCheckedChanged;

    public static BrandFilterFragment newInstance(Bundle arguments) {
        BrandFilterFragment fragment = new BrandFilterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setupRecyclerView() {
        // Reserves 56 dp above the first row, converted to pixels for the current screen density.
        getItemDecoration().setTopOffset(ScreenUtils.dpToPx(56));

        // Removing before adding keeps a repeated onBrandsLoaded from registering the listener and
        // decoration twice.
        brandRecyclerView.removeOnScrollListener(getScrollListener());
        brandRecyclerView.removeItemDecoration(getItemDecoration());

        brandRecyclerView.addOnScrollListener(getScrollListener());
        brandRecyclerView.addItemDecoration(getItemDecoration());
    }

    @Override
    public void onBrandsLoaded(List<Long> selectedIds, int brandCount) {
        getPresenter().setSelectionListener(brandSelectionListener);

        // The "all brands" box starts checked when no ids were restored. On the first load this
        // runs before the change listener is attached, so the initial state does not reach the
        // presenter.
        checkBoxAllBrands.setChecked(selectedIds == null || selectedIds.isEmpty());
        checkBoxAllBrands.setOnCheckedChangeListener(allBrandsCheckedListener);

        setupRecyclerView();
    }

    @Override
    public void showEmptyState(boolean show) {
        if (show) {
            brandRecyclerView.setVisibility(View.GONE);
            emptyState.setVisibility(View.VISIBLE);
        } else {
            brandRecyclerView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshRowCheckboxes(int itemCount) {
        // Only rows that are currently laid out have a holder. findViewHolderForLayoutPosition
        // returns null for the rest; they are skipped and take their state from the adapter's id
        // set when bound.
        for (int i = 0; i < itemCount; i++) {
            BrandFilterViewHolder holder
                    = (BrandFilterViewHolder) brandRecyclerView.findViewHolderForLayoutPosition(i);
            if (holder != null) {
                holder.setChecked(false);
            }
        }
    }

    @OnClick(R.id.button_apply)
    void applyFilter() {
        getPresenter().applyFilter();
    }

    @OnClick(R.id.imageview_clear_search)
    void clearSearchBox() {
        // Nothing to do when the box is already empty. Otherwise clearing the text fires the
        // watcher, which searches with an empty query and brings back the full list.
        if (searchBrandEditText.getText().toString().isEmpty()) {
            return;
        }
        searchBrandEditText.setText("");
    }

    @Override
    public void setAllCheckedState(boolean checked) {
        checkBoxAllBrands.setChecked(checked);
    }

    @Override
    public void setAllBrandsVisible(boolean visible) {
        if (visible) {
            checkBoxAllBrands.setVisibility(View.VISIBLE);
        } else {
            checkBoxAllBrands.setVisibility(View.GONE);
        }
    }

    /**
     * Handed to the adapter in onBrandsLoaded. Each row callback goes to the presenter, which
     * updates the id set and the "all brands" box.
     */
    BrandFilterAdapter.BrandSelectionListener brandSelectionListener
            = new BrandFilterAdapter.BrandSelectionListener() {
        @Override
        public void onBrandSelected(Brand brand) {
            getPresenter().onBrandSelected(brand);
        }

        @Override
        public void onBrandDeselected(Brand brand) {
            getPresenter().onBrandDeselected(brand);
        }
    };

    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The query is lowercased here and the interactor lowercases brand names, so matching
            // ignores case. Example: typing "Nike" searches "nike" and matches a brand named
            // "NIKE".
            getPresenter().search(editable.toString().toLowerCase());
        }
    };

    @Override
    protected BrandFilterPresenter createPresenter() {
        return new BrandFilterPresenter(getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter already holds the adapter because restoreArguments in onViewCreated ran
        // earlier and loaded the brands.
        brandRecyclerView.setLayoutManager(getPresenter().getLayoutManager());
        brandRecyclerView.setAdapter(getPresenter().getBrandAdapter());
        brandRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
    }

    @Override
    public void onResume() {
        super.onResume();

        getPresenter().trackView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reads the filters, preselected brand ids, taxon and source from the saved arguments.
        // This loads the brands and may call back into onBrandsLoaded before the text watcher
        // below is attached.
        getPresenter().restoreArguments(getSavedArguments());

        searchBrandEditText.addTextChangedListener(searchTextWatcher);
    }

    @OnClick(R.id.layout_all_brand_checkbox)
    void toggleCheckbox() {
        // Toggling fires allBrandsCheckedListener once it is attached, so tapping the row acts
        // like tapping the box.
        checkBoxAllBrands.toggle();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_brand_filter;
    }

    // Leaves room above the first row for the "all brands" row.
    class BrandDividerDecoration extends RecyclerView.ItemDecoration {
        private int topOffset;

        public void setTopOffset(int offset) {
            topOffset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Only the item at adapter position 0 gets the top offset; this decoration adds
            // nothing to other rows.
            final int position = layoutParams.getViewAdapterPosition();

            if (position == 0) {
                outRect.set(0, topOffset, 0, 0);
            }
        }
    }

    // Slides the "all brands" row out when scrolling down and back in when scrolling up.
    class BrandScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Distance scrolled in the direction that leads to the next change since the row last
         * changed state. It is reset to zero on every show or hide.
         */
        private int scrollOffset = 0;
        private boolean isLayoutShown = true;
        private int hideThreshold;

        public BrandScrollListener(int hideThreshold) {
            this.hideThreshold = hideThreshold;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Hides once more than the threshold has been scrolled down while shown, and shows
            // again after scrolling up more than half the threshold while hidden. Example: with a
            // threshold of 56, hiding needs over 56 px down and showing needs over 28 px up.
            if (scrollOffset > hideThreshold && isLayoutShown) {
                isLayoutShown = false;
                scrollOffset = 0;

                // Moves the row up by its own height over 200 ms, accelerating.
                layoutAllBrand.animate().setDuration(200)
                        .translationY(layoutAllBrand.getHeight()*-1)
                        .setInterpolator(new AccelerateInterpolator(2));
            } else if (scrollOffset < hideThreshold/2*-1 && !isLayoutShown) {
                isLayoutShown = true;
                scrollOffset = 0;

                layoutAllBrand.animate().setDuration(500)
                        .translationY(0)
                        .setInterpolator(new DecelerateInterpolator(2));
            }

            // Scrolls in the direction that would not change the state are ignored, not
            // subtracted. The offset is checked before this dy is added, so a crossing takes
            // effect on the next scroll event.
            if ((isLayoutShown && dy > 0) || (!isLayoutShown && dy < 0)) {
                scrollOffset += dy;
            }
        }
    }
}
