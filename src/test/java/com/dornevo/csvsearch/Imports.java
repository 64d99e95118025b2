/*
 * Tests call write, then run, either directly or through byPath or sample, and then rows. write
 * places content in Robolectric's external storage in a chosen charset. run builds
 * ImportCSVActivity with a paused AsyncTask executor, so background work waits until runAll, and
 * then idles the main looper for the completion callbacks. rows reads the same database file the
 * app writes, so its output reflects the last import.
 */
package com.dornevo.csvsearch;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Test helper: writes a file to external storage and imports it as the app does. */
public final class Imports {
    /** A numeric column (a2), a column with a non-numeric value (a3), a short row and quoted fields. */
    public static final String CSV = "name,count,price,note,kind,size\n"
            + "apple,3,1.5,\"red, sweet\",fruit,s\n"
            + "pear,10,2,plain,fruit,m\n"
            + "plum,7\n"
            + "fig,2,x,\"say \"\"hi\"\"\",fruit,l\n";

    public static File write(String name, String content, String charset) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Bytes are encoded in the named charset, so a test can hand the import a file that is not
        // UTF-8.
        Files.write(file.toPath(), content.getBytes(Charset.forName(charset)));
        return file;
    }

    public static Intent byPath(File file) {
        return new Intent().putExtra("selectedCsvFilePath", file.getAbsolutePath());
    }

    /** Runs ImportCSVActivity with the intent and returns the intent it starts next. */
    public static Intent run(Intent intent) {
        PausedExecutorService executor = new PausedExecutorService();
        // The executor is swapped before the activity is built, so any AsyncTask it starts queues
        // here until runAll.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        ImportCSVActivity activity = Robolectric.buildActivity(ImportCSVActivity.class, intent).setup().get();
        executor.runAll();
        // Background work runs first, then the main looper, where AsyncTask completion callbacks
        // run and can start the next screen.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Imports CSV by path and returns the results screen's intent. */
    public static Intent sample() throws IOException {
        return run(byPath(write("sample.csv", CSV, "UTF-8")));
    }

    /** The rows that the SQL selects, fields joined by |. */
    public static List<String> rows(String sql) {
        List<String> rows = new ArrayList<>();
        // The database file name matches the app's, so the rows are those the import wrote; the
        // cursor is closed when the block ends.
        try (Cursor cursor = RuntimeEnvironment.getApplication().openOrCreateDatabase("CSVSearchDB.db", 0, null).rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // A separator goes before every field but the first, and an SQL NULL is
                    // appended as the text null.
                    row.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
