/*
 * Each public method gets a handle from open() and closes it in a finally block, which keeps
 * DatabaseManager's open count balanced. insert writes the ANR row and then one attachments row
 * per attachment; retrieve reads each ANR row back and loads its attachments on the same handle.
 * Only retrieve calls DatabaseManager.init, so insert, update and delete need init to have run
 * earlier, or getInstance throws IllegalStateException.
 */
package com.instabug.anr.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.instabug.anr.model.Anr;
import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;
import com.instabug.library.model.Attachment;
import com.instabug.library.model.State;

import java.util.ArrayList;
import java.util.List;

/**
 * ANRs waiting for upload, in the table "anrs" of the SDK's database, with their files in
 * "attachments" (report_id = the ANR's id).
 */
public final class AnrCache {
    private AnrCache() {
    }

    private static SQLiteDatabaseWrapper open() {
        SQLiteDatabaseWrapper wrapper = DatabaseManager.getInstance().openDatabase();
        // This runs on every open, so a new database has both tables before any read or write; IF
        // NOT EXISTS makes later runs do nothing.
        wrapper.execSQL("CREATE TABLE IF NOT EXISTS anrs (id TEXT PRIMARY KEY, title TEXT, anr_message TEXT, "
                + "threads_details TEXT, state_uri TEXT, temporary_server_token TEXT, anr_upload_state INTEGER)");
        wrapper.execSQL("CREATE TABLE IF NOT EXISTS attachments (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, "
                + "local_path TEXT, type TEXT, report_id TEXT)");
        return wrapper;
    }

    public static void insert(Anr anr) {
        SQLiteDatabaseWrapper wrapper = open();
        try {
            ContentValues values = new ContentValues();
            values.put("id", anr.getId());
            values.put("title", anr.getTitle());
            values.put("anr_message", anr.getAnrMessage());
            values.put("threads_details", anr.getThreadsDetails());
            // A missing State or a State without a URI is stored as null, and retrieve turns that
            // null back into a null State.
            values.put("state_uri", anr.getState() != null && anr.getState().getUri() != null ? anr.getState().getUri().toString() : null);
            values.put("temporary_server_token", anr.getTemporaryServerToken());
            values.put("anr_upload_state", anr.getAnrState());
            wrapper.insert("anrs", values);
            for (Attachment attachment : anr.getAttachments()) {
                ContentValues row = new ContentValues();
                row.put("name", attachment.getName());
                row.put("local_path", attachment.getLocalPath());
                // The enum name is stored so that Attachment.Type.valueOf in attachments() can
                // read it back; a null type throws NullPointerException here.
                row.put("type", attachment.getType().name());
                row.put("report_id", anr.getId());
                wrapper.insert("attachments", row);
            }
        } finally {
            wrapper.close();
        }
    }

    public static List<Anr> retrieve(Context context) {
        // init has to come before open(), because open() calls getInstance. A later call with the
        // same application keeps the manager that is already open.
        DatabaseManager.init(context);
        List<Anr> anrs = new ArrayList<>();
        SQLiteDatabaseWrapper wrapper = open();
        // try-with-resources closes the cursor before the finally block releases the handle.
        try (Cursor cursor = wrapper.query("anrs", new String[]{"id", "title", "anr_message", "threads_details",
                "state_uri", "temporary_server_token", "anr_upload_state"})) {
            while (cursor.moveToNext()) {
                String id = cursor.getString(0);
                String stateUri = cursor.getString(4);
                // The column indexes follow the projection above: 0 id, 1 title, 2 anr_message, 3
                // threads_details, 4 state_uri, 5 temporary_server_token, 6 anr_upload_state.
                anrs.add(new Anr(id, cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        stateUri != null ? new State(Uri.parse(stateUri)) : null, attachments(wrapper, id),
                        cursor.getString(5), cursor.getInt(6)));
            }
        } finally {
            wrapper.close();
        }
        return anrs;
    }

    /**
     * Returns an empty list when no attachment row has this ANR's id as report_id.
     */
    private static List<Attachment> attachments(SQLiteDatabaseWrapper wrapper, String anrId) {
        List<Attachment> attachments = new ArrayList<>();
        try (Cursor cursor = wrapper.query("attachments", new String[]{"id", "name", "local_path", "type"},
                "report_id = ?", new String[]{anrId})) {
            while (cursor.moveToNext()) {
                // valueOf throws IllegalArgumentException if the stored name is not a constant of
                // Attachment.Type.
                attachments.add(new Attachment(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        Attachment.Type.valueOf(cursor.getString(3))));
            }
        }
        return attachments;
    }

    /**
     * The keys of values must be column names of anrs. An id with no matching row updates nothing.
     */
    public static void update(String id, ContentValues values) {
        SQLiteDatabaseWrapper wrapper = open();
        try {
            wrapper.update("anrs", values, "id = ?", new String[]{id});
        } finally {
            wrapper.close();
        }
    }

    /**
     * An id with no matching row deletes nothing.
     */
    public static void delete(String id) {
        SQLiteDatabaseWrapper wrapper = open();
        try {
            wrapper.delete("anrs", "id = ?", new String[]{id});
        } finally {
            wrapper.close();
        }
    }
}
