/*
 * Runs the import through the Imports helper and checks the results intent and the tables the
 * import writes. A path and a shared file Uri must give the same table. An empty file must toast
 * an error and start nothing. A tab-separated Shift_JIS file must keep its non-ASCII headers and
 * values. Column types are checked too: a column is INTEGER only when every value is numeric.
 */
package com.dornevo.csvsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImportCSVActivityTest {
    private static final List<String> HEADERS = Arrays.asList("name", "count", "price", "note", "kind", "size");
    /**
     * plum is absent because its row has two fields against six headers and is left out; the fig
     * note shows the doubled quotes reduced to one.
     */
    private static final List<String> TABLE = Arrays.asList(
            "apple|3|1.5|red, sweet|fruit|s", "pear|10|2|plain|fruit|m", "fig|2|x|say \"hi\"|fruit|l");

    @Test
    public void importByPathFillsTheTablesAndStartsTheResults() throws Exception {
        Intent next = Imports.sample();

        assertEquals(SearchedListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(HEADERS, next.getStringArrayListExtra("header_list"));
        assertEquals(TABLE, Imports.rows("select * from csv_table"));
        // Columns are named a1 to a6 in header order; count is INTEGER because every value is a
        // number, and price is TEXT because of x.
        assertEquals(Arrays.asList("a1|TEXT", "a2|INTEGER", "a3|TEXT", "a4|TEXT", "a5|TEXT", "a6|TEXT"),
                Imports.rows("select name, type from pragma_table_info('csv_table')"));
        // header_manage_table keeps the original header text next to each column type.
        assertEquals(Arrays.asList("name|TEXT", "count|INTEGER", "price|TEXT", "note|TEXT", "kind|TEXT", "size|TEXT"),
                Imports.rows("select header_name, column_type from header_manage_table"));
    }

    @Test
    public void importOfASharedStreamGivesTheSameTable() throws Exception {
        Intent shared = new Intent(Intent.ACTION_SEND)
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Imports.write("shared.csv", Imports.CSV, "UTF-8")));

        Intent next = Imports.run(shared);

        assertEquals(HEADERS, next.getStringArrayListExtra("header_list"));
        assertEquals(TABLE, Imports.rows("select * from csv_table"));
    }

    @Test
    public void emptyFileReportsTheErrorAndOpensNoResults() throws Exception {
        // run gives null when no next activity was started.
        assertNull(Imports.run(Imports.byPath(Imports.write("empty.csv", "", "UTF-8"))));
        assertEquals("Import error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tabSeparatedShiftJisFileIsReadWithItsHeaderAndDecimalsAreNumeric() throws Exception {
        String tsv = "名前\t数量\t備考\n"
                + "りんご\t1.5\t赤い\n"
                + "みかん\t2\t\"黄色, 甘い\"\n";
        // The file is written in Shift_JIS, so the import must detect the charset before splitting
        // the tab-separated fields.
        Intent next = Imports.run(Imports.byPath(Imports.write("jp.tsv", tsv, "Shift_JIS")));

        assertEquals(Arrays.asList("名前", "数量", "備考"), next.getStringArrayListExtra("header_list"));
        assertEquals(Arrays.asList("りんご|1.5|赤い", "みかん|2|黄色, 甘い"), Imports.rows("select * from csv_table"));
        // 1.5 and 2 both count as numbers, so the second column is INTEGER even with a decimal;
        // the quoted comma stays inside its field.
        assertEquals(Arrays.asList("TEXT", "INTEGER", "TEXT"), Imports.rows("select type from pragma_table_info('csv_table')"));
    }
}
