/*
 * Supplies list rows for Bluetooth printers: device name, address, a Pair/Unpair button and a
 * connected or disconnected icon. The owner passes a list of PrinterModel through setData and a
 * click callback through setListener. getView reads the wrapped BluetoothDevice for each row and
 * forwards button taps as the row position. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.telnolix.vjet1040aio.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.R;
import com.telnolix.vjet1040aio.model.PrinterModel;

import java.util.List;

public class ListBluetoothDeviceAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<PrinterModel> listDevice;
    private  OnPairButtonClickListener mListener;


    public ListBluetoothDeviceAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference. The list view redraws once the caller calls notifyDataSetChanged.
     */
    public void setData(List<PrinterModel> listDevice) {
        this.listDevice = listDevice;
    }

    public void setListener(OnPairButtonClickListener listener) {
        mListener = listener;

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setData is called.
        return listDevice == null? 0: listDevice.size();
    }

    @Override
    public Object getItem(int i) {
        return listDevice.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_device_linear, parent, false);
            holder = new ViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_Name);
            holder.tvAddress = convertView.findViewById(R.id.tv_AddressDevice);
            holder.btnPair = convertView.findViewById(R.id.btn_Pair);
            // The font is loaded from assets once per inflated row, not on each rebind.
            holder.btnPair.setTypeface(Typeface.createFromAsset(convertView.getContext().getAssets(), "fonts/segoe_ui_light.ttf"));
            holder.imgConnectState = convertView.findViewById(R.id.ic_BluetoothState);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = listDevice.get(position).getBtDevice();
        holder.tvName.setText(device.getName());
        holder.tvAddress.setText(device.getAddress());
        // A bonded device shows Unpair, and any other bond state shows Pair.
        holder.btnPair.setText(device.getBondState() == BluetoothDevice.BOND_BONDED? "Unpair" : "Pair");
        // set listener for pair button
        holder.btnPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onPairButtonClick(position);
                }
            }
        });
        // set connect state for device
        if (listDevice.get(position).isConnected())
            holder.imgConnectState.setImageResource(R.drawable.ic_bluetooth_connect);
        else
            holder.imgConnectState.setImageResource(R.drawable.ic_bluetooth_disconnect);

        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvAddress;
        Button btnPair;
        ImageView imgConnectState;
    }

    public interface OnPairButtonClickListener {
        void onPairButtonClick(int position);
    }
}
