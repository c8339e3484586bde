package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A single-choice list of texts where some rows can't be chosen. With limitAbove true the rows
 * after limitIndex are disabled, otherwise the rows before it; a limitIndex past the last row
 * disables nothing.
 */
public class SingleChooseAdapter extends ArrayAdapter<String> {
    private final int limitIndex;
    private final boolean limitAbove;

    public SingleChooseAdapter(Context context, List<String> items, int limitIndex, boolean limitAbove) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
        this.limitIndex = limitIndex;
        this.limitAbove = limitAbove;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        if (limitIndex >= getCount()) {
            return true;
        }
        return limitAbove ? position <= limitIndex : position >= limitIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setEnabled(isEnabled(position));
        return view;
    }
}
