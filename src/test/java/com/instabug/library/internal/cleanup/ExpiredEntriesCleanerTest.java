/*
 * Fills a logs table with rows of known ages, runs ExpiredEntriesCleaner with a single cleanup
 * target, and reads back the ids that survive. A target names the database, the table and the id
 * column. It also gives exclusion rules that shield rows, and a filter whose value is the maximum
 * age in milliseconds. The row with timestamp 0 survives every run.
 */
package com.instabug.library.internal.cleanup;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpiredEntriesCleanerTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3600_000L;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        SQLiteDatabase db = context.openOrCreateDatabase("instabug.db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS logs (id TEXT, timestamp INTEGER)");
        // The table is created directly and emptied, so each test starts with the same four rows.
        db.execSQL("DELETE FROM logs");
        long now = System.currentTimeMillis();
        // Ages: old and kept are 5 h, fresh is 30 min, and undated has timestamp 0.
        insert(db, "old", now - 5 * HOUR);
        insert(db, "fresh", now - HOUR / 2);
        insert(db, "undated", 0);
        insert(db, "kept", now - 5 * HOUR);
        // The raw handle is closed before DatabaseManager opens the same database file.
        db.close();
        DatabaseManager.init(context);
    }

    private static void insert(SQLiteDatabase db, String id, long timestamp) {
        db.execSQL("INSERT INTO logs (id, timestamp) VALUES (?, ?)", new Object[]{id, timestamp});
    }

    private static List<String> remainingIds() {
        List<String> ids = new ArrayList<>();
        SQLiteDatabaseWrapper wrapper = DatabaseManager.getInstance().openDatabase();
        try (Cursor cursor = wrapper.query("logs", new String[]{"id"})) {
            while (cursor.moveToNext()) ids.add(cursor.getString(0));
        } finally {
            wrapper.close();
        }
        // Sorted so the result compares with a fixed expected list.
        Collections.sort(ids);
        return ids;
    }

    @Test
    public void cleanAllDeletesExpiredRowsButNotUndatedOrProtectedOnes() {
        CleanupTarget target = new CleanupTarget() {
            @Override
            public TableInfo getTableInfo() {
                return new TableInfo.Builder().build("instabug.db", "logs", "id");
            }

            @Override
            public List<ExclusionRule> getExclusions() {
                // Shields the row whose id is kept, even though it is as old as old.
                return Collections.singletonList(row -> "kept".equals(row.getId().getValue()));
            }

            @Override
            public CleanupFilter getFilter() {
                // A one-hour window: the 5-hour rows fall outside it and the 30-minute row does
                // not.
                return () -> HOUR;
            }
        };
        new ExpiredEntriesCleaner(Collections.singletonList(target)).cleanAll();

        assertEquals(Arrays.asList("fresh", "kept", "undated"), remainingIds());
    }

    @Test
    public void createdTargetUsesItsFilterTimeframe() {
        CleanupTarget target = CleanupTarget.create("instabug.db", "logs", "id", () -> 6 * HOUR);
        new ExpiredEntriesCleaner(Collections.singletonList(target)).cleanAll();
        // With a 6 h window no dated row is old enough, so all four rows stay.
        assertEquals(4, remainingIds().size());

        CleanupTarget shorter = CleanupTarget.create("instabug.db", "logs", "id", () -> 4 * HOUR);
        new ExpiredEntriesCleaner(Collections.singletonList(shorter)).cleanAll();
        // With a 4 h window both 5-hour rows go, kept included, which leaves fresh and undated.
        assertEquals(Arrays.asList("fresh", "undated"), remainingIds());
    }
}
