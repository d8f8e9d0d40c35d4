/*
 * Keeps the app's DBFlow models in a database that FlowManager sets up before each test and
 * destroys after it, and checks them through queries on the generated *_Table columns. Products
 * are saved, overwritten, queried and deleted; a favourite list takes its items with it when
 * deleted; a category and its promises are written in one batch and read back through their own
 * finders. The last two tests write an Order through Parceler into an android Parcel and read it
 * back. The plain android Application runs instead of the app's own class, so the database set up
 * here is the one in use.
 */
package com.mitalin.snowflakes.hoverfly.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's models kept through their *_Table adapters, as the app does after FlowManager.init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalStorageTest {

    @Before
    public void setUp() {
        // Every model call below needs this init first; each test starts with it.
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());
    }

    @After
    public void tearDown() {
        // Closes the database opened by init, so the next test's init sets it up afresh.
        FlowManager.destroy();
    }

    /**
     * Builds an unsaved product with just its remote id and category.
     */
    private static Product product(long id, String category) {
        Product product = new Product();
        product.remoteId = id;
        product.category = category;
        return product;
    }

    @Test
    public void productIsSavedUpdatedQueriedAndDeleted() {
        assertTrue(product(1, "fruit").save());
        assertTrue(product(2, "dairy").save());
        // A second object with remote id 1: the later counts show that its save overwrites the
        // fruit row instead of adding a third one.
        Product changed = product(1, "vegetables");
        assertTrue(changed.save());

        List<Product> vegetables = SQLite.select().from(Product.class)
            .where(Product_Table.category.eq("vegetables")).queryList();
        assertEquals(1, vegetables.size());
        assertEquals(Long.valueOf(1), vegetables.get(0).remoteId);
        // Two rows, id 1 now in vegetables and id 2 in dairy.
        assertEquals(2, SQLite.select().from(Product.class).queryList().size());

        assertTrue(changed.delete());
        // deleteAll clears whatever delete left, here the dairy row, so the table ends empty.
        Product.deleteAll();
        assertTrue(SQLite.select().from(Product.class).queryList().isEmpty());
    }

    @Test
    public void favouritesKeepTheirItemsUntilTheListIsDeleted() {
        ShoppingList favorites = new ShoppingList();
        favorites.remoteId = 7L;
        favorites.listType = ShoppingList.TYPE_FAVORITE;
        favorites.save();
        ShoppingListItem item = new ShoppingListItem();
        item.shoppingListId = 7L;
        item.variant_id = 42L;
        // The item points to its list only through shoppingListId 7, the list's remote id.
        item.save();
        assertNotNull("the table gives the new row its id", item.id);

        ShoppingListItem stored = SQLite.select().from(ShoppingListItem.class)
            .where(ShoppingListItem_Table.variant_id.eq(42L)).querySingle();
        assertEquals(item.id, stored.id);
        assertEquals(Long.valueOf(7), ShoppingList.findFavoriteList().remoteId);

        ShoppingList.deleteFavoriteList();
        assertNull(ShoppingList.findFavoriteList());
        // exists() looks the row up again, so it reports the deletion that deleteFavoriteList made
        // through the list.
        assertFalse(stored.exists());
    }

    @Test
    public void categoriesAreSavedWithTheirPromisesInOneTransaction() {
        Taxon root = new Taxon();
        root.remoteId = 10L;
        root.name = "Fresh";
        root.isRoot = true;
        root.stockLocationId = 3L;
        Promise promise = new Promise();
        promise.remoteId = 5L;
        promise.text = "Always fresh";
        // The promise hangs on the category in memory only; the rows that link them come from
        // preparePromises below.
        root.promises = Arrays.asList(promise);

        List<BaseParcel> toSave = new ArrayList<>();
        toSave.add(root);
        toSave.addAll(Promise.preparePromises(Arrays.asList(root)));
        // addAll returns an Observable; blockingFirst waits until the batch has been written
        // before the reads.
        BaseParcel.addAll(toSave).blockingFirst();

        // Found through stockLocationId 3, which was set on the root above.
        List<Taxon> stored = Taxon.findByStoreId(3L);
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isRoot);
        // Read through the category's remote id 10, the link that preparePromises wrote.
        List<Promise> promises = TaxonPromise.getPromisesByTaxonId(10L);
        assertEquals(1, promises.size());
        assertEquals(Long.valueOf(5), promises.get(0).remoteId);
    }

    @Test
    public void anOrderCrossesAParcelWithItsLineItems() {
        Order order = new Order();
        order.number = "R-1";
        LineItem lineItem = new LineItem();
        lineItem.variantId = 9L;
        lineItem.quantity = 2;
        lineItem.order = order;
        order.lineItems.add(lineItem);

        // toParcel wraps the order for Parceler; the wrapper goes into a real Parcel to test the
        // full write and read.
        Parcelable wrapped = order.toParcel();
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(wrapped, 0);
        // Rewinds to the start of the Parcel; without this the read would start after the written
        // data.
        parcel.setDataPosition(0);
        Order copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        parcel.recycle();

        assertEquals("R-1", copy.number);
        assertEquals(2, copy.getQuantityInCart(9L));
        // The line item's back-reference points to the copied order, not to the original or to a
        // second copy.
        assertSame(copy, copy.getLineItem(9L).order);
    }

    @Test
    public void anOrderWithACategoryNotYetRatedCrossesAParcel() {
        Order order = new Order();
        Ratings unrated = new Ratings();
        unrated.categoryName = "driver";
        order.ratings = Arrays.asList(unrated);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(order.toParcel(), 0);
        parcel.setDataPosition(0);
        Order copy = Parcels.unwrap(parcel.readParcelable(getClass().getClassLoader()));
        parcel.recycle();

        assertEquals("driver", copy.ratings.get(0).categoryName);
        // A category not yet rated keeps stars as null through the Parcel rather than taking a
        // default value.
        assertNull(copy.ratings.get(0).stars);
    }
}
