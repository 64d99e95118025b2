package app.ui;

import android.app.Activity;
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
        String sql;
        Intent intent;
        Intent intent2;
        Activity activity = this.activity;
        CheckBox[] checkBoxArr = this.checkBoxes;
        StringBuffer stringBuffer = new StringBuffer("");
        // Checkbox i maps to column a(i + 1), and each is followed by a comma; e.g. boxes 0 and 2
        // checked give "a1,a3,".
        for (int i = 0; i < checkBoxArr.length; i++) {
            if (checkBoxArr[i].isChecked()) {
                stringBuffer.append("a" + (i + 1));
                stringBuffer.append(",");
            }
        }
        sql = b.i.b.c_2.d0(stringBuffer.toString());
        // With none checked, every column is selected.
        if (sql.isEmpty()) {
            sql = "*";
        }
        // Forwarded unchanged, so it is null when this activity was started without it.
        ArrayList<String> intentStringList = activity.getIntent().getStringArrayListExtra("header_list");
        String str1 = "select " + sql + " from csv_table";
        intent = new Intent(activity.getApplicationContext(), SearchedListActivity.class);
        intent2 = intent.putExtra("inputSQL", str1);
        intent2.putStringArrayListExtra("header_list", intentStringList);
        activity.startActivity(intent2);
    }

    public ColumnSelectClickListener(SelectClauseSettingActivity selectClauseSettingActivity, CheckBox[] checkBoxArr) {
        this.activity = selectClauseSettingActivity;
        this.checkBoxes = checkBoxArr;
    }
}
