/*
 * Shows a list of Bluetooth printers and connects to the one the user taps. The list lives in
 * Global.listDeviceFound, so it outlives the activity. It starts with the bonded devices and grows
 * from discovery broadcasts, with duplicates dropped by address. A tap cancels discovery, closes
 * any current link and starts a ConnectThread. On success that thread stores its reader thread and
 * itself in Global and marks the printer connected. The connection threads report problems through
 * the static main-thread handler. Its closeConnection resets those Global fields and every
 * printer's flag, and uses the static context and visible activity so it can run when no instance
 * is at hand.
 */
package com.telnolix.vjet1040aio;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.adapter.ListBluetoothDeviceAdapter;
import com.telnolix.vjet1040aio.custom.RelativeLayoutButtonSendImage;
import com.telnolix.vjet1040aio.model.PrinterModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Lists the printers (paired Bluetooth devices and those found by discovery) and connects to the
 * one tapped over the serial-port profile.
 */
public class PrinterSearchActivity extends AppCompatActivity {

    private static final UUID SERIAL_PORT_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** Links the app closed itself; their reader's "connection lost" (3) is expected, not news. */
    private static int expectedDisconnects = 0;
    /**
     * Application context, set in onCreate, so the static showWarning can make toasts without
     * holding an activity. While it is still null, warnings are dropped.
     */
    private static Context appContext;
    /**
     * Set in onResume and cleared in onPause, so closeConnection refreshes the list only while
     * this screen is in front.
     */
    private static PrinterSearchActivity visibleInstance;

