/*
 * Turns each CategoryResponse in the list into a one-line spinner row showing its name. getView
 * and getDropDownView differ only in the platform layout they hand to bindView, which inflates a
 * row when none is given and otherwise reuses it. In EditProfileActivity it sits inside
 * NothingSelectedSpinnerAdapter, so its position p appears there as p + 1.
 */
package com.jalvivia.gameshowapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivia.gameshowapp.authentication.models.category.CategoryResponse;

import java.util.List;

/**
 * Spinner rows showing the category names. The list is kept by reference: after changing it, call
 * notifyDataSetChanged.
 */
public class CategoryAdapter extends BaseAdapter {
    Context context;
    List<CategoryResponse> list;
    LayoutInflater inflater;

    public CategoryAdapter(Context context, List<CategoryResponse> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it shifts when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
    }

    private View bindView(int position, View convertView, ViewGroup parent, int layout) {
        // A reused row already contains text1, so only its text is replaced.
        if (convertView == null)
            convertView = inflater.inflate(layout, parent, false);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).getName());
        return convertView;
    }
}
