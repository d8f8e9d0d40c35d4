// Stand-in for the Instabug SDK's attachment rows: table "attachments" (id, name, local_path, type,
// report_id) of the SDK's database.
package com.instabug.library.internal.storage.cache;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

public class AttachmentsDbHelper {
    private AttachmentsDbHelper() {
    }

    public static void delete(long id) {
        delete("id = ?", new String[]{String.valueOf(id)});
    }

    public static void delete(String name, String reportId) {
        delete("name = ? AND report_id = ?", new String[]{name, reportId});
    }

    private static void delete(String where, String[] args) {
        SQLiteDatabaseWrapper wrapper = DatabaseManager.getInstance().openDatabase();
        try {
            wrapper.delete("attachments", where, args);
        } finally {
            wrapper.close();
        }
    }
}
