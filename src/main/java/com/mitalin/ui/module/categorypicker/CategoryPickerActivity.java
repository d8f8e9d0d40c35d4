/*
 * Shows the category grid of one stock location and opens the product list of the category the
 * user taps. The activity registers the list component and asks CategoryPickerViewModel for the
 * categories once it is created. The view model answers through the activity's event observable on
 * the list component's tag, and a tap comes back from that component as IntentOpenCategory. The
 * two id fields are filled from the intent by CategoryPickerActivity_ExtrasBinding and are handed
 * on to the category page.
 */
package com.mitalin.ui.module.categorypicker;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.category.categorypicker.CategoryPickerListComponent;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.category.CategoryActivityRouter;

/**
 * All the categories of a stock location as a grid; a tapped one opens its products.
 */
public class CategoryPickerActivity extends BaseActivity {

    /**
     * Package-private so the binding class in this package can write it; the fetch and the
     * category router both read it.
     */
    long stockLocationId;
    /**
     * Boxed so it can stay null; this screen only passes it on to the category page.
     */
    Long supplierId;

    CategoryPickerViewModel categoryPickerViewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_category_picker;
    }

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        categoryPickerViewModel = getViewModelProvider().get(CategoryPickerViewModel.class);
    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        ComponentProviders.of(this)
                .add(CategoryPickerListComponent.class, findViewById(R.id.component_category_picker_list));
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The request uses stockLocationId, so the extras must already be bound when this runs.
        categoryPickerViewModel.fetchCategories(getEventObservable(), stockLocationId);
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.setScreen("category picker");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Returning true marks the up press as handled after it has been turned into a back press.
        return true;
    }

    @Subscribe(CategoryPickerListComponent.class)
    public void openCategory(IntentOpenCategory event) {
        Taxon taxon = event.getTaxon();
        // The category page gets the tapped taxon's id, name, permalink and sub-category flag,
        // plus this screen's stock location and supplier.
        CategoryActivityRouter router = new CategoryActivityRouter(stockLocationId);
        router.putTaxonId(taxon.remoteId);
        router.putTaxonName(taxon.name);
        router.putTaxonPermalink(taxon.permalink);
        router.putIsSubCategory(taxon.isSubCategory());
        router.putSupplierId(supplierId);
        wrapper.startActivity(router.create(this));
    }
}
