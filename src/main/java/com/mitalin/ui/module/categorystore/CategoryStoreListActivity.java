/*
 * Shows the stores (suppliers) of one category and opens a chosen store's home.
 * CategoryStoreListActivity_ExtrasBinding fills categoryName and parcelableSuppliers from the
 * intent extras. onDidCreate then sets the action bar title, converts the parcels into suppliers
 * and emits them to CategoryStoreListComponent, and onDidResume reports the supplier ids to
 * tracking. A store tap asks StockLocationViewModel to switch to a nearby stock location and shows
 * a progress bar. The view model's replies go to two subscribers: OnSwitchStockLocationSuccess
 * launches store home, and IntentOpenChangeStoreDialog saves the store; each hides the progress
 * bar first.
 */
package com.mitalin.ui.module.categorystore;

import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.mitalin.android.R;
import com.mitalin.common.ViewVisibilityUtils;
import com.mitalin.happyarch.ComponentProviders;
import com.mitalin.happyarch.Subscribe;
import com.mitalin.model.payload.SupplierListLoaded;
import com.mitalin.snowflakes.hoverfly.models.BaseParcel;
import com.mitalin.snowflakes.hoverfly.models.StockLocation;
import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.thirdparties.segment.tracker.SegmentTracker;
import com.mitalin.ui.component.categorylistsupplier.CategoryStoreListComponent;
import com.mitalin.ui.event.userinteractionevent.IntentOpenChangeStoreDialog;
import com.mitalin.ui.event.userinteractionevent.IntentOpenStoreHome;
import com.mitalin.ui.event.userinteractionevent.OnSwitchStockLocationSuccess;
import com.mitalin.ui.module.BaseActivity;
import com.mitalin.ui.module.storehome.StoreHomeActivityRouter;
import com.mitalin.ui.viewmodel.AddressViewModel;
import com.mitalin.ui.viewmodel.StockLocationViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.apache.commons.lang3.StringUtils;

public final class CategoryStoreListActivity extends BaseActivity {

  /**
   * The lambda runs on the first getAddressViewModel call, so the wrapper's view model provider is
   * only read then, not while the constructor runs.
   */
  private final Lazy addressViewModel$delegate;

  private final Lazy stockLocationViewModel$delegate;

  /**
   * Set from the "category_name" extra and may be null; used as the action bar title and as the
   * tracking key in onDidResume.
   */
  public String categoryName;

  /**
   * Set from the "suppliers" extra; onDidCreate turns it into suppliers.
   */
  public List<Parcelable> parcelableSuppliers;

  /**
   * Stays null until onDidCreate, and stays null there if the conversion gives null; onDidResume
   * then tracks a null id list.
   */
  private List<Supplier> suppliers;

  public CategoryStoreListActivity() {
    super();
    this.addressViewModel$delegate =
        LazyKt.lazy(
            new Function0<AddressViewModel>() {
              @Override
              public final AddressViewModel invoke() {
                return wrapper.getViewModelProvider().get(AddressViewModel.class);
              }
            });

    this.stockLocationViewModel$delegate =
        LazyKt.lazy(
            new Function0<StockLocationViewModel>() {
              @Override
              public final StockLocationViewModel invoke() {
                return wrapper.getViewModelProvider().get(StockLocationViewModel.class);
              }
            });
  }

  public final AddressViewModel getAddressViewModel() {
    Lazy delegate = this.addressViewModel$delegate;
    return (AddressViewModel) delegate.getValue();
  }

  public final StockLocationViewModel getStockLocationViewModel() {
    Lazy delegate = this.stockLocationViewModel$delegate;
    return (StockLocationViewModel) delegate.getValue();
  }

  /**
   * Shown while a stock location switch is pending; both view model reply handlers hide it again.
   */
  private void showProgress() {
    View vProgress = this.findViewById(R.id.layout_progress_bar);
    ViewVisibilityUtils.show(vProgress);
  }

  private void hideProgress() {
    View vProgress = this.findViewById(R.id.layout_progress_bar);
    ViewVisibilityUtils.hide(vProgress);
  }

