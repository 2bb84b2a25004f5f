package com.jalvivia.gameshowapp.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Puts a prompt row in front of another spinner adapter. Position 0 is the prompt, inflated from
 * the given layout, and stands for "nothing selected" (getItem gives null); position p from 1 on
 * is the wrapped adapter's item p - 1. The prompt is not offered again in the drop-down list.
 * Observers are registered on the wrapped adapter, so its notifyDataSetChanged reaches the
 * spinner.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {
    protected static final int EXTRA = 1;
    protected SpinnerAdapter adapter;
    protected Context context;
    protected int nothingSelectedLayout;
    protected LayoutInflater layoutInflater;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter spinnerAdapter, int nothingSelectedLayout, Context context) {
        this.adapter = spinnerAdapter;
        this.context = context;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0)
            return layoutInflater.inflate(nothingSelectedLayout, parent, false);
        // The prompt and the wrapped rows come from different layouts, so views are not reused.
        return adapter.getView(position - EXTRA, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // An empty view hides the prompt in the open list.
        if (position == 0)
            return new View(context);
        return adapter.getDropDownView(position - EXTRA, null, parent);
    }

    @Override
    public int getCount() {
        return adapter.getCount() + EXTRA;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - EXTRA);
    }

    @Override
    public long getItemId(int position) {
        return position >= EXTRA ? adapter.getItemId(position - EXTRA) : position - EXTRA;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // A Spinner accepts only adapters with a single view type.
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The prompt cannot be picked from the list.
        return position != 0;
    }
}
