/*
 * Reruns the search with the SQL typed into the text field: each click starts a new
 * SearchedListActivity carrying that text and the header list, then finishes the current one.
 */
package app.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dornevo.csvsearch.SearchedListActivity;

import java.util.ArrayList;
import java.util.List;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchedListActivity activity;
    public final EditText searchText;
    public final List headerList;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The typed text is sent without any change or checking as the query.
        String sql = searchText.getText().toString();
        Intent intent = new Intent(activity, SearchedListActivity.class);
        intent.putExtra("inputSQL", sql);
        // The cast needs headerList to be an ArrayList at run time; any other List type throws
        // ClassCastException.
        intent.putStringArrayListExtra("header_list", (ArrayList<String>) headerList);
        activity.startActivity(intent);
        // The results screen ignores back, so the old one could never be reached again.
        activity.finish();
    }

    public SearchClickListener(SearchedListActivity activity, EditText editText, List list) {
        this.activity = activity;
        this.searchText = editText;
        this.headerList = list;
    }
}
