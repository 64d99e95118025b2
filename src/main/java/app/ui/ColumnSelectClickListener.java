/*
 * Builds a select query from the checked column boxes and opens the results screen with it. On
 * each click the checked boxes become a column list that is passed through d0 and placed in a
 * query on csv_table. The header list the settings screen was started with is forwarded under the
 * same extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dornevo.csvsearch.SearchedListActivity;
import com.dornevo.csvsearch.SelectClauseSettingActivity;

import java.util.ArrayList;

public final class ColumnSelectClickListener implements View.OnClickListener {
    public final SelectClauseSettingActivity activity;
    public final CheckBox[] checkBoxes;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StringBuffer stringBuffer = new StringBuffer("");
        // Checkbox i maps to column a(i + 1), and each is followed by a comma; e.g. boxes 0 and 2
        // checked give "a1,a3,".
        for (int i = 0; i < checkBoxes.length; i++) {
            if (checkBoxes[i].isChecked()) {
                stringBuffer.append("a" + (i + 1));
                stringBuffer.append(",");
            }
        }
        String sql = b.i.b.c_2.d0(stringBuffer.toString());
        // With none checked, every column is selected.
        if (sql.isEmpty()) {
            sql = "*";
        }
        // Null if the settings screen was started without header_list; it is then passed on as
        // null.
        ArrayList<String> intentStringList = activity.getIntent().getStringArrayListExtra("header_list");
        // The text from d0 goes into the query as is, with no quoting of column names.
        String query = "select " + sql + " from csv_table";
        Intent intent = new Intent(activity.getApplicationContext(), SearchedListActivity.class);
        intent.putExtra("inputSQL", query);
        intent.putStringArrayListExtra("header_list", intentStringList);
        activity.startActivity(intent);
    }

    public ColumnSelectClickListener(SelectClauseSettingActivity selectClauseSettingActivity, CheckBox[] checkBoxArr) {
        this.activity = selectClauseSettingActivity;
        this.checkBoxes = checkBoxArr;
    }
}
