/*
 * Builds one condition row per column recorded in header_manage_table, each made of the column's
 * header name, a spinner of comparison labels and a value field. Columns typed INTEGER get the
 * integer label list and all others get the text list. Each list is index-aligned with its symbol
 * array, so a spinner position picks a symbol. Spinners and fields are collected in two public
 * lists in row order. The search button gets a WhereClickListener that is given only this
 * activity.
 */
package com.dornevo.csvsearch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import b.b.c.h;

import app.ui.WhereClickListener;

import java.util.ArrayList;
import java.util.List;

public class WhereClauseSettingActivity
        extends h {

    // textOperators と同じ順に並んだSQL演算子
    public final String[] textOperatorSymbols = {"like %...%", "like", "=", "!=", "not like", "=\"\"", "!=\"\"",
            ">", "<", ">=", "<="};

    // integerOperators と同じ順に並んだSQL演算子
    public final String[] integerOperatorSymbols = {"=", ">", "<", ">=", "<=", "!=",
                        "like %...%", "like", "not like", "=\"\"", "!=\"\""};

    /**
     * Filled together in onCreate, one entry per row in cursor order, so spinners.get(i) and
     * editTexts.get(i) belong to the same column.
     */
    public List<Spinner> spinners = new ArrayList<Spinner>();
    public List<EditText> editTexts = new ArrayList<EditText>();
    public SQLiteDatabase database;

    /**
     * Both arrays are set in onCreate before any spinner is built. The spinner adapters show them
     * directly, so a selected position is also an index into the matching symbol array.
     */
    public String[] textOperators;
    public String[] integerOperators;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // strings.xmlの値を参照

        String like = this.getString(R.string.ope_like);

        // These labels are index-aligned with textOperatorSymbols, e.g. index 2 is ope_equal
        // with "=" and index 5 is ope_space with "=\"\"". Insert or move a label only together
        // with the symbol at the same index.
        textOperators = new String[]{
                like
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

        // These are aligned with integerOperatorSymbols in the same way, e.g. index 0 is
        // ope_equal with "=" and index 6 is ope_like with "like %...%".
        integerOperators = new String[]{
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

        // setContentView has to run before findViewById looks up the table area and the button.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_clause_setting);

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

        // Only these three columns are read, and the loop looks each one up by name.
        String sqlSelectSettingTable = "SELECT csv_table_column_name, header_name, column_type FROM header_manage_table";

        // テーブルヘッダー tableHeader
        TableLayout detailedQueryTableArea = findViewById(R.id.detailed_query_table_area);

        List<String> whereHeaderList = new ArrayList<String>();

        Cursor columnCursor = database.rawQuery(sqlSelectSettingTable, null);
        int k = 0;

        while (columnCursor.moveToNext()) {
            // 1行
            TableRow detailedQueryRow = new TableRow(this);

            int index = columnCursor.getColumnIndex("column_type");
            String columnType = columnCursor.getString(index);

            ArrayAdapter<String> arrayAdapter1;

            // ヘッダー名
            int whereHeaderNameIdx = columnCursor.getColumnIndex("header_name");
            String whereHeaderName = columnCursor.getString(whereHeaderNameIdx);

            whereHeaderList.add(whereHeaderName);

            TextView jokenButton = new TextView(this);
            jokenButton.setTextSize(14);
            // Label ids start at 0 and follow the row index k. Only the first label requests
            // focus.
            jokenButton.setId(k);

            if(k == 0) {
                jokenButton.setFocusable(true);
                jokenButton.setFocusableInTouchMode(true);
                jokenButton.requestFocus();
            }

            jokenButton.setPadding(12, 5,8, 20);

            Spinner jokenOpe = new Spinner(this);
            // The text list is the default. Only an exact, upper-case "INTEGER" type selects the
            // integer list, so a null or lower-case type falls back to text. Example: columns
            // typed TEXT and INTEGER start at ope_like (symbol like %...%) and ope_equal (symbol
            // =).
            String[] typeMatchOpe = textOperators;

            if ("INTEGER".equals(columnType)) {
                typeMatchOpe = integerOperators;
                // Spinners for integer columns get id 1, and text-column spinners keep the default
                // id.
                jokenOpe.setId(1);
            }
            // 条件選択肢
            arrayAdapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeMatchOpe);
            arrayAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            jokenOpe.setAdapter(arrayAdapter1);

            spinners.add(jokenOpe);

            jokenOpe.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                //　アイテムが選択された時
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Spinner spinner = (Spinner) parent;
                    String item = (String) spinner.getSelectedItem();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // Each value field is 330 px wide and starts empty. Its index in editTexts matches its
            // spinner's index in spinners.
            EditText textView = new EditText(this);
            jokenButton.setText(whereHeaderName);
            textView.setWidth(330);
            editTexts.add(textView);

            // ボタン
            detailedQueryRow.addView(jokenButton);

            // 条件選択
            detailedQueryRow.addView(jokenOpe);

            // テキストボックス
            detailedQueryRow.addView(textView);

            detailedQueryTableArea.addView(detailedQueryRow, new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));

            k = k + 1;
        }
        // Both cursors and the database are closed before the button can be pressed, so the
        // listener starts with only the built rows in place.
        columnCursor.close();
        database.close();

        Button selectButton = findViewById(R.id.detailed_search_button);

        WhereClickListener jokenSelectClickListener = new WhereClickListener(WhereClauseSettingActivity.this);
        selectButton.setOnClickListener(jokenSelectClickListener);

    }

}
