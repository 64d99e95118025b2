/*
 * Drives the filter and column screens with the header list of a freshly imported sample, presses
 * their search button and reads the SQL from the started intent. The where helper resets every row
 * and then applies (row, operator position, value) triples. The names helper runs the SQL on the
 * imported database with * replaced by a1, so the matched names can be compared. Operator
 * positions differ by column type. On the INTEGER count row, 0 is equals, 1 greater-than, 2
 * less-than and 3 greater-or-equal. On TEXT rows, 0 is contains, 1 starts with, 2 equals, 3 not
 * equal, 4 does not contain, 5 is empty and 6 is not empty. The column screen joins the checked
 * columns in header order, or selects * when none is checked.
 */
package com.dornevo.csvsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClauseSettingActivityTest {
    private Intent results;

    private <T extends Activity> T open(Class<T> screen) throws Exception {
        // Each open imports the sample again, so the tables and the header list are fresh.
        results = Imports.sample();
        Intent intent = new Intent().putStringArrayListExtra("header_list", results.getStringArrayListExtra("header_list"));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Sets each row's operator position and value (null leaves the row empty), presses the button, returns the SQL. */
    private static String where(WhereClauseSettingActivity activity, Object... positionsAndValues) {
        for (int row = 0; row < activity.editTexts.size(); row++) {
            // Every row is reset first because one activity serves several calls, and values left
            // from an earlier call would add conditions.
            activity.spinners.get(row).setSelection(0);
            activity.editTexts.get(row).setText("");
        }
        for (int k = 0; k < positionsAndValues.length; k += 3) {
            int row = (Integer) positionsAndValues[k];
            activity.spinners.get(row).setSelection((Integer) positionsAndValues[k + 1]);
            activity.editTexts.get(row).setText((String) positionsAndValues[k + 2]);
        }
        activity.findViewById(R.id.detailed_search_button).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads only the one
        // started by this click.
        return shadowOf(activity).getNextStartedActivity().getStringExtra("inputSQL");
    }

    private static List<String> names(String sql) {
        // Replacing * with a1 makes the query return only the name column; none of the values used
        // here contains *.
        return Imports.rows(sql.replace("*", "a1"));
    }

    @Test
    public void filterScreenBuildsTheWhereClauseAndStartsTheResults() throws Exception {
        WhereClauseSettingActivity activity = open(WhereClauseSettingActivity.class);

        ViewGroup table = activity.findViewById(R.id.detailed_query_table_area);
        // Six rows, one for each header of the sample.
        assertEquals(6, table.getChildCount());
        TableRow countRow = (TableRow) table.getChildAt(1);
        assertEquals("count", ((TextView) countRow.getChildAt(0)).getText().toString());
        Spinner countOperators = (Spinner) countRow.getChildAt(1);
        // The count row is INTEGER and starts on equals with greater-than next, while the TEXT
        // name row starts on like.
        assertEquals(activity.getString(R.string.ope_equal), countOperators.getSelectedItem());
        assertEquals(activity.getString(R.string.ope_greaterthan), countOperators.getItemAtPosition(1));
        assertEquals(activity.getString(R.string.ope_like), ((Spinner) ((TableRow) table.getChildAt(0)).getChildAt(1)).getSelectedItem());
        assertTrue(countRow.getChildAt(2) instanceof EditText);

        activity.spinners.get(1).setSelection(3);
        activity.editTexts.get(1).setText("5");
        activity.editTexts.get(0).setText("p");
        activity.findViewById(R.id.detailed_search_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchedListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("select * from csv_table where a1 like \"%p%\"  and a2 >='5' ", next.getStringExtra("inputSQL"));
        assertEquals(results.getStringArrayListExtra("header_list"), next.getStringArrayListExtra("header_list"));
        // Only pear matches: apple's count 3 is below 5, and '5' is compared as a number because
        // a2 is an INTEGER column, whereas as text "10" would sort below "5".
        assertEquals(Arrays.asList("pear"), names(next.getStringExtra("inputSQL")));
    }

    @Test
    public void whereClauseRules() throws Exception {
        WhereClauseSettingActivity activity = open(WhereClauseSettingActivity.class);

        // No value in any row: no where clause.
        assertEquals("select * from csv_table ", where(activity));
        // An empty value keeps its row only for is empty / is not empty.
        assertEquals("select * from csv_table where a3 =\"\" ", where(activity, 2, 5, "", 3, 0, ""));
        // Row 2 is the TEXT price column; in the case before, row 3's empty value under position 0
        // was dropped while the is-empty row was kept.
        assertEquals("select * from csv_table where a3 !=\"\" ", where(activity, 2, 6, ""));
        // Comparison, equals and not equal values are string literals.
        assertEquals("select * from csv_table where a2 <'3' ", where(activity, 1, 2, "3"));
        // Position 2 means equals on a TEXT row but less-than on the count row, as the case above
        // shows.
        assertEquals(Arrays.asList("fig"), names(where(activity, 0, 2, "fig")));
        // plum is absent because the import left out its short row.
        assertEquals(Arrays.asList("apple", "pear"), names(where(activity, 0, 3, "fig")));
        // Contains escapes % with ^, or else _, and adds an escape clause.
        assertEquals("select * from csv_table where a1 like \"%5^%%\" escape \"^\"  ", where(activity, 0, 0, "5%"));
        // _ gets the same ^ escape as %, so a_b matches only a literal underscore.
        assertEquals("select * from csv_table where a1 like \"%a^_b%\" escape \"^\"  ", where(activity, 0, 0, "a_b"));
        // Starts with, and does not contain.
        assertEquals(Arrays.asList("fig"), names(where(activity, 0, 1, "f")));
        assertEquals("select * from csv_table where a4 not like \"%e%\"  ", where(activity, 3, 4, "e"));
        // apple's note red, sweet holds an e, while plain and say "hi" do not.
        assertEquals(Arrays.asList("pear", "fig"), names(where(activity, 3, 4, "e")));
    }

    @Test
    public void columnScreenSelectsTheCheckedColumns() throws Exception {
        SelectClauseSettingActivity activity = open(SelectClauseSettingActivity.class);
        ViewGroup table = activity.findViewById(R.id.detailed_query_table_area);
        assertEquals(6, table.getChildCount());

        ((CheckBox) ((TableRow) table.getChildAt(0)).getChildAt(1)).setChecked(true);
        ((CheckBox) ((TableRow) table.getChildAt(2)).getChildAt(1)).setChecked(true);
        // Checking rows 0 and 2 selects a1 and a3, joined in header order.
        activity.findViewById(R.id.detailed_search_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("select a1,a3 from csv_table", next.getStringExtra("inputSQL"));
        assertEquals(results.getStringArrayListExtra("header_list"), next.getStringArrayListExtra("header_list"));
        // The started intent is built into a real results screen to check that it shows two
        // columns, the second labelled price(a3).
        SearchedListActivity shown = Robolectric.buildActivity(SearchedListActivity.class, next).setup().get();
        ViewGroup header = (ViewGroup) ((ViewGroup) shown.findViewById(R.id.table_header)).getChildAt(0);
        assertEquals(2, header.getChildCount());
        assertEquals("price(a3)", ((TextView) header.getChildAt(1)).getText().toString());
        // The first body row has two cells, one for each selected column.
        assertEquals(2, ((ViewGroup) ((ViewGroup) shown.findViewById(R.id.scrollable_part)).getChildAt(0)).getChildCount());
    }

    @Test
    public void noColumnCheckedSelectsEveryColumn() throws Exception {
        SelectClauseSettingActivity activity = open(SelectClauseSettingActivity.class);
        activity.findViewById(R.id.detailed_search_button).performClick();

        assertEquals("select * from csv_table", shadowOf(activity).getNextStartedActivity().getStringExtra("inputSQL"));
    }
}
