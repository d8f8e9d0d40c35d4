/*
 * Category storage backed by CategoryDatabase. Each method forwards to one database query, and the
 * per-store listing also passes the app's language. deleteCategories clears taxons together with
 * both promise tables, and there is no preferences object.
 */
package com.mitalin.snowflakes.hoverfly.services.Category;

import android.content.Context;

import com.mitalin.core.app.ServiceLocator;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.mitalin.snowflakes.hoverfly.services.Category.storage.CategoryDatabase;
import com.mitalin.snowflakes.hoverfly.services.Locale.storage.LocaleStorage;

import java.util.List;

public class CategoryStorage extends BaseStorage<CategoryDatabase, BaseStorage.Preferences> {

  /**
   * Resolved from ServiceLocator once, when this object is constructed.
   */
  LocaleStorage localeStorage = ServiceLocator.getStorage(LocaleStorage.class);

  protected CategoryStorage(Context context) {
    super(context);
  }

  /**
   * Runs three deletes in order: taxons, promises, then taxon promises.
   */
  public void deleteCategories() {
    database().deleteCategories();
    database().deletePromises();
    database().deleteTaxonPromises();
  }

  public Taxon findCategoryById(Long taxonId) {
    return database().getCategoryById(taxonId);
  }

  public Taxon findCategoryByIdInStock(Long taxonId, Long stockLocationId) {
    return database().getCategoryByIdInStock(taxonId, stockLocationId);
  }

  public List<Taxon> findRootCategories(Long stockLocationId) {
    return database().getRootCategories(stockLocationId, 0);
  }

  public List<Taxon> findAllSubCategoriesFromId(Long categoryId, long stockLocationId) {
    return database().getAllSubCategoriesFromId(categoryId, stockLocationId);
  }

  public List<Taxon> findAllSubCategoriesWithIds(List<Long> categoryIds, Long stockLocationId) {
    return database().getAllCategoriesWithIds(categoryIds, stockLocationId);
  }

  public List<Taxon> findCategoryByIds(List<Long> taxonIds) {
    return database().getCategoryByIds(taxonIds);
  }

  /**
   * Runs the same getParentCategoriesWithIds query as findParentCategoriesWithSubCategoryIds.
   */
  public List<Taxon> findAllCategoriesWithSubCategoryIds(List<Long> taxonIds) {
    return database().getParentCategoriesWithIds(taxonIds);
  }

  public List<Taxon> getAllCategoriesByStore(Long stockLocationId) {
    // The locale's language code is lower-cased before the query, so an English locale, for
    // example, queries with en.
    String language = localeStorage.getAppLocale().getLanguage().toLowerCase();
    return database().getAllCategoriesByStore(stockLocationId, language);
  }

  public List<Taxon> findParentCategoriesWithSubCategoryIds(List<Long> subCategoryIds) {
    return database().getParentCategoriesWithIds(subCategoryIds);
  }

  public List<Taxon> findCategoriesFromTaxonIds(List<Long> taxonIds, boolean fromStoreId,
                                                boolean fromLanguageId) {
    return database().getCategoriesFromTaxonIds(taxonIds, fromStoreId, fromLanguageId);
  }

  @Override
  protected CategoryDatabase provideDatabase() {
    return new CategoryDatabase();
  }

  @Override
  protected Preferences providePreference(Context context) {
    return null;
  }
}
