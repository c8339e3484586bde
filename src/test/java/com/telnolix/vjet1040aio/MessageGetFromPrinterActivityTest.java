/*
 * Exercises the screen that lists the messages kept on the printer, shows one message's content in
 * a dialog, and prints or edits it. Most tests store messages with SendUDPCommand over a
 * PrinterTestSupport connection, then wait on dialogs and toasts, because the screen's background
 * tasks query the printer off the main thread. The last test instead wires a raw Robolectric
 * Bluetooth socket to a BluetoothConnectedThread and feeds hand-made reply frames, split across
 * reads, to check how replies are joined and parsed. tearDown drops the connection after every
 * test.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.model.NameMessageModel;
import com.telnolix.vjet1040aio.utils.EnumApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import standin.PrinterStandIn;

/** The messages kept on the printer: their names, one's content, printing it and editing it. */
@RunWith(RobolectricTestRunner.class)
public class MessageGetFromPrinterActivityTest {
    /**
     * Fresh paired printer for each test; tests read its command log or make it silent.
     */
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    /** Keeps two messages on the printer, sent as the send task sends them. */
    private void connectWithTwoMessages() {
        PrinterTestSupport.connect(printer);
        // Each entry holds a name, two numeric settings and the raw line text; SECOND's text holds
        // two line markers plus the `C0` and `D` object codes that the content test expects back
        // as readable tags.
        for (String[] message : new String[][]{{"FIRST", "0", "0", "`@0`HELLO`@1` "}, {"SECOND", "1", "2", "`@0`LOT `C0``@1`BEST `D`"}}) {
            // Every command here ends in a NUL character before it goes out.
            SendUDPCommand.send_message("^1MCNEW\0");
            SendUDPCommand.send_message("^1LANGU0\0");
            SendUDPCommand.send_message("^1u02CS" + message[1] + "\0");
            SendUDPCommand.send_message("^1U01CS" + message[2] + "\0");
            SendUDPCommand.send_message("^1M07CS" + message[0] + "\0");
            SendUDPCommand.send_message("^1M01CS" + message[3] + "\0");
        }
    }

    private static ListView listShown(Activity screen) {
        ListView list = screen.findViewById(R.id.lv_MessageOnPrinter);
        // The adapter is only set when the background fetch of names completes, so a null adapter
        // means the list is still loading.
        PrinterTestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }


