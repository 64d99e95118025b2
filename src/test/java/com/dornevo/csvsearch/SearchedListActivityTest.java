/*
 * Opens the results screen on the imported sample, with and without an inputSQL extra, and checks
 * what it shows and starts. It checks headers labelled with their column names, row numbers in a
 * fixed column, and the All and hits toast. It also checks error toasts for bad SQL, replacement
 * of order and limit clauses on header taps, two-way sideways scroll sync and the menu's three
 * target screens. Each new query starts a new results screen and finishes the current one. Every
 * test imports the sample again, so the table always holds apple, pear and fig.
 */
package com.dornevo.csvsearch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchedListActivityTest {
    private static SearchedListActivity open(Intent intent) {
        SearchedListActivity activity = Robolectric.buildActivity(SearchedListActivity.class, intent).setup().get();
        // Idling runs anything setup posted to the main looper, so toasts and views are in place
        // before the asserts.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Collects leaf texts depth-first; every child that is not a group is taken to be a TextView.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewGroup) {
                texts.addAll(texts((ViewGroup) group.getChildAt(i)));
            } else {
                texts.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /**
     * row picks a row under scrollable_part, and column picks a cell within that row.
     */
    private static TextView cell(SearchedListActivity activity, int row, int column) {
        ViewGroup body = activity.findViewById(R.id.scrollable_part);
        return (TextView) ((ViewGroup) body.getChildAt(row)).getChildAt(column);
    }

    @Test
    public void defaultQueryShowsHeadersRowNumbersCellsAndCounts() throws Exception {
        SearchedListActivity activity = open(Imports.sample());

        // Each header shows its text followed by its column name in brackets.
        assertEquals(Arrays.asList("name(a1)", "count(a2)", "price(a3)", "note(a4)", "kind(a5)", "size(a6)"),
                texts(activity.findViewById(R.id.table_header)));
        // The fixed column numbers the three imported rows from 1.
        assertEquals(Arrays.asList("1", "2", "3"), texts(activity.findViewById(R.id.fixed_column)));
        assertEquals(Arrays.asList("apple", "3", "1.5", "red, sweet", "fruit", "s"),
                texts(activity.findViewById(R.id.scrollable_part)).subList(0, 6));
        // All is the table's row count and hits the number of rows the query returned, as the
        // one-hit case below shows.
        assertEquals("All:3 hits:3", ShadowToast.getTextOfLatestToast());
        // With no inputSQL extra, the query selects every column with limit 250.
        assertEquals("select * from csv_table limit 250", ((EditText) activity.findViewById(R.id.text_view)).getText().toString());

        TextView cell = cell(activity, 1, 3);
        cell.performClick();
        // A tapped cell turns blue and its text is toasted.
        assertEquals(Color.BLUE, ((ColorDrawable) cell.getBackground()).getColor());
        assertEquals("plain", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failingSqlToastsTheErrorAndTheScreenStays() throws Exception {
        Intent sample = Imports.sample();
        // An unknown name, a blank box (no "from") and a column past the last header.
        for (String sql : new String[]{"select nothere from csv_table", "", "select a9 from csv_table"}) {
            SearchedListActivity activity = open(new Intent(sample).putExtra("inputSQL", sql));

            // Each failure shows a toast that starts with SQL error! and leaves the activity open.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SQL error!"));
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void literalsKeepTheirCase() throws Exception {
        SearchedListActivity activity = open(Imports.sample().putExtra("inputSQL", "select upper(a1) from csv_table where upper(a1) = 'FIG'"));

        // upper(a1) = 'FIG' matches one row, which requires the literal to keep its capitals.
        assertEquals("All:3 hits:1", ShadowToast.getTextOfLatestToast());
        assertEquals("FIG", cell(activity, 0, 0).getText().toString());
    }

    @Test
    public void typedSqlStartsTheResultsWithIt() throws Exception {
        Intent intent = Imports.sample();
        SearchedListActivity activity = open(intent);

        ((EditText) activity.findViewById(R.id.text_view)).setText("select a1 from csv_table where a2 > 2");
        activity.findViewById(R.id.button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchedListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select a1 from csv_table where a2 > 2", next.getStringExtra("inputSQL"));
        // The typed query starts a new results screen with the same header list, and the current
        // one finishes.
        assertTrue(activity.isFinishing());
        assertEquals(intent.getStringArrayListExtra("header_list"), next.getStringArrayListExtra("header_list"));
    }

    @Test
    public void headerTapSortsAscThenDescThenAsc() throws Exception {
        SearchedListActivity activity = open(Imports.sample());

        // Header views carry ids equal to their column numbers, so id 2 is count(a2).
        activity.findViewById(2).performClick();
        Intent asc = shadowOf(activity).getNextStartedActivity();
        // The old limit clause is removed, and order by plus a new limit 250 is appended; the
        // spaces left behind are part of the expected text.
        assertEquals("select * from csv_table  order by a2 asc limit 250", asc.getStringExtra("inputSQL"));
        // The old screen goes, and its database is closed.
        assertTrue(activity.isFinishing());
        assertFalse(activity.database.isOpen());
        SearchedListActivity sorted = open(asc);
        // a2 is INTEGER, so ascending order gives 2 first and 10 last, whereas as text 10 would
        // come before 2.
        assertEquals("2", cell(sorted, 0, 1).getText().toString());
        assertEquals("10", cell(sorted, 2, 1).getText().toString());
        // The sorted header gets the sort_asc marker appended to its label.
        assertEquals("count(a2)" + sorted.getString(R.string.sort_asc), ((TextView) sorted.findViewById(2)).getText().toString());

        sorted.findViewById(2).performClick();
        Intent desc = shadowOf(sorted).getNextStartedActivity();
        // A second tap on the same header reverses the order to desc and replaces the earlier
        // order clause.
        assertEquals("select * from csv_table   order by a2 desc limit 250", desc.getStringExtra("inputSQL"));

        SearchedListActivity descending = open(desc);
        descending.findViewById(2).performClick();
        // From desc, the next tap goes back to asc, which is carried in the sortMode extra.
        assertEquals("asc", shadowOf(descending).getNextStartedActivity().getStringExtra("sortMode"));

        // Typed upper-case order and limit clauses are replaced too.
        SearchedListActivity typed = open(new Intent(asc).putExtra("inputSQL", "SELECT * FROM csv_table ORDER BY a1 DESC LIMIT 2"));
        typed.findViewById(1).performClick();
        // Upper-case ORDER BY and LIMIT clauses are found and replaced, while SELECT and FROM keep
        // their case.
        assertEquals("SELECT * FROM csv_table  order by a1 asc limit 250", shadowOf(typed).getNextStartedActivity().getStringExtra("inputSQL"));
    }

    @Test
    public void headerAndBodyScrollTogetherSideways() throws Exception {
        SearchedListActivity activity = open(Imports.sample());

        activity.bodyScrollView.scrollTo(40, 0);
        // Each scroll view copies the other's horizontal offset, in both directions.
        assertEquals(40, activity.headerScrollView.getScrollX());
        activity.headerScrollView.scrollTo(15, 0);
        assertEquals(15, activity.bodyScrollView.getScrollX());
    }

    @Test
    public void menuOpensTheFilterColumnsAndFileScreens() throws Exception {
        Intent intent = Imports.sample();
        SearchedListActivity activity = open(intent);

        shadowOf(activity).clickMenuItem(R.id.filter_records_menu);
        // Each menu item's intent is read right after its click; the filter and column screens
        // also receive the header list.
        Intent filter = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhereClauseSettingActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals(intent.getStringArrayListExtra("header_list"), filter.getStringArrayListExtra("header_list"));

        shadowOf(activity).clickMenuItem(R.id.header_to_display_menu);
        Intent columns = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectClauseSettingActivity.class.getName(), columns.getComponent().getClassName());
        assertEquals(intent.getStringArrayListExtra("header_list"), columns.getStringArrayListExtra("header_list"));

        shadowOf(activity).clickMenuItem(R.id.select_csv_menu);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
