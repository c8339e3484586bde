/*
 * Feeds a list of saved messages into rows with a name, a creation date and a checkbox. Ticking a
 * box writes the choice straight into the matching MessageHistory through setSelected, so the list
 * itself holds the selection for other code to read back. Rows are recycled through a ViewHolder,
 * and each checkbox carries its row position as its tag.
 */
package com.telnolix.vjet1040aio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.MessageHistory;

import java.util.List;

public class ListMessageHistoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<MessageHistory> listMessage;


    /**
     * The list is kept by reference and must not be null, since getCount calls size() on it. The
     * context must be an Activity because getView casts it to one.
     */
    public ListMessageHistoryAdapter(Context mContext, List<MessageHistory> listMessages) {
        this.mContext = mContext;
        listMessage = listMessages;
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = ((Activity) mContext).getLayoutInflater().inflate(
                    R.layout.list_item_message_history, null);

            viewHolder = new ViewHolder();
            viewHolder.tv_MessageName = convertView.findViewById(R.id.tv_MessageName);
            viewHolder.tv_MessageDateCreated = convertView.findViewById(R.id.tv_MessageDateCreated);
            viewHolder.chk_ItemMessage = convertView.findViewById(R.id.chk_ItemMessage);
            // Added once per inflated row and reused across rebinds. It finds its item through the
            // checkbox tag rather than a captured position.
            viewHolder.chk_ItemMessage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    listMessage.get((Integer) buttonView.getTag()).setSelected(buttonView.isChecked());
                }
            });


            convertView.setTag(viewHolder);
            convertView.setTag(R.id.tv_MessageName, viewHolder.tv_MessageName);
            convertView.setTag(R.id.tv_MessageDateCreated,
                    viewHolder.tv_MessageDateCreated);
            convertView.setTag(R.id.chk_ItemMessage, viewHolder.chk_ItemMessage);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Must come before setChecked. setChecked can fire the listener, which then writes into
        // this new position's item the value it already holds. In the other order, a recycled row
        // would overwrite the previous item's selection.
        viewHolder.chk_ItemMessage.setTag(position);
        viewHolder.tv_MessageName.setText(listMessage.get(position).getMessageName());
        viewHolder.tv_MessageDateCreated.setText(listMessage.get(position).getMessageDateCreated());
        viewHolder.chk_ItemMessage.setChecked(listMessage.get(position).isSelected());

        return convertView;
    }


    static class ViewHolder {
        TextView tv_MessageName;
        TextView tv_MessageDateCreated;
        CheckBox chk_ItemMessage;
    }
}