  /**
   * Null fields fall back to "" and false so the router always gets values; for example, a
   * location whose storeType is null opens store home with storeType "".
   */
  @Subscribe(StockLocationViewModel.class)
  public final void switchStockLocationSuccess(OnSwitchStockLocationSuccess success) {
    this.hideProgress();
    StockLocation stockLocation = success.getStockLocation();
    StoreHomeActivityRouter router = new StoreHomeActivityRouter();
    String sourceSection = stockLocation.sourceSection;
    if (sourceSection == null) {
      sourceSection = "";
    }
    router.putSourceSection(sourceSection);

    String storeType = stockLocation.storeType;
    if (storeType == null) {
      storeType = "";
    }
    router.putStoreType(storeType);

    Boolean storeInfoSection = stockLocation.storeInfoSection;
    if (storeInfoSection == null) {
      storeInfoSection = false;
    }
    router.putStoreInfoSection(storeInfoSection);
    this.wrapper.startActivity(router.create(this));
  }

  /**
   * Acts only when the user has an address, and otherwise ignores the tap without showing
   * progress. storeInfoSection is true when the supplier has a non-empty front image. The screen
   * name is set before the switch request, and progress is shown after it.
   */
  @Subscribe(CategoryStoreListComponent.class)
  public final void intentOpenStoreHome(IntentOpenStoreHome intentOpenStoreHome) {
    if (this.getAddressViewModel().hasAddress()) {
      long supplierRemoteId = intentOpenStoreHome.getSupplier().remoteId;
      String supplierType = intentOpenStoreHome.getSupplier().type;
      boolean storeInfoSection = StringUtils.isNotEmpty(intentOpenStoreHome.getSupplier().storeInfoFrontImage);
      String sourceSection = intentOpenStoreHome.getSectionName();
      this.getStockLocationViewModel().setScreenName("store category");
      this.getStockLocationViewModel()
          .switchToNearbyStockLocationWithSupplierId(this.getEventObservable(), supplierRemoteId, sourceSection, supplierType, storeInfoSection, null);
      this.showProgress();
    }
  }

  public final List<Supplier> getSuppliers() {
    return this.suppliers;
  }

  public final void setSuppliers(List<Supplier> suppliers) {
    this.suppliers = suppliers;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_category_store;
  }

  /**
   * The component is registered under its class, which is the key that onDidCreate emits
   * SupplierListLoaded to.
   */
  @Override
  protected void onInitiateComponent() {
    super.onInitiateComponent();
    ComponentProviders.of(this)
        .add(CategoryStoreListComponent.class, (this.findViewById(R.id.component_category_store_list)));
  }

  @Override
  public void onDidCreate() {
    super.onDidCreate();
    ActionBar actionBar = (this.getSupportActionBar());
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setDisplayShowHomeEnabled(true);
      actionBar.setDisplayShowTitleEnabled(true);
      // Falls back to the literal "Unknown" when no category name was passed.
      actionBar.setTitle((this.categoryName != null) ? this.categoryName : "Unknown");
    }

    // The converted list is stored even when null, but it is only emitted when non-null, so the
    // component gets no list when the extra is missing.
    List<Supplier> suppList = BaseParcel.fromListParcel(this.parcelableSuppliers);
    this.suppliers = suppList;
    if (suppList != null) {
      SupplierListLoaded loaded = new SupplierListLoaded(suppList);
      getEventObservable().emit(CategoryStoreListComponent.class, loaded);
    }
  }

  @Override
  public void onDidResume() {
    super.onDidResume();
    List<Supplier> supplierList = this.suppliers;
    List<Long> supplierIds;
    if (supplierList == null) {
      supplierIds = null;
    } else {
      // Sized up front to the supplier count; the default of 10 applies only to iterables that are
      // not collections.
      ArrayList<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(supplierList, 10));

      for (Supplier supplier : supplierList) {
        ids.add(supplier.remoteId);
      }
      supplierIds = ids;
    }

    // Runs on every resume, so each return to this screen reports the ids and the screen name
    // again.
    SegmentTracker.trackIdList(this.categoryName, supplierIds);
    SegmentTracker.setScreen("store category");
  }

  /**
   * Up navigation behaves exactly like the back button.
   */
  @Override
  public boolean onSupportNavigateUp() {
    this.onBackPressed();
    return true;
  }

  /**
   * Hides the progress shown by intentOpenStoreHome, then saves the offered stock location through
   * the view model.
   */
  @Subscribe(StockLocationViewModel.class)
  public final void goToChangeStoreDialog(IntentOpenChangeStoreDialog intentOpenChangeStoreDialog) {
    this.hideProgress();
    this.getStockLocationViewModel().saveStore(this.getEventObservable(), intentOpenChangeStoreDialog.getStockLocation());
  }
}
