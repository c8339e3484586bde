/*
 * Runs each of the three confirmation screens against a paired PrinterStandIn, then checks what
 * the printer logged and which toast the screen left. The three success cases go through
 * confirmAndExpect, which connects first so the screen finds a live link. The last case builds a
 * screen without connecting to show the refusal path. setUp pairs a fresh printer and tearDown
 * closes the link, so no test sees another test's connection or log.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.PrinterStandIn;

/** Start, stop and purge: the confirm button sends the command and the printer's "00" closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class OperationScreensTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    /**
     * The connection must exist before the screen is built, because the click only sends when a
     * link is up. waitUntil keeps idling the main looper until the screen is finishing, so the log
     * and the final toast are in place before the assertions read them.
     */
    private void confirmAndExpect(Class<? extends Activity> screen, int button, String command, int toast) {
        PrinterTestSupport.connect(printer);
        Activity activity = Robolectric.buildActivity(screen).setup().get();

        activity.findViewById(button).performClick();
        PrinterTestSupport.waitUntil(activity::isFinishing);

        assertTrue(printer.log().contains(command));
        assertEquals(activity.getString(toast), PrinterTestSupport.latestToastText());
    }

    @Test
    public void startNowSendsStartAndClosesOnTheGreenToast() {
        confirmAndExpect(StartPrintConfirmationActivity.class, R.id.btn_Start_Now, "^1R01CS1", R.string.start_printing);
    }

    @Test
    public void stopNowSendsStopAndClosesOnTheGreenToast() {
        confirmAndExpect(StopPrintConfirmationActivity.class, R.id.btn_Stop_Now, "^1R01CS0", R.string.stop_printing);
    }

    @Test
    public void purgeNowSendsPurgeAndClosesOnTheGreenToast() {
        confirmAndExpect(PurgePrinterConfirmationActivity.class, R.id.btn_Purge_Now, "^1G01CS", R.string.purge_printer);
    }

    @Test
    public void withoutAConnectionTheCommandIsNotSentAndADialogSaysSo() {
        // No connect call is made here, so the click finds no link and the printer log is expected
        // to stay empty.
        Activity activity = Robolectric.buildActivity(StartPrintConfirmationActivity.class).setup().get();

        activity.findViewById(R.id.btn_Start_Now).performClick();

        assertEquals(activity.getString(R.string.cannot_send_command_to_printer),
                PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(printer.log().isEmpty());
    }
}
