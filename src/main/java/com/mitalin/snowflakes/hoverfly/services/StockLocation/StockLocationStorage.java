/*
 * Fronts a StockLocationDatabase and a StockLocationPrefs built through BaseStorage's factory
 * hooks. Each public getter forwards to one of them: the country code and stock location id come
 * from preferences, and the supplier data comes from the database.
 */
package com.mitalin.snowflakes.hoverfly.services.StockLocation;

import android.content.Context;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.SupplierSection;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.storage.StockLocationDatabase;
import com.mitalin.snowflakes.hoverfly.services.StockLocation.storage.StockLocationPrefs;

import java.util.List;

/**
 * The chosen stock location (preferences) and the suppliers of the last nearby fetch (database).
 */
public class StockLocationStorage extends BaseStorage<StockLocationDatabase, StockLocationPrefs> {

  protected StockLocationStorage(Context context) {
    super(context);
  }

  /**
   * Returns a new database object each time the hook is called.
   */
  @Override
  protected StockLocationDatabase provideDatabase() {
    return new StockLocationDatabase();
  }

  @Override
  protected StockLocationPrefs providePreference(Context context) {
    return new StockLocationPrefs(context);
  }

  public String currentCountryCode() {
    return prefs().currentCountryCode();
  }

  public Long currentStockLocationId() {
    return prefs().currentStockLocationId();
  }

  /**
   * Reads only what the database already holds; nothing here fetches from the network.
   */
  public List<Supplier> getSuppliers() {
    return database().getSuppliers();
  }

  public List<SupplierSection> getSupplierSections() {
    return database().getSupplierSections();
  }
}
