/*
 * Registers the local database with DBFlow. The constructor adds one migration step for each
 * version from 2 to 11, then a model adapter for every table, and the three getters tie the
 * definition to AppDatabase's class, name and version. On an upgrade DBFlow runs the steps of each
 * version above the stored one, up to getDatabaseVersion. A device on version 8 therefore runs the
 * steps of 9, 10 and 11.
 */
package com.mitalin.core.app.db;

import com.mitalin.core.app.db.migrations.steps.SupplierCheckStockMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierDeliveryColumnsMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierPromiseMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierRectanglePhotoMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierReplacementMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierSectionCategoryMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierStockLocationMigration;
import com.mitalin.core.app.db.migrations.steps.SupplierStoreInfoMigration;
import com.mitalin.core.app.db.migrations.steps.UserChooseHfsPlusMigration;
import com.mitalin.core.app.db.migrations.steps.UserFlyoutSeenMigration;
import com.mitalin.snowflakes.hoverfly.models.*;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;

/**
 * The definition of AppDatabase in the shape of DBFlow's generated one: every table adapter, and
 * the migration steps of each version, in the order the Supplier columns were added.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database(DatabaseHolder holder) {
        // The highest key used here must equal AppDatabase.VERSION, because a step keyed above it
        // never runs. A new column needs a new version number, with its step added here.
        addMigration(2, new SupplierRectanglePhotoMigration(Supplier.class));
        addMigration(3, new SupplierDeliveryColumnsMigration(Supplier.class));
        addMigration(4, new SupplierPromiseMigration(Supplier.class));
        // Version 5 changes the SupplierSection table and 7 and 11 change User; every other step
        // changes Supplier.
        addMigration(5, new SupplierSectionCategoryMigration(SupplierSection.class));
        addMigration(6, new SupplierStoreInfoMigration(Supplier.class));
        addMigration(7, new UserFlyoutSeenMigration(User.class));
        addMigration(8, new SupplierStockLocationMigration(Supplier.class));
        addMigration(9, new SupplierReplacementMigration(Supplier.class));
        addMigration(10, new SupplierCheckStockMigration(Supplier.class));
        addMigration(11, new UserChooseHfsPlusMigration(User.class));
        // Each table the app saves to needs its adapter registered here, or DBFlow has no adapter
        // for that model.
        addModelAdapter(new AppConfig_Table(this), holder);
        addModelAdapter(new BackgroundSquarePhoto_Table(this), holder);
        addModelAdapter(new Country_Table(this), holder);
        addModelAdapter(new DismissedProduct_Table(this), holder);
        addModelAdapter(new DisplayProductImage_Table(this), holder);
        addModelAdapter(new District_Table(this), holder);
        addModelAdapter(new NotificationCenter_Table(this), holder);
        addModelAdapter(new Product_Table(this), holder);
        addModelAdapter(new Promise_Table(this), holder);
        addModelAdapter(new SearchQuery_Table(this), holder);
        addModelAdapter(new ShoppingListItem_Table(this), holder);
        addModelAdapter(new ShoppingList_Table(this), holder);
        addModelAdapter(new State_Table(this), holder);
        addModelAdapter(new StoreCategories_Table(this), holder);
        addModelAdapter(new SupplierSection_Table(this), holder);
        // Supplier_Table and User_Table also receive the holder, unlike the other adapters.
        addModelAdapter(new Supplier_Table(holder, this), holder);
        addModelAdapter(new TaxonPromise_Table(this), holder);
        addModelAdapter(new TaxonRank_Table(this), holder);
        addModelAdapter(new Taxon_Table(this), holder);
        addModelAdapter(new User_Table(holder, this), holder);
    }

    @Override
    public final Class<?> getAssociatedDatabaseClassFile() {
        return AppDatabase.class;
    }

    @Override
    public final String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        // DBFlow reads this as the target version of an upgrade.
        return AppDatabase.VERSION;
    }
}
