/*
 * Checks the toast AsyncTaskOperationAndListenReply shows for each printer state reply and for no
 * reply at all. setUp pairs and connects a fresh printer before every test, and tearDown
 * disconnects it. toastForReply sets the printer's state, clears earlier toasts, opens a print
 * confirmation screen, and runs the task with one command. It then waits until that screen is
 * finishing and returns the latest toast.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.PrinterStandIn;

/** Each printer state reply, and silence, gives its own toast and closes the confirm screen. */
@RunWith(RobolectricTestRunner.class)
public class AsyncTaskOperationAndListenReplyTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
        PrinterTestSupport.connect(printer);
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    private String toastForReply(String state) {
        printer.setState(state);
        // Clearing toasts first keeps one call's toast from being read as the answer of the next
        // call in the same test.
        ShadowToast.reset();
        Activity screen = Robolectric.buildActivity(StartPrintConfirmationActivity.class).setup().get();
        new AsyncTaskOperationAndListenReply(screen, "^1R01CS1\0").execute();
        PrinterTestSupport.waitUntil(screen::isFinishing);
        return PrinterTestSupport.latestToastText();
    }

    @Test
    public void eachReplyCodeGivesItsMessage() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        // The plain Activity is only used to resolve the string resources the toasts are compared
        // against.
        assertEquals(context.getString(R.string.start_printing), toastForReply("00"));
        assertEquals(context.getString(R.string.printer_error), toastForReply("01"));
        assertEquals(context.getString(R.string.no_cartridge), toastForReply("02"));
        assertEquals(context.getString(R.string.cartridge_is_locked), toastForReply("03"));
        assertEquals(context.getString(R.string.out_of_ink), toastForReply("04"));
        // "0f" has its own message, while "7f" falls to the unknown message.
        assertEquals(context.getString(R.string.invalid_cartridge), toastForReply("0f"));
        assertEquals(context.getString(R.string.unknown), toastForReply("7f"));
    }

    @Test
    public void aSilentPrinterGivesTheNoReplyToast() {
        printer.setSilent(true);
        Global.iTimeOut = 2;
        Activity context = Robolectric.buildActivity(Activity.class).get();

        assertEquals(context.getString(R.string.printer_not_reply), toastForReply("00"));
    }
}
