/*
 * Reads and clears the locally stored category tree, built from Taxon rows, through DBFlow query
 * builders. Almost every read drops taxons whose name starts with the #{ALL} prefix;
 * getCategoryByIds and the first lookup in getParentCategoriesWithIds are the exceptions.
 * Store-scoped listings merge two queries: taxons with a TaxonRank row for the store come first,
 * sorted by rank, then the rest, sorted by position. getRootCategories reuses the static
 * getSubLevelTaxons to keep only roots whose children carry products. While no root taxons are
 * stored yet, it re-queries after one-second sleeps, so it must run on a thread that may block.
 */
package com.mitalin.snowflakes.hoverfly.services.Category.storage;

import com.mitalin.snowflakes.hoverfly.models.Promise;
import com.mitalin.snowflakes.hoverfly.models.Taxon;
import com.mitalin.snowflakes.hoverfly.models.TaxonPromise;
import com.mitalin.snowflakes.hoverfly.models.TaxonPromise_Table;
import com.mitalin.snowflakes.hoverfly.models.TaxonRank;
import com.mitalin.snowflakes.hoverfly.models.TaxonRank_Table;
import com.mitalin.snowflakes.hoverfly.models.Taxon_Table;
import com.mitalin.snowflakes.hoverfly.services.BaseStorage;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CategoryDatabase extends BaseStorage.Database {

  /**
   * Returns children of parentId that either have products or have a null levelOneId. The left
   * join to TaxonPromise (matched on remoteId, only for categoryRanking 2) adds no filter, since a
   * taxon without a matching promise is still returned. The OperatorGroup builds (productCount > 0
   * OR levelOneId IS NULL) as one bracketed condition, so it is ANDed as a whole with the parent
   * and name tests.
   */
  public static List<Taxon> getSubLevelTaxons(Long parentId) {
    return new Select().from(Taxon.class)
        .leftOuterJoin(TaxonPromise.class).on(OperatorGroup.clause(Taxon_Table.remoteId.is(TaxonPromise_Table.taxon_remoteId)).and(Taxon_Table.categoryRanking.is(2)))
        .where(Taxon_Table.parentId.eq(parentId))
        .and(
            OperatorGroup.clause()
            .and(Taxon_Table.productCount.greaterThan(0))
            .or(Taxon_Table.levelOneId.isNull()))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .queryList();
  }

  /**
   * Deletes every Taxon row with no condition; the two methods below do the same for Promise and
   * TaxonPromise.
   */
  public void deleteCategories() {
    new Delete().from(Taxon.class).execute();
  }

  public void deletePromises() {
    new Delete().from(Promise.class).execute();
  }

  public void deleteTaxonPromises() {
    new Delete().from(TaxonPromise.class).execute();
  }

  /**
   * Returns the taxons of one store and language in two blocks: first those with a TaxonRank row
   * for the store, by ascending rank, then, appended, those with no such row, by ascending
   * position. The second query is an anti-join: the rank row is joined only when its store
   * matches, and rows whose taxonId stays null have no rank for this store, so the two blocks do
   * not overlap.
   */
  public List<Taxon> getAllCategoriesByStore(Long stockLocationId, String languageCode) {
    // with custom rank
    List<Taxon> taxons = new Select().from(Taxon.class)
        .innerJoin(TaxonRank.class)
        .on(Taxon_Table.remoteId.eq(TaxonRank_Table.taxonId))
        .where(Taxon_Table.stockLocationId.eq(stockLocationId))
        .and(TaxonRank_Table.rankStockLocationId.eq(stockLocationId))
        .and(Taxon_Table.language.eq(languageCode))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .orderBy(TaxonRank_Table.rank, true)
        .queryList();

    // without custom rank
    taxons.addAll(new Select().from(Taxon.class)
        .leftOuterJoin(TaxonRank.class)
        .on(OperatorGroup.clause(Taxon_Table.remoteId.eq(TaxonRank_Table.taxonId))
            .and(TaxonRank_Table.rankStockLocationId.is(stockLocationId)))
        .where(Taxon_Table.stockLocationId.eq(stockLocationId))
        .and(Taxon_Table.language.eq(languageCode))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .and(TaxonRank_Table.taxonId.isNull())
        .orderBy(Taxon_Table.position, true)
        .queryList());

    return taxons;
  }

  /**
   * Limits the given remoteIds to direct children of parentCategoryId, skipping #{ALL} names; ids
   * that match nothing are simply absent from the result.
   */
  public List<Taxon> getAllCategoriesWithIds(List<Long> remoteIds, Long parentCategoryId) {
    return new Select().from(Taxon.class)
        .where(Taxon_Table.remoteId.in(remoteIds))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .and(Taxon_Table.parentId.eq(parentCategoryId))
        .queryList();
  }

  /**
   * Returns direct children of parentId within one store, keeping only those with at least one
   * product; unlike getSubLevelTaxons, there is no exception for a null levelOneId.
   */
  public List<Taxon> getAllSubCategoriesFromId(Long parentId, long stockLocationId) {
    return new Select().from(Taxon.class)
        .where(Taxon_Table.parentId.eq(parentId))
        .and(Taxon_Table.stockLocationId.eq(stockLocationId))
        .and(Taxon_Table.productCount.greaterThan(0))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .queryList();
  }

  /**
   * Looks up the given ids with DISTINCT, optionally sorted by ascending position.
   */
  public List<Taxon> getCategoriesFromTaxonIds(List<Long> taxonIds, boolean includeParents, boolean orderByPosition) {
    Where<Taxon> taxonsQuery = new Select().distinct()
        .from(Taxon.class)
        .where(Taxon_Table.remoteId.in(taxonIds))
        .and(Taxon_Table.name.notLike("#{ALL}%"));
    List<Taxon> taxons = orderByPosition ? taxonsQuery.orderBy(Taxon_Table.position, true).queryList() : taxonsQuery.queryList();

    // This goes one level up only: the recursive call passes includeParents false, so grandparents
    // are not fetched. Example: for ids [5], where taxon 5 is not root and has parentId 2, out
    // becomes [2] and taxon 2 is appended after taxon 5. Root taxons add no parent id.
    if (includeParents) {
      List<Long> out = new ArrayList<>();
      for(Taxon item : taxons) {
        if (!item.isRoot) out.add(item.parentId);
      }
      List<Taxon> taxonParents = getCategoriesFromTaxonIds(out, false, orderByPosition);
      // Drops parents that were already among the requested taxons, as judged by Taxon's equals,
      // so a directly requested parent is not listed twice.
      taxonParents.removeAll(taxons);
      taxons.addAll(taxonParents);
    }
    return taxons;
  }

  /**
   * Returns a single taxon by remoteId; querySingle yields null when no row matches, which
   * includes a name with the #{ALL} prefix.
   */
  public Taxon getCategoryById(Long categoryId) {
    return new Select().from(Taxon.class)
        .where(Taxon_Table.remoteId.eq(categoryId))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .querySingle();
  }

  /**
   * Same lookup, but the result is also null unless the taxon belongs to stockLocationId and has
   * products.
   */
  public Taxon getCategoryByIdInStock(Long stockLocationId, Long categoryId) {
    return new Select().from(Taxon.class)
        .where(Taxon_Table.remoteId.eq(categoryId))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .and(Taxon_Table.productCount.greaterThan(0))
        .and(Taxon_Table.stockLocationId.eq(stockLocationId))
        .querySingle();
  }

  /**
   * Plain id lookup with no name filter, so #{ALL} taxons are returned too.
   */
  public List<Taxon> getCategoryByIds(List<Long> ids) {
    return new Select().from(Taxon.class)
        .where(Taxon_Table.remoteId.in(ids))
        .queryList();
  }

  /**
   * Returns the distinct parents of the given taxons, not the taxons themselves. The HashSet
   * collapses shared parent ids, and only the parent query filters out #{ALL} names.
   */
  public List<Taxon> getParentCategoriesWithIds(List<Long> remoteIds) {
    //get category
    List<Taxon> categories = new Select()
        .from(Taxon.class)
        .where(Taxon_Table.remoteId.in(remoteIds))
        .queryList();

    //get parent id
    HashSet<Long> parentIds = new HashSet<>();
    for (Taxon taxon : categories) {
      parentIds.add(taxon.parentId);
    }

    //get parent category
    return new Select()
        .from(Taxon.class)
        .where(Taxon_Table.remoteId.in(parentIds))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .queryList();
  }

  /**
   * Lists a store's root taxons, ranked ones first, using the same two-query merge as
   * getAllCategoriesByStore but with no language filter. It then keeps only roots whose sub-levels
   * hold products.
   */
  public List<Taxon> getRootCategories(Long stockLocationId, int retryCount) {
    // with custom rank
    List<Taxon> taxons = new Select()
        .from(Taxon.class)
        .innerJoin(TaxonRank.class)
        .on(Taxon_Table.remoteId.eq(TaxonRank_Table.taxonId))
        .where(Taxon_Table.stockLocationId.eq(stockLocationId))
        .and(TaxonRank_Table.rankStockLocationId.eq(stockLocationId))
        .and(Taxon_Table.is_root.eq(true))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .orderBy(TaxonRank_Table.rank, true)
        .queryList();

    // without custom rank
    taxons.addAll(new Select().from(Taxon.class)
        .leftOuterJoin(TaxonRank.class)
        .on(OperatorGroup.clause(Taxon_Table.remoteId.eq(TaxonRank_Table.taxonId))
            .and(TaxonRank_Table.rankStockLocationId.is(stockLocationId)))
        .where(Taxon_Table.stockLocationId.eq(stockLocationId))
        .and(Taxon_Table.is_root.eq(true))
        .and(Taxon_Table.name.notLike("#{ALL}%"))
        .and(TaxonRank_Table.taxonId.isNull())
        .orderBy(Taxon_Table.position, true)
        .queryList());

    // keep only roots whose level-one sub categories have products
    List<Taxon> rootCategories = new ArrayList<>();
    for (Taxon taxon : taxons) {
      Long parentId = taxon.remoteId;

      // Runs one extra query per root, so cost grows with the number of roots.
      List<Taxon> subLevels = getSubLevelTaxons(parentId);
      int subLevelsProductCount = 0;
      // Only children with a non-null levelOneId count toward the sum. Example: children A
      // (levelOneId set, productCount 3) and B (levelOneId null, productCount 10) sum to 3, so the
      // root is kept; with B alone the sum is 0 and the root is dropped.
      for (Taxon t : subLevels) {
        if (t.levelOneId != null) {
          subLevelsProductCount += t.productCount;
        }
      }

      if (!subLevels.isEmpty() && subLevelsProductCount > 0) {
        rootCategories.add(taxon);
      }
    }

    // retry while no categories are stored yet
    if (taxons.size() == 0 && retryCount < 5) {
      // The retry depends on taxons, the unfiltered roots, not on rootCategories: if roots exist
      // but all are dropped above, an empty list returns at once. Starting from 0, the check
      // allows five sleeps and six queries, about five seconds, before giving up.
      int r = retryCount + 1;
      try {
        // Blocks the calling thread for one second before querying again.
        Thread.sleep(1000);
      } catch (InterruptedException e) {
        e.printStackTrace();

        // On interruption, retrying stops and the current, empty result is returned.
        return rootCategories;
      }

      // Recurses with the incremented count; the five-retry limit bounds the recursion depth.
      return getRootCategories(stockLocationId, r);
    }

    return rootCategories;
  }
}
