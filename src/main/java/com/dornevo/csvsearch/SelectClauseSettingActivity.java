/*
 * Lists each column recorded in header_manage_table with its header name and a checkbox labelled
 * with the display string. onCreate reads those rows once and adds a label and a checkbox per row,
 * in cursor order. It then closes the database and gives the checkbox array to a
 * ColumnSelectClickListener on the search button. That listener therefore gets the checkboxes, not
 * the rows, and it runs only after the database is closed.
 */
package com.dornevo.csvsearch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import b.b.c.h;

import app.ui.ColumnSelectClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectClauseSettingActivity
        extends h {
    List whereOperatorList =  new ArrayList();
    List textOperatorList =  new ArrayList();
    public SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        String[] textOpeOfSpinner = {
                getString(R.string.ope_like)
                , getString(R.string.ope_startsWith)
                , getString(R.string.ope_equal)
                , getString(R.string.ope_notequal)

                , getString(R.string.ope_notlike)
                , getString(R.string.ope_space)
                , getString(R.string.ope_notspace)

                , getString(R.string.ope_greaterthan)
                , getString(R.string.ope_lessthan)
                , getString(R.string.ope_greaterthanorequal)
                , getString(R.string.ope_lessthanorequal)
        };

        String[] integerOpeOfSpinner = {
                getString(R.string.ope_equal)
                , getString(R.string.ope_greaterthan)
                , getString(R.string.ope_lessthan)
                , getString(R.string.ope_greaterthanorequal)
                , getString(R.string.ope_lessthanorequal)

                , getString(R.string.ope_notequal)
                , getString(R.string.ope_like)
                , getString(R.string.ope_startsWith)
                , getString(R.string.ope_notlike)

                , getString(R.string.ope_space)
                , getString(R.string.ope_notspace)
        };

        // setContentView has to run before findViewById looks up the table area and the button
        // below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_clause_setting);

        Context appContext = getApplicationContext();

        database = appContext.openOrCreateDatabase("CSVSearchDB.db", Context.MODE_PRIVATE, null);

        String sqlSelect2 = "PRAGMA table_info(csv_table)";

        // headerListCursor
        Cursor headerListCursor = database.rawQuery(sqlSelect2, null);
        boolean hasNext = headerListCursor.moveToFirst();

        while (hasNext) {
            String type = headerListCursor.getString(2);
            String title = headerListCursor.getString(1);
            hasNext = headerListCursor.moveToNext();
        }
        headerListCursor.close();

        // Only these three columns are read. The loop finds them by name, so their order in the
        // statement does not matter.
        String sqlSelectSettingTable = "SELECT csv_table_column_name, header_name, column_type FROM header_manage_table";

        // テーブルヘッダー tableHeader
        TableLayout detailedQueryTableArea = findViewById(R.id.detailed_query_table_area);

        List<String> displayHeaderList = new ArrayList<String>();

        Cursor displayHeaderListCursor = database.rawQuery(sqlSelectSettingTable, null);
        // The array is sized from the row count and filled in the same loop, so slot j holds the
        // checkbox for the j-th row read. After the loop every slot is set, and zero rows give an
        // empty array.
        int checkBoxNumber = displayHeaderListCursor.getCount();
        CheckBox[] displayCheckBoxList = new CheckBox[checkBoxNumber];

        int j=0;
        while (displayHeaderListCursor.moveToNext()) {
            // 1行
            TableRow detailedQueryRow = new TableRow(this);

            int index = displayHeaderListCursor.getColumnIndex("column_type");
            String columnType =displayHeaderListCursor.getString(index);

            // ヘッダー名
            int displayHeaderNameIdx = displayHeaderListCursor.getColumnIndex("header_name");
            String displayHeaderName = displayHeaderListCursor.getString(displayHeaderNameIdx);

            displayHeaderList.add(displayHeaderName);

            TextView jokenButton = new TextView(this);

            jokenButton.setText(displayHeaderName);
            jokenButton.setTextSize(14);
            // Label ids start at 0 and follow the row index j.
            jokenButton.setId(j);
            jokenButton.setPadding(12, 5,8, 20);

            // Each checkbox starts unchecked, so nothing is selected until the user ticks a box.
            displayCheckBoxList[j] = new CheckBox(this);
            displayCheckBoxList[j].setText(getString(R.string.display));

            // ボタン
            detailedQueryRow.addView(jokenButton);

            // チェックボックス
            detailedQueryRow.addView(displayCheckBoxList[j]);

            detailedQueryTableArea.addView(detailedQueryRow, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

            j = j + 1;
        }
        displayHeaderListCursor.close();
        // The database is closed before any click, so the listener works only from the checkboxes
        // it was given.
        database.close();

        Button selectButton = findViewById(R.id.detailed_search_button);

        ColumnSelectClickListener columnSelectClickListener =
                new ColumnSelectClickListener(SelectClauseSettingActivity.this, displayCheckBoxList);
        selectButton.setOnClickListener(columnSelectClickListener);
    }
}
