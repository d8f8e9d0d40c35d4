/*
 * Builds a version-3 database by hand with raw SQLite at the path DBFlow opens, then starts
 * DBFlow, which finds the old version and runs the migration steps. The test then checks that an
 * existing row survives and that fields stored in later columns can be written and read back for
 * suppliers and users. FlowManager is destroyed after the test, so later tests start DBFlow
 * afresh.
 */
package com.mitalin.core.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mitalin.snowflakes.hoverfly.models.Supplier;
import com.mitalin.snowflakes.hoverfly.models.User;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A database kept by an older version of the app is upgraded by the migration steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MigrationTest {

    @After
    public void tearDown() {
        FlowManager.destroy();
    }

    @Test
    public void anOldSuppliersTableGetsTheNewColumnsAndKeepsItsRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file must sit at AppDatabase.NAME + ".db" in the app's database path; any other name
        // would leave DBFlow creating a new database, and no migration would run.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
            context.getDatabasePath(AppDatabase.NAME + ".db"), null);
        // version 3 had the suppliers table without the columns added from version 4 on
        old.execSQL("CREATE TABLE `suppliers`(`remoteId` INTEGER, `name` TEXT, `photo` TEXT, "
            + "`client_display_priority` INTEGER, `supplier_type` TEXT, `supplier_color` TEXT, "
            + "`square_photo` TEXT, `rectangle_photo` TEXT, `backgroundSquarePhoto_id` INTEGER, "
            + "`nearby_outlets` INTEGER, `brand_store_image` TEXT, `store_categories` TEXT, "
            + "`display_promotion_label` TEXT, `is_new` INTEGER, `instant_delivery` INTEGER, "
            + "`delivery_time` TEXT, `delivery_price` TEXT, `is_recent` INTEGER, PRIMARY KEY(`remoteId`))");
        // Only remoteId and name are filled in; every other column of the old row stays null.
        old.execSQL("INSERT INTO `suppliers`(`remoteId`,`name`) VALUES (1,'Fresh Mart')");
        old.execSQL("CREATE TABLE `users`(`id` INTEGER, `firstName` TEXT, `lastName` TEXT, `email` TEXT, "
            + "`token` TEXT, `code` TEXT, `phone` TEXT, `inviterId` INTEGER, `isCorporate` INTEGER, PRIMARY KEY(`id`))");
        // setVersion writes SQLite's user_version, which is how the open helper learns the file is
        // at version 3 and runs the upgrade from there.
        old.setVersion(3);
        old.close();

        // DBFlow is started only after the raw handle is closed, so the upgrade is what opens the
        // file next.
        FlowManager.init(new FlowConfig.Builder(context).build());
        Supplier stored = SQLite.select().from(Supplier.class).querySingle();
        assertEquals("Fresh Mart", stored.name);

        // promise and checkStock are absent from the version-3 columns, so saving and reloading
        // them shows the migration added them.
        stored.promise = "30 min";
        stored.checkStock = true;
        stored.save();
        Supplier reloaded = SQLite.select().from(Supplier.class).querySingle();
        assertEquals("30 min", reloaded.promise);
        assertTrue(reloaded.checkStock);

        // Neither flag set here has a matching column among those the version-3 users table was
        // created with, so reading them back through getCurrentUser checks the users migration.
        User user = new User();
        user.remoteId = 4L;
        user.hasStoreInfoFlyoutSeen = true;
        user.chooseHfsPlus = false;
        user.save();
        User current = User.getCurrentUser();
        assertTrue(current.hasStoreInfoFlyoutSeen);
        assertEquals(Boolean.FALSE, current.chooseHfsPlus);
    }
}
