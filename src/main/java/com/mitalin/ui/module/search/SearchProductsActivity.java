/*
 * Connects the input, suggestion and category components to SearchProductsViewModel. On creation
 * it sends the store info to the input component and asks the view model for the store's
 * categories. Each typed text asks the view model for suggestions. A search request saves the
 * query and opens the results screen, and a category tap opens the category screen. Every call
 * uses the stock location from this activity, or the app's current one when none was set.
 */
package com.mitalin.ui.module.search;

import com.mitalin.android.R;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.StoreInfoPayload;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.search.category.CategorySearchProductsComponent;
import com.mitalin.ui.component.search.product.InputProductComponent;
import com.mitalin.ui.component.search.product.ProductSuggestionComponent;
import com.mitalin.ui.event.IntentOpenCategory;
import com.mitalin.ui.event.uistateevent.StoreInfoLoaded;
import com.mitalin.ui.event.userinteractionevent.IntentOpenSearchProductResult;
import com.mitalin.ui.event.userinteractionevent.OnTyping;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.category.CategoryActivityRouter;
import com.mitalin.ui.module.searchproductresult.SearchProductResultActivityRouter;

/**
 * Native product search of a store: typing shows suggestions, searching (or picking a suggestion)
 * saves the query to the history and opens the results; the store's categories can be browsed
 * before anything is typed.
 */
public class SearchProductsActivity extends BaseActivity {

    /**
     * Nullable: a null stock location falls back to the app's, and a null supplier becomes 0 for
     * searches.
     */
    Long stockLocationId;
    String stockLocationName;
    Long supplierId;

    /**
     * Set in onInitiateViewModel, and every handler below uses it.
     */
    SearchProductsViewModel searchProductsViewModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_products;
    }

    /**
     * Unboxes the given location, or uses the app's stock location when none was given.
     */
    private long getStockLocationId() {
        return stockLocationId != null ? stockLocationId : app().getStockLocationId();
    }

    @Override
    protected void onInitiateViewModel() {
        super.onInitiateViewModel();
        searchProductsViewModel = getViewModelProvider().get(SearchProductsViewModel.class);
    }

    @Override
    protected void onInitiateComponent() {
        super.onInitiateComponent();
        // Registers the three components that later events are addressed to and received from.
        ComponentProviders.of(this)
                .add(InputProductComponent.class, findViewById(R.id.component_input_product))
                .add(ProductSuggestionComponent.class, findViewById(R.id.component_product_suggestion))
                .add(CategorySearchProductsComponent.class, findViewById(R.id.component_category_search_products));
    }

    @Override
    public void onDidCreate() {
        super.onDidCreate();
        getEventObservable().emit(InputProductComponent.class,
                new StoreInfoLoaded(new StoreInfoPayload(getStockLocationId(), stockLocationName, null)));
        // Categories are requested with the same location that was just sent to the input
        // component.
        searchProductsViewModel.fetchCategories(getEventObservable(), getStockLocationId());
    }

    @Override
    public void onDidResume() {
        super.onDidResume();
        SegmentTracker.setScreen("search");
    }

    @Subscribe(InputProductComponent.class)
    public void onTyping(OnTyping event) {
        // Each typing event makes its own suggestion request for the current text.
        searchProductsViewModel.fetchSuggestions(getEventObservable(), getStockLocationId(), event.getText());
    }

    /**
     * A correction replaces the typed keyword; a suggested category narrows the search to it.
     */
    @Subscribe({InputProductComponent.class, ProductSuggestionComponent.class})
    public void openSearchProductResult(IntentOpenSearchProductResult event) {
        String query = event.getCorrection() != null ? event.getCorrection() : event.getKeyword();
        // The saved query is the corrected text when there is one, so history stores what was
        // actually searched.
        searchProductsViewModel.saveSearchQuery(query);

        // A null supplierId is sent as 0L, since the router takes a primitive id here.
        SearchProductResultActivityRouter router = new SearchProductResultActivityRouter(getStockLocationId(), query,
                supplierId != null ? supplierId : 0L);
        Taxon taxon = event.getTaxon();
        if (taxon != null) {
            router.putTaxonId(taxon.remoteId);
            router.putTaxonName(taxon.name);
        }
        router.putVariantId(event.getVariantId());
        router.putFromSuggestion(event.isFromSuggestion());
        // Auto-correct is reported as true exactly when a correction replaced the keyword.
        router.putFromAutoCorrect(event.getCorrection() != null);
        router.putTermPosition(event.getPosition());
        // Variant id, suggestion flag and term position are passed on unchanged from the event.
        wrapper.startActivity(router.create(this));
    }

    @Subscribe(CategorySearchProductsComponent.class)
    public void openCategory(IntentOpenCategory event) {
        // Unlike the search path, no null check is made on the taxon here.
        Taxon taxon = event.getTaxon();
        CategoryActivityRouter router = new CategoryActivityRouter(getStockLocationId());
        router.putTaxonId(taxon.remoteId);
        router.putTaxonName(taxon.name);
        router.putTaxonPermalink(taxon.permalink);
        router.putIsSubCategory(taxon.isSubCategory());
        // The supplier id is passed as it is, including null, whereas the search path turns null
        // into 0.
        router.putSupplierId(supplierId);
        wrapper.startActivity(router.create(this));
    }
}
