package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.List;

/**
 * A single-choice list of icon rows; the selected row is highlighted. The caller keeps the
 * ListView's checked item in step with setSelectedIndex.
 */
public class SingleChooseCustomAdapter extends SettingAdapter {
    private int selectedIndex = -1;

    public SingleChooseCustomAdapter(Context context, List<ItemSettingModel> listItems) {
        super(context, listItems);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setBackgroundColor(position == selectedIndex ? Color.rgb(0x19, 0x76, 0xD2) : Color.rgb(0x45, 0x5A, 0x64));
        return view;
    }
}
