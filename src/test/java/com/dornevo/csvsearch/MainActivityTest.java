/*
 * Builds a small storage tree and opens the start screen. a.csv sits in the root, b.TSV in a
 * subfolder and note.txt beside them. The list must show only the two table files, sorted by full
 * path. Tapping the second entry must start the import with its path. The storage button must
 * start the all-files-access settings action, and the reload button must start the start screen
 * again.
 */
package com.dornevo.csvsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsCsvAndTsvFilesAndStartsTheImportAndTheButtons() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File sub = new File(root, "sub");
        sub.mkdirs();
        File csv = new File(root, "a.csv");
        // An upper-case extension in a subfolder checks both the recursion and the
        // case-insensitive match; note.txt must be left out.
        File tsv = new File(sub, "b.TSV");
        Files.write(csv.toPath(), "h\n1\n".getBytes());
        Files.write(tsv.toPath(), "h\n1\n".getBytes());
        Files.write(new File(root, "note.txt").toPath(), "x".getBytes());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.file_list);
        // Sorted by full path, root/a.csv comes before root/sub/b.TSV, so position 1 is the TSV
        // file.
        assertEquals(Arrays.asList(csv.getAbsolutePath(), tsv.getAbsolutePath()),
                ((app.ui.StringListAdapter) list.getAdapter()).items);

        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImportCSVActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tsv.getAbsolutePath(), next.getStringExtra("selectedCsvFilePath"));

        activity.findViewById(R.id.manage_storage_button).performClick();
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.reload_button).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