    /** Waits for the next dialog shown after a task's progress dialog. */
    private static AlertDialog nextDialogAfter(AlertDialog before) {
        // Progress dialogs are passed over because the task shows one before its result dialog;
        // passing null as before accepts the first such dialog.
        PrinterTestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a listed message and waits for its content dialog. */
    private static AlertDialog contentOf(ListView list, int row) {
        // The dialog from before the tap is recorded so that an old dialog is not taken for the
        // new content.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(list).performItemClick(row);
        return nextDialogAfter(before);
    }

    /** Waits until the app has written a request, reads it, then writes the printer's frames one read each. */
    private static void answer(InputStream toPrinter, OutputStream fromPrinter, InputStream appSide, String... frames) throws Exception {
        PrinterTestSupport.waitUntil(() -> {
            try {
                return toPrinter.available() >= 700;
            } catch (IOException e) {
                // available can throw, so the error is rethrown unchecked to fail the test from
                // inside the lambda.
                throw new AssertionError(e);
            }
        });
        // Discarding the request bytes means the next answer call waits for a fresh request rather
        // than counting old ones.
        toPrinter.skip(toPrinter.available());
        for (String frame : frames) {
            fromPrinter.write(frame.getBytes(StandardCharsets.ISO_8859_1));
            // Waiting until the app has drained its input, then 50 ms more, keeps each frame in a
            // read of its own, so split frames really arrive split.
            while (appSide.available() > 0) {
                Thread.sleep(5);
            }
            Thread.sleep(50);
        }
    }

    @Test
    public void theListShowsTheNamesNumbered() {
        connectWithTwoMessages();
        Activity screen = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();

        ListAdapter names = listShown(screen).getAdapter();
        // Numbers come from list position, counted from 1 and followed by a dot.
        assertEquals(2, names.getCount());
        assertEquals("1.", ((NameMessageModel) names.getItem(0)).getOrderNumberMessage());
        assertEquals("FIRST", ((NameMessageModel) names.getItem(0)).getNameMessage());
        assertEquals("2.", ((NameMessageModel) names.getItem(1)).getOrderNumberMessage());
        assertEquals("SECOND", ((NameMessageModel) names.getItem(1)).getNameMessage());
    }

    @Test
    public void aMessagesContentShowsAndPrintPrintsItAtItsPosition() {
        connectWithTwoMessages();
        Activity screen = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();

        // Row 1 is SECOND, stored with the second pair of settings, and it shows as the two-line
        // font in upper-case Latin.
        AlertDialog content = contentOf(listShown(screen), 1);
        assertEquals("SECOND", ((EditText) content.findViewById(R.id.edt_MessageName)).getText().toString());
        assertEquals(screen.getString(R.string.font_2_line), ((TextView) content.findViewById(R.id.tv_FontSizeMessage)).getText().toString());
        assertEquals("Latin - " + screen.getString(R.string.uppercase_font),
                ((TextView) content.findViewById(R.id.tv_FontTypeMessage)).getText().toString());
        // Object codes in the stored text come back as tags: `C0` as "[Counter0]" and `D` as the
        // app's first date format.
        assertEquals("LOT [Counter0]", ((EditText) content.findViewById(R.id.edt_Line1)).getText().toString());
        assertEquals("BEST " + Global.strFormatDate1, ((EditText) content.findViewById(R.id.edt_Line2)).getText().toString());

        content.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the printer has logged "^1u01CS1" and a toast has appeared; the toast
        // carries the 1-based position, "2" for row 1.
        PrinterTestSupport.waitUntil(() -> printer.log().contains("^1u01CS1") && ShadowToast.getLatestToast() != null);
        assertEquals(screen.getString(R.string.print_message) + ": 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void whilePrintingATapSaysThePrinterIsPrinting() {
        connectWithTwoMessages();
        Activity screen = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();
        ListView list = listShown(screen);
        // Sent once the list has loaded, this makes the printer report that it is printing, so the
        // next tap gets a busy message instead of the content.
        SendUDPCommand.send_message("^1R01CS1\0");

        assertEquals(screen.getString(R.string.the_printer_is_printing), PrinterTestSupport.message(contentOf(list, 1)));
    }

    @Test
    public void editOpensTheDesignerFilledWithTheMessage() {
        connectWithTwoMessages();
        Activity screen = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();
        AlertDialog content = contentOf(listShown(screen), 1);

        // Neutral is the edit button; the dialog closes before the designer intent is checked.
        content.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PrinterTestSupport.waitUntil(() -> !content.isShowing());
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The whole message reaches the designer as the serializable "message_select" extra.
        MessagesModel message = (MessagesModel) edit.getSerializableExtra("message_select");
        assertEquals(EnumApp.MessagesFontSize.Font2Lines5_93mm, message.getFontSize());
        Activity designer = Robolectric.buildActivity(MessagesDesignerActivity.class, edit).setup().get();

        assertEquals("SECOND", PrinterTestSupport.text(designer, R.id.edt_MessageName));
        assertEquals("LOT [Counter0]", PrinterTestSupport.text(designer, R.id.edt_Line1));
    }

    @Test
    public void anEmptyPrinterListsNothingASilentOneGivesNoResponse() {
        PrinterTestSupport.connect(printer);
        Activity empty = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();
        // No stored messages gives an empty adapter, not an error dialog.
        assertEquals(0, listShown(empty).getAdapter().getCount());

        // A silent printer answers nothing, so the fetch ends in the no-response dialog.
        printer.setSilent(true);
        Activity silent = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();
        assertEquals(silent.getString(R.string.printer_not_response), PrinterTestSupport.message(nextDialogAfter(null)));
    }

    @Test
    public void withTheLinkLostATapGivesTheCannotSendDialog() {
        connectWithTwoMessages();
        Activity screen = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();
        ListView list = listShown(screen);
        // Disconnecting after the list loads leaves the rows tappable but with no link to fetch
        // content over.
        PrinterTestSupport.disconnect();

        shadowOf(list).performItemClick(0);

        assertEquals(screen.getString(R.string.cannot_send_command_to_printer), PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void nameFramesSplitAcrossReadsAreJoinedAndAReplyWithoutLayoutLineTakesItsSizeFromTheLineCount() throws Exception {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:00:00:00:00:02");
        // A raw socket lets the test control exactly how bytes are split: the sink holds what the
        // app wrote and the feeder supplies what the app reads.
        BluetoothSocket socket = ReflectionHelpers.callStaticMethod(ShadowBluetoothSocket.class, "create",
                ClassParameter.from(BluetoothDevice.class, device));
        ShadowBluetoothSocket link = Shadow.extract(socket);
        InputStream appSide = socket.getInputStream();
        Global.mConnectedThread = new BluetoothConnectedThread(socket);
        Global.mConnectedThread.start();
        Activity screen = Robolectric.buildActivity(MessageGetFromPrinterActivity.class).setup().get();

        // The first name arrives in two reads, "^1M06CS@ON" then "E\r\n", and must be joined into
        // "ONE"; the "@@" frame closes the list at two names.
        answer(link.getOutputStreamSink(), link.getInputStreamFeeder(), appSide,
                "^1M06CS@ON", "E\r\n", "^1M06CS@TWO\r\n", "^1M06CS@@\r\n");
        ListAdapter names = listShown(screen).getAdapter();
        assertEquals(2, names.getCount());
        assertEquals("ONE", ((NameMessageModel) names.getItem(0)).getNameMessage());

        // The content task is run directly for position 1, named "TWO", without a tap on the list.
        new AsyncTaskAskAndListenContentMessage(screen, 1, "TWO").execute();
        // An older reply: two lines and no layout line.
        answer(link.getOutputStreamSink(), link.getInputStreamFeeder(), appSide, "^21M04CS@`0LINE A\r\n", "^21M04CS@`7LINE B\r\n");
        AlertDialog content = nextDialogAfter(null);
        // With no layout line, the size comes from the number of lines, here two, which gives the
        // two-line font.
        assertEquals(screen.getString(R.string.font_2_line), ((TextView) content.findViewById(R.id.tv_FontSizeMessage)).getText().toString());
        content.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        PrinterTestSupport.waitUntil(() -> !content.isShowing());
        MessagesModel message = (MessagesModel) shadowOf(screen).getNextStartedActivity().getSerializableExtra("message_select");
        assertEquals(EnumApp.MessagesFontSize.Font2Lines5_93mm, message.getFontSize());
        assertEquals("LINE B", message.getMessageDisplay().get(1));
        // This thread was started by hand rather than through PrinterTestSupport.connect, so it is
        // stopped, joined and cleared here.
        Global.mConnectedThread.cancel();
        Global.mConnectedThread.join(5000);
        Global.mConnectedThread = null;
    }
}
