/*
 * Adapter that shows a list of setting items as rows inflated from list_item_setting, each with
 * the item's icon and title. Recycled row views are reused. A null list counts as empty.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.ItemSettingModel;

import java.util.List;

/**
 * A settings list: each row shows its icon and title.
 */
public class SettingAdapter extends BaseAdapter {
    protected Context mContext;
    protected List<ItemSettingModel> listItems;

    public SettingAdapter(Context context, List<ItemSettingModel> listItems) {
        this.mContext = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return listItems == null ? 0 : listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions; they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view. A reused row has its icon and title
        // overwritten below, so no old values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_setting, parent, false);
        }
        ItemSettingModel item = listItems.get(position);
        ((ImageView) convertView.findViewById(R.id.imageView_ItemIcon)).setImageResource(item.getIconResId());
        ((TextView) convertView.findViewById(R.id.tv_ItemTitle)).setText(item.getTitle());
        return convertView;
    }
}
