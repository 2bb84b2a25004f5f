/*
 * Feeds a ListView one simple_list_item_1 row per string, in list order, with the string as its
 * text. A row passed back for reuse keeps its view and gets only new text and color.
 */
package com.jalvivia.gameshowapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the side menu, one text line per item.
 */
public class SlideMenuAdapter extends BaseAdapter {
    Context context;
    /**
     * Kept by reference, so edits to this list show only after notifyDataSetChanged.
     */
    ArrayList<String> navDrawerItems;

    public SlideMenuAdapter(Context context, ArrayList<String> navDrawerItems) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
    }

    @Override
    public int getCount() {
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are indexes, so they move when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The inflater is looked up only when a new row must be built, not for reused rows.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(android.R.id.text1);
        // The drawer list has a light background, so the text is dark whatever the theme says.
        title.setTextColor(Color.parseColor("#333333"));
        title.setText(navDrawerItems.get(position));
        return convertView;
    }
}
