package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolix.vjet1040aio.utils.EnumApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.PrinterStandIn;

/** What the printer tests share: a fresh paired stand-in, connecting to it, waiting on the app. */
final class PrinterTestSupport {

    private PrinterTestSupport() {
    }

    /** Drops any link left by an earlier test and pairs a fresh stand-in. */
    static PrinterStandIn freshPairedPrinter() {
        disconnect();
        Global.listDeviceFound = null;
        Global.printerSettingsModel = null;
        Global.languageInputInMessage = EnumApp.LanguageInputInMessage.Latin;
        Global.iTimeOut = 30;
        PrinterStandIn printer = PrinterStandIn.reset();
        PrinterStandIn.pair();
        return printer;
    }

    /** Closes the app's link and lets its reader's last warning arrive before the next test. */
    static void disconnect() {
        Thread reader = Global.mConnectedThread;
        if (Global.mConnectThreadBluetooth != null) {
            Global.mConnectThreadBluetooth.cancel();
        }
        if (reader != null) {
            try {
                reader.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Global.mConnectedThread = null;
        Global.mConnectThreadBluetooth = null;
    }

    /** Opens the printer search screen and taps the stand-in, as a user connects. */
    static PrinterSearchActivity connect(PrinterStandIn printer) {
        PrinterSearchActivity search = Robolectric.buildActivity(PrinterSearchActivity.class).setup().get();
        ListView list = search.findViewById(R.id.lv_Printers);
        shadowOf(list).performItemClick(0);
        // The type request's progress dialog closes once the printer has answered it.
        waitUntil(() -> Global.mConnectedThread != null && printer.log().contains("^1RETYP")
                && !ShadowDialog.getLatestDialog().isShowing());
        return search;
    }

    /** Runs the main looper until the condition holds, for at most 30 s. */
    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: connected " + (Global.mConnectedThread != null) + ", printer log "
                    + PrinterStandIn.get().log(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, custom-view toasts included. */
    static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view != null) {
            for (int id : new int[]{R.id.textViewToastBlue, R.id.textViewToastRed, R.id.textViewToastYellow}) {
                TextView text = view.findViewById(id);
                if (text != null) {
                    return text.getText().toString();
                }
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message text of a dialog. */
    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
