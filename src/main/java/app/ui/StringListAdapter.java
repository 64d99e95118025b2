/*
 * Shows a list of strings in an adapter view, one inflated row per item, and reuses rows through a
 * ViewHolder kept as each row's tag. Even positions get the #AFF5FF background and odd positions
 * white.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dornevo.csvsearch.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public List<String> items;

    public static class ViewHolder {
        public TextView label;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The caller's list is kept by reference, so later changes to it show once the view
        // refreshes.
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int i) {
        // Items cannot be looked up through the adapter; getView reads items directly.
        return null;
    }

    @Override // android.widget.Adapter
    public long getItemId(int i) {
        return 0L;
    }

    public StringListAdapter(Context context, List<String> list) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = list;
    }

    @Override // android.widget.Adapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        int backgroundColor;
        ViewHolder viewHolder;
        // A reused row already holds its ViewHolder in its tag, so findViewById runs only once per
        // inflated row.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.label = view.findViewById(R.id.textView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.label.setText(this.items.get(i));
        viewHolder.label.setTextColor(Color.BLACK);
        // E.g. positions 0 and 2 get #AFF5FF, and 1 and 3 white; the colour is set on every call
        // because a reused row may carry the other one.
        if (i % 2 == 0) {
            backgroundColor = Color.parseColor("#AFF5FF");
        } else {
            backgroundColor = Color.WHITE;
        }
        view.setBackgroundColor(backgroundColor);
        return view;
    }
}
