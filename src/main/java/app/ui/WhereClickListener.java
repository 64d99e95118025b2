/*
 * Turns the operator spinners and value fields of the filter screen into a where clause and opens
 * the results screen with "select * from csv_table " followed by it. Each row adds at most one
 * condition on its column, and conditions are joined by and. A row with an empty value is skipped
 * unless its operator tests for empty or non-empty text. After the loop the trailing and, then a
 * bare where, are cut, so with no conditions the query has no where clause at all.
 */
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
        // Starting with "where " lets the checks after the loop cut it when nothing follows.
        StringBuffer stringBuffer = new StringBuffer("where ");
        // Row i pairs spinners.get(i) with editTexts.get(i) and filters column a(i + 1). There
        // must be at least as many spinners as text fields.
        for (int i = 0; i < activity.editTexts.size(); i++) {
            Spinner spinner = activity.spinners.get(i);
            // A spinner with id 1 reads integerOperatorSymbols and any other id reads
            // textOperatorSymbols. The selected position must be within the chosen array.
            String operator = spinner.getId() == 1 ? activity.integerOperatorSymbols[spinner.getSelectedItemPosition()] : activity.textOperatorSymbols[spinner.getSelectedItemPosition()];
            String value = activity.editTexts.get(i).getText().toString();
            String clause = "";
            // Only the empty and non-empty tests add a condition here; e.g. row 0 with ="" gives
            // `a1 ="" and `, while any other operator skips the row.
            if (value == null || value.length() == 0) {
                if ("=\"\"".equals(operator) || "!=\"\"".equals(operator)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("a");
                    sb.append(i + 1);
                    sb.append(" ");
                    sb.append(operator);
                    sb.append(" ");
                    sb.append("and ");
                    clause = sb.toString();
                }
                stringBuffer.append(clause);
            } else {
                // Comparison values are appended as SQL string literals; e.g. ">=" with "10" gives
                // "a1 >='10' and ". An INTEGER column still compares them as numbers.
                if (operator.equals(">") || operator.equals("<") || operator.equals(">=") || operator.equals("<=")) {
                    operator = StringHelper.concat(operator, DatabaseUtils.sqlEscapeString(value));
                } else {
                    // Contains-match. Each ^, % and _ is escaped with ^ and an escape clause is
                    // added; e.g. 5% gives `like "%5^%%" escape "^" `.
                    if (operator.equals("like %...%")) {
                        // % takes priority: a value with both % and _ goes through this branch,
                        // which escapes all three characters.
                        if (value.contains("%")) {
                            String escaped = value.replaceAll("\\^", "^^").replaceAll("%", "^%").replaceAll("_", "^_");
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append("like \"%");
                            sb2.append(escaped);
                            sb2.append("%\" escape \"");
                            sb2.append("^");
                            sb2.append("\" ");
                            clause = sb2.toString();
                        } else {
                            // A value with _ but no % has each ^ and _ escaped the same way.
                            if (value.contains("_")) {
                                String escaped = value.replaceAll("\\^", "^^").replaceAll("_", "^_");
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("like \"%");
                                sb3.append(escaped);
                                sb3.append("%\" escape \"");
                                sb3.append("^");
                                sb3.append("\" ");
                                clause = sb3.toString();
                            } else {
                                // With no % or _ in the value no escape clause is needed; e.g. ab
                                // gives `like "%ab%" `.
                                StringBuilder sb4 = new StringBuilder("like \"%");
                                sb4.append(value);
                                sb4.append("%\" ");
                                clause = sb4.toString();
                            }
                        }
                    } else {
                        // Prefix match, with % and _ in the value keeping their wildcard meaning;
                        // e.g. ab gives `like "ab%" `.
                        if (operator.equals("like")) {
                            StringBuilder sb5 = new StringBuilder("like \"");
                            sb5.append(value);
                            sb5.append("%\" ");
                            clause = sb5.toString();
                        } else if (operator.equals("=") || operator.equals("!=")) {
                            StringBuilder sb6 = new StringBuilder();
                            sb6.append(operator);
                            // A string literal, so a value that names a column is not read as it.
                            sb6.append(DatabaseUtils.sqlEscapeString(value));
                            sb6.append(" ");
                            clause = sb6.toString();
                        } else if (operator.equals("=\"\"") || operator.equals("!=\"\"")) {
                            // The value is ignored here, so the typed text does not change the
                            // condition.
                            clause = StringHelper.concat(operator, " ");
                        } else if (operator.equals("not like")) {
                            // Negated contains-match, with % and _ in the value kept as wildcards;
                            // e.g. ab gives `not like "%ab%" `.
                            StringBuilder sb8 = new StringBuilder("not like \"%");
                            sb8.append(value);
                            sb8.append("%\" ");
                            clause = sb8.toString();
                        }
                    }
                    // From here operator holds the whole text after the column, not the symbol.
                    // The clauses end in a space, so these rows have two spaces before and, which
                    // SQL ignores.
                    operator = clause;
                }
                // Every condition ends in " and ", so the last one must be trimmed after the loop.
                StringBuilder sb7 = new StringBuilder();
                sb7.append("a");
                sb7.append(i + 1);
                sb7.append(" ");
                sb7.append(operator);
                sb7.append(" and ");
                operator = sb7.toString();
                stringBuffer.append(operator);
            }
        }
        // E.g. "where a1 >='10' and " becomes "where a1 >='10' ", keeping its trailing space.
        if (stringBuffer.toString().endsWith("and ")) {
            stringBuffer.setLength(stringBuffer.length() - 4);
        }
        // True only when no row added a condition; the query is then "select * from csv_table "
        // with no filter.
        if (stringBuffer.toString().endsWith("where ")) {
            stringBuffer.setLength(stringBuffer.length() - 6);
        }
        // Null if this screen was started without header_list; it is then passed on as null.
        ArrayList<String> intentStringList = activity.getIntent().getStringArrayListExtra("header_list");
        Intent intent = new Intent(activity.getApplicationContext(), SearchedListActivity.class);
        // E.g. `select * from csv_table where a1 >='10' `.
        intent.putExtra("inputSQL", StringHelper.newBuilderWith("select * from csv_table ").append(stringBuffer.toString()).toString());
        intent.putStringArrayListExtra("header_list", intentStringList);
        activity.startActivity(intent);
    }

    public WhereClickListener(WhereClauseSettingActivity whereClauseSettingActivity) {
        this.activity = whereClauseSettingActivity;
    }
}
