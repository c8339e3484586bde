/*
 * Covers the search screen's connection lifecycle in one test: listing the paired PrinterStandIn,
 * connecting on a tap, asking the printer's type, and reacting when the link drops. The app's
 * Global state, such as the connected reader thread and the found-device list, is read directly.
 * PrinterTestSupport resets that state around each test.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.utils.ConstantOfDistributor;
import com.telnolix.vjet1040aio.utils.EnumApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.PrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class PrinterSearchActivityTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    @Test
    public void pairedPrinterIsListedConnectsAsksItsTypeAndReportsALostLink() {
        // The test expects type "0" to map to EnumApp.TypePrinter.CN_1040He, once connect has
        // waited for the type request to be answered.
        printer.setType("0");
        PrinterSearchActivity search = PrinterTestSupport.connect(printer);

        ListView list = search.findViewById(R.id.lv_Printers);
        TextView name = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_Name);
        assertEquals(PrinterStandIn.NAME, name.getText().toString());
        assertTrue(Global.listDeviceFound.get(0).isConnected());
        assertEquals(EnumApp.TypePrinter.CN_1040He, ConstantOfDistributor.typePrinter);

        // The reader is captured before the drop because Global.mConnectedThread is expected to be
        // null afterwards. Idling the main looper after the thread dies delivers the disconnect
        // toast.
        Thread reader = Global.mConnectedThread;
        printer.dropLink();
        PrinterTestSupport.waitUntil(() -> !reader.isAlive());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(Global.mConnectedThread);
        assertFalse(Global.listDeviceFound.get(0).isConnected());
        assertEquals(search.getString(R.string.printer_disconnected), PrinterTestSupport.latestToastText());
    }
}
