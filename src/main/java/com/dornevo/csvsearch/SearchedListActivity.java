/*
 * Shows the result of an SQL query on csv_table as a grid: a numbering column and header row
 * beside a body that scrolls. onCreate reads the SQL, sort column number, sort mode and header
 * labels from the launching Intent, runs loadTable once and then closes the database. Header cells
 * are built from the text between "select" and "from". bindSortClick makes each header start a new
 * copy of this activity with the SQL rewritten to order by that column, and repeated taps on the
 * same header switch between asc and desc. The options menu opens the filter, column choice and
 * file choice screens, each passed the same header labels except the last.
 */
package com.dornevo.csvsearch;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import b.b.c.h;

import app.ui.ScrollViewListener;
import app.ui.SearchClickListener;
import c.c.b.a.a.c_2;
import c.c.b.a.a.e;
import c.c.b.a.a.j;
import c.c.b.a.e.a.av;
import c.c.b.a.e.a.b50;
import c.c.b.a.e.a.cr;
import c.c.b.a.e.a.f50;
import c.c.b.a.e.a.pt;
import c.c.b.a.e.a.qt;
import c.c.b.a.e.a.su;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchedListActivity
        extends h implements ScrollViewListener {
    /**
     * Both scroll views are looked up and registered in loadTable. onScrollChanged tells them
     * apart by identity, and they stay null until loadTable runs.
     */
    public ObservableScrollView headerScrollView = null;
    public ObservableScrollView bodyScrollView = null;
    public ProgressBar progressBar;
    /**
     * Display labels in column order, so entry i labels column prefix plus (i + 1). It is read
     * with getStringArrayListExtra, which is why the casts to ArrayList below hold. It is passed
     * on unchanged to the filter, column and re-sort screens.
     */
    public List<String> headerList;
    public SQLiteDatabase database;
    public String tableName = "csv_table";
    /**
     * Header parsing and the sort clauses treat a column as this prefix plus its 1-based position,
     * e.g. a1 for headerList entry 0.
     */
    public String columnPrefix = "a";

    // SQLにlimitが無い場合の取得件数
    public String rowLimit = "250";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searched_list);

        Context appContext = getApplicationContext();

        // 広告SDKの初期化
        qt adsSettingManager = qt.a();
        // The flag check and the assignment happen under one lock, so the flag set first makes any
        // later call skip the block.
        synchronized (adsSettingManager.c_4) {
            if (!adsSettingManager.e && !adsSettingManager.f) {
                adsSettingManager.e = true;
                try {
                    if (b50.a == null) {
                        b50.a = new b50();
                    }
                    b50.a.a(this, null);
                    adsSettingManager.c(this);
                    adsSettingManager.d.o3(new f50());
                    adsSettingManager.d.b();
                    adsSettingManager.d.j0(null, new c.c.b.a.c.b_2<>(null));
                    av.a(this);
                    su<Boolean> initFeatureFlag = av.i3;
                    if (!cr.a.d.a(initFeatureFlag).booleanValue() && !adsSettingManager.b().endsWith("0")) {
                        c.c.b.a.a.u.a_2.L2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsSettingManager.h = new pt(adsSettingManager);
                    }
                } catch (RemoteException e1) {
                    // A RemoteException is only logged, so the table below still loads when this
                    // setup fails.
                    c.c.b.a.a.u.a_2.e3("MobileAdsSettingManager initialization failed", e1);
                }
            }
        }

        // 広告の読み込み
        AdView adView = findViewById(R.id.adView);
        // The banner gets a request built with no options, and its listener below only logs each
        // callback.
        e.a_2 adRequestBuilder = new e.a_2();
        adView.a(new e(adRequestBuilder));
        adView.setAdListener(new c_2() {
            @Override
            public void b() {
                // Code to be executed when when the user is about to return
                // to the app after tapping on an ad.
                Log.d("debug",
                        "Code to be executed when when the user is about to return to the app after tapping on an ad.");
            }

            @Override
            public void c(j error) {
                // Code to be executed when an ad request fails.
                Log.d("debug", "Code to be executed when an ad request fails.");
            }

            @Override
            public void f() {
                // Code to be executed when an ad finishes loading.
                Log.d("debug", "Code to be executed when an ad finishes loading.");
            }

            @Override
            public void g() {
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
                Log.d("debug", "Code to be executed when an ad opens an overlay that covers the screen.");
            }
        });

        // Every screen opens this same private database file by name. This handle is closed at the
        // end of onCreate.
        database = appContext.openOrCreateDatabase("CSVSearchDB.db", Context.MODE_PRIVATE, null);

        progressBar = findViewById(R.id.progressbar_id2);
        progressBar.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        headerList = intent.getStringArrayListExtra("header_list");
        String sql = intent.getStringExtra("inputSQL");
        // Defaults to 0 when absent. Header targets are 1 or more, or negative, so 0 marks no
        // header as sorted.
        int sortColumnTargetNumber = intent.getIntExtra("sortColumnTargetNumber", 0);
        String sortMode = intent.getStringExtra("sortMode");
        // With no SQL in the Intent, every column is queried with the default limit, giving
        // "select * from csv_table limit 250".
        if(sql == null) {
            sql = "select * from " + tableName + " limit " + rowLimit;
        }
        loadTable(headerList, sql, sortColumnTargetNumber, sortMode);
        // loadTable reads all rows and closes its cursor before it returns, so closing here comes
        // after every read.
        database.close();
    }

    /**
     * Width is a share of the screen width in pixels. Multiplying before dividing means integer
     * truncation happens only once: 20 percent of a 1080 px screen gives 20 * 1080 / 100 = 216 px.
     * Height is a fixed pixel count.
     */
    public TextView createCell(String cellInput, int widthPercentage
            , int height) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int maxWidth = metrics.widthPixels;
        int width = widthPercentage * maxWidth / 100;
        TextView tv = new TextView(this);
        tv.setText(cellInput);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(10);
        tv.setWidth(width);

        tv.setHeight(height);
        tv.setBackground(getResources().getDrawable(
                R.drawable.border));

        int target = Build.VERSION.SDK_INT;
        // From API 27 the text is auto-sized to fit, between 3 and 30 px in 1 px steps. Below
        // that, the same settings apply only through the cast branch when the view is of that
        // type; otherwise the fixed size of 10 stays.
        if (target >= Build.VERSION_CODES.O_MR1)
            tv.setAutoSizeTextTypeUniformWithConfiguration(3, 30, 1, TypedValue.COMPLEX_UNIT_PX);
        else if (tv instanceof b.i.k.b_2) {
            ((b.i.k.b_2) tv).setAutoSizeTextTypeUniformWithConfiguration(3, 30, 1, TypedValue.COMPLEX_UNIT_PX);
        }
        return tv;
    }

    // Scrolling the header row or the body sideways scrolls the other to the same x.
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY) {
        if (scrollView == headerScrollView) {
            bodyScrollView.scrollTo(x, y);
        } else if (scrollView == bodyScrollView) {
            headerScrollView.scrollTo(x, y);
        }
    }

    @Override
    public void onBackPressed() {
        // 戻るキーが有効にならないようにするためここは空実装
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.filter_records_menu:
                intent = new Intent(getApplication(), WhereClauseSettingActivity.class);
                // The cast holds because headerList came from getStringArrayListExtra.
                intent.putStringArrayListExtra("header_list", (ArrayList<String>) headerList);
                startActivity(intent);
                return true;
            case R.id.header_to_display_menu:
                intent = new Intent(getApplication(), SelectClauseSettingActivity.class);
                intent.putStringArrayListExtra("header_list", (ArrayList<String>) headerList);
                startActivity(intent);
                return true;
            case R.id.select_csv_menu:
                intent = new Intent(getApplication(), MainActivity.class);
                startActivity(intent);
                return true;
            // Every branch returns true, unknown ids included, so no selection reaches the
            // superclass handler.
            default:
                return true;
        }
    }

    /**
     * Both sizes wrap content. The same settings are used for the header rows and for every body
     * row.
     */
    public final TableLayout.LayoutParams createLayoutParams() {
        return new TableLayout.LayoutParams(
                TableLayout.LayoutParams.WRAP_CONTENT,
                TableLayout.LayoutParams.WRAP_CONTENT);
    }

    // 検索されたデータを画面に表示
    public void loadTable(List headList, String sql, int sortColumnTargetNumber, String sortMode) {
        // プログレスバー表示
        progressBar.setVisibility(View.VISIBLE);

        // Registration happens before any rows exist, so header and body stay in step from the
        // first scroll.
        headerScrollView = findViewById(R.id.scrollview1);
        headerScrollView.setScrollViewListener(this);

        bodyScrollView = findViewById(R.id.scrollview2);
        bodyScrollView.setScrollViewListener(this);
        EditText sqlEditText = findViewById(R.id.text_view);
        sqlEditText.setWidth(200);
        // The field shows the SQL before the full-width space change and the default limit below.
        // SearchClickListener gets this field together with the header labels.
        sqlEditText.setText(sql);

        // 検索ボタン
        Button searchButton = findViewById(R.id.button);
        searchButton.setOnClickListener(new SearchClickListener(this, sqlEditText, headList));

        /* ****** fixed htable header 開始 ****** */

        int numbersWidthPercentage = 10;
        // This corner cell uses the same 10 percent width and 90 px height as the row numbers, so
        // the numbering column lines up under it.
        TextView cell1 = createCell("No.", numbersWidthPercentage, 90);
        cell1.setBackground(getResources().getDrawable(R.drawable.border));
        cell1.setBackgroundColor(Color.parseColor("#3F00FF00"));

        // ナンバリング tableHeaderHidariue
        final TableLayout tableHeaderHidariue = findViewById(R.id.table_header_fixed_hidariue);
        TableRow row = new TableRow(this);
        row.addView(cell1);
        tableHeaderHidariue.addView(row, createLayoutParams());

        /* ****** fixed htable header 終了 ****** */

        // テーブルヘッダー tableHeader
        final TableLayout tableHeader = findViewById(R.id.table_header);
        TableRow row2 = new TableRow(this);

        // SQLからカンマでセパレートされたカラムヘッダーを表示する
        // Only the headers are read from a lowercased copy; the query keeps its literals' case.
        String lowerSql = sql.toLowerCase();
        // Without "from", the whole statement is read as the column list. Example: "select a1, a3
        // from csv_table" gives ["a1", " a3"], one header cell per entry.
        int fromIndex = lowerSql.indexOf("from");
        String firstPartBeforeFrom = fromIndex == -1 ? lowerSql : lowerSql.substring(0, fromIndex);
        // Every occurrence of "select" is removed, not only the leading keyword. The rest is
        // trimmed and then split on commas.
        String columnSeparated  = firstPartBeforeFrom.replace("select", "").trim();
        String[] columnSeparatedList = columnSeparated.split(",");
        int hyoujiWidthPercentage = 20;

        for(int j = 0; j < columnSeparatedList.length; j++) {
            // 全角空白を半角空白に変更
            String headerTitleOfCSV = columnSeparatedList[j].replace("　", " ").trim();

            // A lone "*" expands to one header per headerList entry, numbered i + 1. Its sort name
            // stays "*", so bindSortClick orders by prefix plus number rather than by the text.
            if("*".equals(headerTitleOfCSV)) {
                for (int i = 0; i < headList.size(); i++) {
                    TextView cell2 = createCell( headList.get(i) + "(" + columnPrefix + (i + 1) + ")", hyoujiWidthPercentage, 90);
                    cell2.setBackground(getResources().getDrawable(
                            R.drawable.border));
                    cell2.setBackgroundColor(Color.parseColor("#3F00FF00"));

                    // 先頭のTextViewにフォーカス
                    if (i == 0) {
                        cell2.setFocusable(true);
                        cell2.setFocusableInTouchMode(true);
                        cell2.requestFocus();
                    }
                    // クリック
                    final int kColumnTargetNumber = i + 1;

                    final String kSortColumnName = headerTitleOfCSV;

                    // In this branch the cell id equals the column number, so the third label gets
                    // id 3.
                    cell2.setId(kColumnTargetNumber);

                    bindSortClick(kColumnTargetNumber, sortColumnTargetNumber, kSortColumnName, sortMode, sqlEditText, cell2);
                    row2.addView(cell2);
                }
            } else {
                // This matches the prefix followed by a number from 1 to headList's size, e.g.
                // "a3", which reads the label from headList index 2 and shows "name(a3)". Other
                // expressions are shown as typed and sort by their own text; each gets its own
                // negative number, so no two are marked sorted.
                String compare = "[" + columnPrefix + "]" + "[1-9][0-9]*";
                Pattern pattern = Pattern.compile(compare);
                Matcher matcher = pattern.matcher(headerTitleOfCSV);
                // The && means parseInt runs only after the pattern has matched. For example, "a9"
                // with five labels fails the size check and is shown and sorted as an expression.
                boolean isColumnSort = matcher.matches() && Integer.parseInt(headerTitleOfCSV.replace(columnPrefix, "")) <= headList.size();
                int numberedColumnTargetNumber = -(j + 1);
                TextView cell2;
                if(isColumnSort) {
                    String numberedColumnTargetNumberStr = headerTitleOfCSV.replace(columnPrefix, "");
                    numberedColumnTargetNumber = Integer.parseInt(numberedColumnTargetNumberStr);
                    cell2 = createCell( headList.get(numberedColumnTargetNumber - 1) +"(" + columnPrefix + numberedColumnTargetNumber + ")", hyoujiWidthPercentage, 90);
                } else {
                    cell2 = createCell(headerTitleOfCSV, hyoujiWidthPercentage, 90);
                }

                final int kColumnTargetNumber = numberedColumnTargetNumber ;
                final String kSortColumnName = headerTitleOfCSV;

                // Here the id is the position in the select list, not the column number, so
                // "select a3" gives id 1.
                cell2.setId(j + 1);

                cell2.setBackground(getResources().getDrawable(
                        R.drawable.border));
                cell2.setBackgroundColor(Color.parseColor("#3F00FF00"));

                // 先頭のTextViewにフォーカス
                if (j == 0) {
                    cell2.setFocusable(true);
                    cell2.setFocusableInTouchMode(true);
                    cell2.requestFocus();
                }

                bindSortClick(kColumnTargetNumber, sortColumnTargetNumber, kSortColumnName, sortMode, sqlEditText, cell2);

                row2.addView(cell2);
            }
        }

        tableHeader.addView(row2, createLayoutParams());

        // テーブルヘッダーの１列目（ナンバリング用）tableHeaderHidariue
        final TableLayout fixedColumn = findViewById(R.id.fixed_column);
        // テーブルのボディ
        int rowNum = 1;
        // Rows past the 300th are not drawn. With the default limit of 250, this applies only when
        // the SQL sets its own larger limit.
        final int displayLimit = 300;
        Cursor cur = null;
        final TableLayout tableBody = findViewById(R.id.scrollable_part);
        try {
            // 全角空白を半角空白に変換
            sql = sql.replace("　", " ");
            // The default limit is added only when the word "limit" appears nowhere in the
            // statement, in any letter case.
            if (!lowerSql.contains("limit")) {
                sql = sql + " limit " + rowLimit;
            }

            cur = database.rawQuery(sql, null);
            int outputLinesCount = cur.getCount();
            // The toast sets the row count of the whole table against the cursor's count, which is
            // the full result before the display cap.
            long lineCount = DatabaseUtils.queryNumEntries(database, tableName);
            Toast.makeText(getApplicationContext(), "All:" + lineCount + " hits:" + outputLinesCount, Toast.LENGTH_LONG).show();
            boolean hasNext = cur.moveToNext();
            while (hasNext) {
                // きりの良い数字で終了
                if (rowNum > displayLimit) {
                    Toast.makeText(getApplicationContext(), "Max " + displayLimit + " record display only.", Toast.LENGTH_LONG).show();
                    break;
                }
                TableRow detailRow = new TableRow(this);
                // 最初の一列を表示
                TextView cell1Body = createCell(String.valueOf(rowNum), numbersWidthPercentage, 90);
                // Row numbers go into a separate table from the body rows. They line up only
                // because every cell in both tables is 90 px high.
                fixedColumn.addView(cell1Body);
                rowNum++;

                // One cell is made per column the cursor returns, in its order, each 20 percent of
                // the screen wide like the header cells.
                for (int i = 0; i < cur.getColumnCount(); i++) {
                    TextView cellBody = createCell(cur.getString(i), hyoujiWidthPercentage, 90);

                    cellBody.setClickable(true);
                    cellBody.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            TextView tvv = (TextView)v;
                            // A tapped cell turns blue and takes focus. The focus listener below
                            // turns it white again once it loses focus.
                            tvv.setBackgroundColor(Color.BLUE);
                            tvv.setFocusable(true);
                            tvv.setFocusableInTouchMode(true);
                            tvv.requestFocus();
                            String str = (String)tvv.getText();
                            Toast toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_LONG);
                            toast.show();
                        }
                    });
                    cellBody.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        public void onFocusChange(View v, boolean hasFocus) {
                            TextView tvv = (TextView) v;
                            if (!hasFocus) {
                                //フォーカスが失われたら背景色を白にする。
                                tvv.setBackgroundColor(Color.WHITE);
                            }
                        }
                    });
                    detailRow.addView(cellBody);
                }
                tableBody.addView(detailRow, createLayoutParams());
                hasNext = cur.moveToNext();
            }

        } catch (SQLException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "SQL error! Please confirm SQL. cause : " + e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            // cur is still null when rawQuery itself throws, so it is checked before closing.
            if (cur != null)
                cur.close();
        }
        progressBar.setVisibility(View.INVISIBLE);
    }

    // ヘッダーにソート表示とクリック時のソート処理を設定
    public final void bindSortClick(final int targetNumber, final int sortColumnTargetNumber, final String sortColumnName, final String sortMode, final EditText sqlEditText, final TextView textView) {
        // Only the header whose number came back in the Intent is painted red and given the
        // sort_asc or sort_desc text. A null or any other sortMode leaves the text unchanged.
        if (targetNumber == sortColumnTargetNumber) {
            textView.setBackgroundColor(Color.RED);
            String headerName = (String) textView.getText();
            if ("asc".equals(sortMode)) {
                headerName = headerName + getString(R.string.sort_asc);
            } else if ("desc".equals(sortMode)) {
                headerName = headerName + getString(R.string.sort_desc);
            }
            textView.setText(headerName);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast toast = Toast.makeText(getApplicationContext(), "sorting...", Toast.LENGTH_LONG);
                toast.show();
                // The rewrite starts from the field's current text, so SQL typed there but not yet
                // run becomes the base of the new sort.
                String oldSql = sqlEditText.getText().toString();
                // こっちの順番でないといけない
                int idxOfLimit = oldSql.toLowerCase().lastIndexOf("limit ");
                // Example: "select * from csv_table order by a2 desc limit 250" is cut at "limit "
                // and then at "order ", in any letter case, leaving "select * from csv_table ".
                if (idxOfLimit != -1) {
                    oldSql = oldSql.substring(0, idxOfLimit);
                }
                int idxOfSort = oldSql.toLowerCase().lastIndexOf("order ");
                if (idxOfSort != -1) {
                    oldSql = oldSql.substring(0, idxOfSort);
                }
                StringBuilder sbNewSql;
                // "*" headers sort by column number, e.g. "order by a2". Other headers use their
                // parsed text, which is lowercased, e.g. "order by length(a1)".
                if ("*".equals(sortColumnName)) {
                    sbNewSql = new StringBuilder();
                    sbNewSql.append(oldSql).append(" order by ").append(columnPrefix).append(targetNumber);
                } else {
                    sbNewSql = new StringBuilder();
                    sbNewSql.append(oldSql).append(" order by ").append(sortColumnName);
                }
                String newSql = sbNewSql.toString();
                Intent intent = new Intent(SearchedListActivity.this, SearchedListActivity.class);
                intent.putExtra("sortColumnTargetNumber", targetNumber);
                // A second tap on the marked header switches its direction, and any other header
                // starts at asc. Example: column 2 marked asc, tapped again, gives "... order by
                // a2 desc limit 250" with sortMode desc.
                if (sortColumnTargetNumber == targetNumber && "asc".equals(sortMode)) {
                    intent.putExtra("sortMode", "desc");
                    sbNewSql = new StringBuilder();
                    newSql = sbNewSql.append(newSql).append(" desc").toString();
                } else if (sortColumnTargetNumber == targetNumber && "desc".equals(sortMode)) {
                    intent.putExtra("sortMode", "asc");
                    sbNewSql = new StringBuilder();
                    newSql = sbNewSql.append(newSql).append(" asc").toString();
                } else {
                    intent.putExtra("sortMode", "asc");
                    sbNewSql = new StringBuilder();
                    newSql = sbNewSql.append(newSql).append(" asc").toString();
                }
                // The default limit is always added here, because any earlier limit was cut off
                // above.
                newSql = newSql + " limit " + rowLimit;
                intent.putExtra("inputSQL", newSql);
                intent.putStringArrayListExtra("header_list", (ArrayList<String>) headerList);
                startActivity(intent);
                // Back is disabled here, so this instance could never be reached again.
                finish();
            }
        });
    }
}