    /**
     * Warnings from the connection threads, on the main thread: 3 the connection was lost, 5 its
     * streams could not be opened, 6 a write failed.
     */
    public static Handler mHandlerInterfaceWarning = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Switching printers: ConnectPrinter raises the count from 0 to 1 before
                    // closing the old link. The old reader's 3 then lowers it back to 0 and
                    // returns early, with no teardown and no toast.
                    if (expectedDisconnects > 0) {
                        expectedDisconnects--;
                        return;
                    }
                    // The link is torn down before the toast, so the rows already show no printer
                    // connected.
                    closeConnection();
                    showWarning(R.string.printer_disconnected);
                    break;
                case 5:
                    // The streams failed, so the link is dropped as for a lost connection. A
                    // failed write (6) keeps the link open.
                    closeConnection();
                    showWarning(R.string.cannot_connect_to_printer);
                    break;
                case 6:
                    showWarning(R.string.cannot_send_command_to_printer);
                    break;
                default:
                    break;
            }
        }
    };

    private ListBluetoothDeviceAdapter adapter;

    /**
     * Registered for both ACTION_FOUND and ACTION_BOND_STATE_CHANGED. Only found devices are
     * added, but both actions refresh the rows.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                AddPrinter(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            }
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer_search);
        appContext = getApplicationContext();

        TextView tv_TitlePrinterSearch = findViewById(R.id.tv_TitlePrinterSearch);
        tv_TitlePrinterSearch.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/segoe_ui_light.ttf"));

        // Turns the radio on if it is off; enable() returns without waiting for the radio to come
        // up.
        Global.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!Global.bluetoothAdapter.isEnabled()) {
            Global.bluetoothAdapter.enable();
        }
        // The list is created once and kept in Global, so reopening this screen keeps earlier
        // finds. AddPrinter skips bonded devices that are already listed.
        if (Global.listDeviceFound == null) {
            Global.listDeviceFound = new ArrayList<>();
        }
        for (BluetoothDevice device : Global.bluetoothAdapter.getBondedDevices()) {
            AddPrinter(device);
        }

        adapter = new ListBluetoothDeviceAdapter(this);
        adapter.setData(Global.listDeviceFound);
        adapter.setListener(new ListBluetoothDeviceAdapter.OnPairButtonClickListener() {
            @Override
            public void onPairButtonClick(int position) {
                // The pair button toggles the bond: a bonded device is unpaired and any other
                // starts pairing. The outcome arrives later as a bond-state broadcast, which
                // refreshes the list again.
                BluetoothDevice device = Global.listDeviceFound.get(position).getBtDevice();
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    try {
                        // removeBond is hidden from the SDK.
                        device.getClass().getMethod("removeBond").invoke(device);
                    } catch (Exception e) {
                        showWarning(R.string.cannot_connect_to_printer);
                    }
                } else {
                    device.createBond();
                }
                adapter.notifyDataSetChanged();
            }
        });
        ListView lv_Printers = findViewById(R.id.lv_Printers);
        lv_Printers.setAdapter(adapter);
        lv_Printers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes Global.listDeviceFound, the same list given to the adapter,
                // so rows and printers line up.
                ConnectPrinter(Global.listDeviceFound.get(position));
            }
        });

        RelativeLayoutButtonSendImage btn_SearchPrinter = new RelativeLayoutButtonSendImage(this, R.id.btn_SearchPrinter);
        btn_SearchPrinter.setBackgroundResource(R.drawable.bg_button_rectangle_1);
        btn_SearchPrinter.setText(R.id.tv_Title, getString(R.string.search_printers));
        btn_SearchPrinter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Global.bluetoothAdapter.startDiscovery();
            }
        });

        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(bluetoothReceiver, filter);
        // Discovery finds nothing on Android 6 and later without the location permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 301);
        }
        // The first discovery starts at once; the search button only starts another.
        Global.bluetoothAdapter.startDiscovery();
    }

    @Override
    protected void onResume() {
        super.onResume();
        visibleInstance = this;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        visibleInstance = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here to pair with the registration in onCreate.
        unregisterReceiver(bluetoothReceiver);
        Global.bluetoothAdapter.cancelDiscovery();
    }

    /**
     * Linear scan by hardware address. A device reported twice by discovery, or both bonded and
     * discovered, keeps a single row.
     */
    private void AddPrinter(BluetoothDevice device) {
        for (PrinterModel printer : Global.listDeviceFound) {
            if (printer.getBtDevice().getAddress().equals(device.getAddress())) {
                return;
            }
        }
        Global.listDeviceFound.add(new PrinterModel(device));
    }

    /**
     * A tap on the printer already connected does nothing. Discovery is cancelled before the
     * socket connects.
     */
    private void ConnectPrinter(PrinterModel printer) {
        if (printer.isConnected()) {
            return;
        }
        Global.bluetoothAdapter.cancelDiscovery();
        if (Global.mConnectedThread != null) {
            // The count is raised before closing, so the lost-connection message from the old
            // reader is swallowed instead of shown.
            expectedDisconnects++;
            closeConnection();
        }
        try {
            // IOException here comes from creating the socket in the constructor. Connect failures
            // are reported by the thread itself.
            new ConnectThread(printer).start();
        } catch (IOException e) {
            showWarning(R.string.cannot_connect_to_printer);
        }
    }

    /** Closes the current link, if any, and marks every printer disconnected. */
    private static void closeConnection() {
        // cancel closes the socket. Clearing both Global fields afterwards makes ConnectPrinter
        // see no open link next time.
        if (Global.mConnectThreadBluetooth != null) {
            Global.mConnectThreadBluetooth.cancel();
        }
        Global.mConnectThreadBluetooth = null;
        Global.mConnectedThread = null;
        if (Global.listDeviceFound != null) {
            for (PrinterModel printer : Global.listDeviceFound) {
                printer.setConnected(false);
            }
        }
        if (visibleInstance != null) {
            visibleInstance.adapter.notifyDataSetChanged();
        }
    }

    private static void showWarning(int stringId) {
        if (appContext != null) {
            // Uses the application context, so a toast can still be shown from a handler message
            // after the activity is gone.
            Toast.makeText(appContext, appContext.getString(stringId), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the RFCOMM link to one printer. On success the reader thread runs, the link is the
     * app's connection and the printer is asked its type.
     */
    public class ConnectThread extends Thread {
        /**
         * Created in the constructor and owned by this thread until it is handed to the reader
         * thread.
         */
        private final BluetoothSocket mmSocket;
        private final PrinterModel printer;

        public ConnectThread(PrinterModel printer) throws IOException {
            this.printer = printer;
            mmSocket = printer.getBtDevice().createRfcommSocketToServiceRecord(SERIAL_PORT_UUID);
        }

        @Override
        public void run() {
            try {
                // Blocks this worker thread until the link opens or fails, which is why it runs
                // off the main thread.
                mmSocket.connect();
            } catch (IOException e) {
                // On failure only the socket is closed; Global is left as ConnectPrinter set it,
                // with no link recorded.
                cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showWarning(R.string.cannot_connect_to_printer);
                    }
                });
                return;
            }
            // The reader is started before it is published in Global, so a command sent through
            // Global.mConnectedThread finds it already reading.
            BluetoothConnectedThread connectedThread = new BluetoothConnectedThread(mmSocket);
            connectedThread.start();
            Global.mConnectedThread = connectedThread;
            Global.mConnectThreadBluetooth = this;
            printer.setConnected(true);
            // List refresh, toast and the AsyncTask must start on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                    showWarning(R.string.connected_to_printer);
                    new AsyncTaskOperationAndListenReply(PrinterSearchActivity.this, "^1RETYP\0").execute();
                }
            });
        }

        /** Closes the socket, which also ends the reader thread. */
        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
