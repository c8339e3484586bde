package com.telnolix.vjet1040aio.model;

import android.bluetooth.BluetoothDevice;

/** A printer in the search list: its Bluetooth device and whether the app is connected to it. */
public class PrinterModel {
    private BluetoothDevice btDevice;
    private boolean connected;

    public PrinterModel(BluetoothDevice btDevice) {
        this.btDevice = btDevice;
    }

    public BluetoothDevice getBtDevice() {
        return btDevice;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
