/*
 * Adapts a list of NameMessageModel into rows showing an order number and a message name,
 * inflating list_message_name only when no row is offered for reuse.
 */
package com.telnolix.vjet1040aio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.NameMessageModel;

import java.util.List;

public class ListNameMessageAdapter
        extends BaseAdapter {
    private List<NameMessageModel> list;
    private Context mContext;

    public ListNameMessageAdapter(Context context, List<NameMessageModel> listNameMessages) {
        this.mContext = context;
        list = listNameMessages;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_message_name, parent, false);
        }
        if (convertView != null) {
            // No ViewHolder is kept, so both views are looked up again on every bind.
            TextView ordinalView = convertView.findViewById(R.id.tv_OrderNumberMessage);
            TextView nameView = convertView.findViewById(R.id.tv_NameMessage);

            NameMessageModel nameMessage = list.get(position);
            ordinalView.setText(nameMessage.getOrderNumberMessage());
            nameView.setText(nameMessage.getNameMessage());
        }
        return convertView;
    }

}
