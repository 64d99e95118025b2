package app.ui;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.Spinner;

import app.text.StringHelper;

import com.dornevo.csvsearch.SearchedListActivity;
import com.dornevo.csvsearch.WhereClauseSettingActivity;

import java.util.ArrayList;

public final class WhereClickListener implements View.OnClickListener {
    public final WhereClauseSettingActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        Intent intent2;
        WhereClauseSettingActivity whereClauseSettingActivity = this.activity;
        StringBuffer stringBuffer = new StringBuffer("where ");
        // Row i pairs spinners.get(i) with editTexts.get(i) and filters column a(i + 1). There
        // must be at least as many spinners as text fields.
        for (int i = 0; i < whereClauseSettingActivity.editTexts.size(); i++) {
            Spinner spinner = whereClauseSettingActivity.spinners.get(i);
            // A spinner with id 1 reads alternateOperatorSymbols and any other id reads
            // defaultOperatorSymbols. The selected position must be within the chosen array.
            String str = spinner.getId() == 1 ? whereClauseSettingActivity.alternateOperatorSymbols[spinner.getSelectedItemPosition()] : whereClauseSettingActivity.defaultOperatorSymbols[spinner.getSelectedItemPosition()];
            String obj = whereClauseSettingActivity.editTexts.get(i).getText().toString();
            String str2 = "";
            // An empty value keeps the row only for the empty-string operators, e.g. row 2 with
            // !="" gives `a2 !="" and `. Any other operator drops the row.
            if (obj == null || obj.length() == 0) {
                if ("=\"\"".equals(str) || "!=\"\"".equals(str)) {
                    StringBuilder sb = new StringBuilder();
                    int i2 = i + 1;
                    sb.append("a");
                    sb.append(i2);
                    sb.append(" ");
                    sb.append(str);
                    sb.append(" ");
                    sb.append("and ");
                    str2 = sb.toString();
                }
                stringBuffer.append(str2);
            } else {
                // Comparison values are appended as SQL string literals; e.g. ">=" with "10" gives
                // "a1 >='10' and ". An INTEGER column still compares them as numbers.
                if (str.equals(">") || str.equals("<") || str.equals(">=") || str.equals("<=")) {
                    str = StringHelper.concat(str, DatabaseUtils.sqlEscapeString(obj));
                } else {
                    // Contains-match. Each ^, % and _ is escaped with ^ and an escape clause is
                    // added; e.g. 5% gives `like "%5^%%" escape "^" `.
                    if (str.equals("like %...%")) {
                        if (obj.contains("%")) {
                            String replaceAll = obj.replaceAll("\\^", "^^").replaceAll("%", "^%").replaceAll("_", "^_");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("like \"%");
                            sb2.append(replaceAll);
                            sb2.append("%\" escape \"");
                            sb2.append("^");
                            sb2.append("\" ");
                            str2 = sb2.toString();
                        } else {
                            // A value with _ but no % has each ^ and _ escaped the same way.
                            if (obj.contains("_")) {
                                String replaceAll2 = obj.replaceAll("\\^", "^^").replaceAll("_", "^_");
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("like \"%");
                                sb3.append(replaceAll2);
                                sb3.append("%\" escape \"");
                                sb3.append("^");
                                sb3.append("\" ");
                                str2 = sb3.toString();
                            } else {
                                StringBuilder sb4 = new StringBuilder("like \"%");
                                sb4.append(obj);
                                sb4.append("%\" ");
                                str2 = sb4.toString();
                            }
                        }
                    } else {
                        // Plain like is a prefix match; e.g. "ab" gives `like "ab%" `.
                        if (str.equals("like")) {
                            StringBuilder sb5 = new StringBuilder("like \"");
                            sb5.append(obj);
                            sb5.append("%\" ");
                            str2 = sb5.toString();
                        } else if (str.equals("=") || str.equals("!=")) {
                            StringBuilder sb6 = new StringBuilder();
                            sb6.append(str);
                            // A string literal, so a value that names a column is not read as it.
                            sb6.append(DatabaseUtils.sqlEscapeString(obj));
                            sb6.append(" ");
                            str2 = sb6.toString();
                        } else if (str.equals("=\"\"") || str.equals("!=\"\"")) {
                            str2 = StringHelper.concat(str, " ");
                        } else if (str.equals("not like")) {
                            StringBuilder sb8 = new StringBuilder("not like \"%");
                            sb8.append(obj);
                            sb8.append("%\" ");
                            str2 = sb8.toString();
                        }
                    }
                    str = str2;
                }
                StringBuilder sb7 = new StringBuilder();
                int i3 = i + 1;
                sb7.append("a");
                sb7.append(i3);
                sb7.append(" ");
                sb7.append(str);
                sb7.append(" and ");
                str = sb7.toString();
                stringBuffer.append(str);
            }
        }
        // Removes the 4-character "and " left by the last row. If no row was added, the
        // 6-character "where " goes as well, and the query selects every row.
        if (stringBuffer.toString().endsWith("and ")) {
            stringBuffer.setLength(stringBuffer.length() - 4);
        }
        if (stringBuffer.toString().endsWith("where ")) {
            stringBuffer.setLength(stringBuffer.length() - 6);
        }
        ArrayList<String> intentStringList = whereClauseSettingActivity.getIntent().getStringArrayListExtra("header_list");
        intent = new Intent(whereClauseSettingActivity.getApplicationContext(), SearchedListActivity.class);
        // E.g. `select * from csv_table where a1 >='10' `.
        intent2 = intent.putExtra("inputSQL", StringHelper.newBuilderWith("select * from csv_table ").append(stringBuffer.toString()).toString());
        intent2.putStringArrayListExtra("header_list", intentStringList);
        whereClauseSettingActivity.startActivity(intent2);
    }

    public WhereClickListener(WhereClauseSettingActivity whereClauseSettingActivity) {
        this.activity = whereClauseSettingActivity;
    }
}
