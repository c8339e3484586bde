package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.telnolix.vjet1040aio.model.MessageHistory;
import com.telnolix.vjet1040aio.model.MessagesModel;
import com.telnolix.vjet1040aio.utils.EnumApp;
import com.telnolix.vjet1040aio.utils.EnumApp.MessageItemType;
import com.telnolix.vjet1040aio.utils.ReadWriteFileExternalStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.PrinterStandIn;

/** Designing a message, sending it to the printer, and the history of the messages sent. */
@RunWith(RobolectricTestRunner.class)
public class MessagesDesignerActivityTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    /** Opens the designer as the home screen's message menu does; connected, it first gets the object formats. */
    private MessagesDesignerActivity openDesigner(EnumApp.LanguageInputInMessage language) {
        Global.languageInputInMessage = language;
        MessagesDesignerActivity designer = Robolectric.buildActivity(MessagesDesignerActivity.class).setup().get();
        if (Global.mConnectedThread != null) {
            PrinterTestSupport.waitUntil(() -> printer.log().contains("^1REFOR") && !ShadowDialog.getLatestDialog().isShowing());
        }
        return designer;
    }

    private static void setFontSize(Activity designer, EnumApp.MessagesFontSize size) {
        ((Spinner) designer.findViewById(R.id.spinner_FontSize)).setSelection(size.ordinal());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a line (or another field) and types at its cursor, as the keyboard does. */
    private static EditText type(Activity designer, int field, String text) {
        EditText edt = designer.findViewById(field);
        edt.requestFocus();
        edt.getText().replace(edt.getSelectionStart(), edt.getSelectionEnd(), text);
        return edt;
    }

    /** Inserts an object at the cursor through the designer's dialogs: its slot (or type), then its values. */
    private static void insertObject(Activity designer, MessageItemType type, int slot, String... values) {
        designer.findViewById(R.id.btn_InsertObject).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type.ordinal());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_ObjectSlot)).setSelection(slot);
        int[] ids = {R.id.edt_ObjectValue1, R.id.edt_ObjectValue2};
        for (int i = 0; i < values.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        clickPositive(dialog);
    }

    private static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sendAndWaitForTheGreenToast(Activity designer) {
        designer.findViewById(R.id.btn_SendMessage).performClick();
        PrinterTestSupport.waitUntil(() -> designer.getString(R.string.message_send_complete)
                .equals(PrinterTestSupport.latestToastText()));
    }

    /** The commands from the send's hold on. */
    private List<String> sentFromHold() {
        List<String> log = printer.log();
        return log.subList(log.indexOf("^1R01CS0"), log.size());
    }

    private static ShadowActivity.IntentForResult openHistory(Activity designer) {
        designer.findViewById(R.id.btn_MessageHistory).performClick();
        return shadowOf(designer).getNextStartedActivityForResult();
    }

    private static MessagesHistoryActivity history(ShadowActivity.IntentForResult request) {
        return Robolectric.buildActivity(MessagesHistoryActivity.class, request.intent).setup().get();
    }

    private static String row(MessagesHistoryActivity history, int position) {
        ListView list = history.findViewById(R.id.lv_MessageHistory);
        return ((MessageHistory) list.getAdapter().getItem(position)).getMessageName();
    }

    private static MessagesModel message(String name, EnumApp.MessagesFontSize size, String... lines) {
        MessagesModel message = new MessagesModel(EnumApp.MessagesFontType.Normal, size);
        message.setMessagesName(name);
        for (int i = 0; i < lines.length; i++) {
            message.getMessageDisplay().set(i, lines[i]);
        }
        return message;
    }

    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (MessagesModel message : new ReadWriteFileExternalStorage().ReadListMessageFromFile()) {
            names.add(message.getMessagesName());
        }
        return names;
    }

    @Test
    public void aLatinMessageWithADateAndACounterIsSentAndKeptInTheHistory() {
        PrinterTestSupport.connect(printer);
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Latin);
        type(designer, R.id.edt_MessageName, "LOT");
        setFontSize(designer, EnumApp.MessagesFontSize.Font2Lines5_93mm);
        type(designer, R.id.edt_Line1, ""); // taps line 1
        insertObject(designer, MessageItemType.Date, 0, "DD.MM.YY");
        // Text typed before the object moves it along.
        ((EditText) designer.findViewById(R.id.edt_Line1)).setSelection(0);
        type(designer, R.id.edt_Line1, "Made ");
        type(designer, R.id.edt_Line2, "No ");
        insertObject(designer, MessageItemType.Counter, 0, "7");

        sendAndWaitForTheGreenToast(designer);

        assertEquals(Arrays.asList("^1R01CS0", "^1MCNEW", "^1LANGU0", "^1u02CS0", "^1U01CS2", "^1M07CSLOT", "#NOBEEP#",
                "^1A01CSDD.MM.YY", "^1C01CS07", "^1LANGU0",
                "^1M01CS`@0`Made `D``@1`No `C0``@2` `@3` `@4` `@5` ", "^1R01CS1"), sentFromHold());
        MessagesHistoryActivity history = history(openHistory(designer));
        assertTrue(row(history, 0).endsWith("Line 1: Made [D1:DD.MM.YY]\nLine 2: No [Counter0]"));
        ListView list = history.findViewById(R.id.lv_MessageHistory);
        assertFalse(((MessageHistory) list.getAdapter().getItem(0)).getMessageDateCreated().isEmpty());
    }

    @Test
    public void eachObjectGoesOutAsItsValueCommandAndItsCodeInTheLine() {
        PrinterTestSupport.connect(printer);
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Latin);
        type(designer, R.id.edt_Line1, "A");
        insertObject(designer, MessageItemType.Time, 1, "HH.MM");
        type(designer, R.id.edt_Line1, "B");
        insertObject(designer, MessageItemType.ExpireDate, 0, "30", "MM/YY");
        type(designer, R.id.edt_Line1, "C");
        insertObject(designer, MessageItemType.ShiftCode, 1, "N");
        type(designer, R.id.edt_Line1, "D");
        insertObject(designer, MessageItemType.BoxLot, 1, "12", "34");
        type(designer, R.id.edt_Line1, "E");
        insertObject(designer, MessageItemType.Logo, 2);
        type(designer, R.id.edt_Line1, "F");
        insertObject(designer, MessageItemType.DynamicBarcode, 0, "AB12");
        // No format given: the printer's own, as its "^1REFOR" reply told, and no value sent.
        type(designer, R.id.edt_Line1, "G");
        insertObject(designer, MessageItemType.Date, 0);
        assertEquals("A[T2:HH.MM]B[E1:0030-MM/YY]C[S.Code1]D[BL02:C1 / BL02:C2]E[Logo03]F[DynamicBarcode]G[D1:DD/MM/YY]",
                PrinterTestSupport.text(designer, R.id.edt_Line1));

        sendAndWaitForTheGreenToast(designer);

        assertEquals(Arrays.asList("^1D02CSHH.MM", "^1Z01CS0030#MM/YY", "^1J01CS1N", "^1k01CS0212", "^1k01CS0334",
                "^1h01CS0AB12", "^1LANGU0", "^1M01CS`@0`A`H`B`E`C`S1`D`B02`/`B03`E`L2`F`R`G`D``@1` `@2` `@3` `@4` `@5` "),
                sentFromHold().subList(7, 15));
    }

    @Test
    public void aRussianMessageGoesOutInWindows1251() {
        PrinterTestSupport.connect(printer);
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Russian);
        type(designer, R.id.edt_MessageName, "Партия");
        setFontSize(designer, EnumApp.MessagesFontSize.Font2Lines5_93mm);
        type(designer, R.id.edt_Line1, "Дата ");
        insertObject(designer, MessageItemType.Counter, 1, "5");
        type(designer, R.id.edt_Line2, "Мир");

        sendAndWaitForTheGreenToast(designer);

        List<String> sent = sentFromHold();
        assertEquals(Arrays.asList("^1LANGU1", "^1u02CS0", "^1U01CS2", "^1M07CSПартия"), sent.subList(2, 6));
        assertEquals("^1M01CS`@0`Дата `C1``@1`Мир`@2` `@3` `@4` `@5` ", sent.get(sent.size() - 2));
    }

    @Test
    public void aChineseMessageGoesOutAsGb2312LineFramesEachAcknowledged() {
        PrinterTestSupport.connect(printer);
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.GB2312);
        type(designer, R.id.edt_MessageName, "LOT");
        setFontSize(designer, EnumApp.MessagesFontSize.Font2Lines5_93mm);
        type(designer, R.id.edt_Line1, "生产 ");
        insertObject(designer, MessageItemType.Date, 0, "YY.MM.DD");
        type(designer, R.id.edt_Line2, "批号");
        insertObject(designer, MessageItemType.Counter, 1, "5");

        sendAndWaitForTheGreenToast(designer);

        // A space goes as the ideographic space; the date's code is 01 31 and counter 1's 01 11.
        List<String> log = printer.log();
        assertEquals(Arrays.asList("^1E01CS1/2 生产\u3000\u00011", "^1E01CS2/2 批号\u0001\u0011", "^1R01CS1"),
                log.subList(log.size() - 3, log.size()));
        assertTrue(log.contains("^1LANGU2"));
        assertEquals("LOT", printer.message(0).name);
    }

    @Test
    public void latinRefusesACharacterItCannotPrintAndSendingWithoutAConnectionSaysSo() {
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Latin);
        type(designer, R.id.edt_Line1, "Lot");
        EditText line1 = type(designer, R.id.edt_Line1, "é");

        assertEquals("Lot", line1.getText().toString());
        assertEquals(designer.getString(R.string.valid_character_cp1252) + Global.strValidLatin, line1.getError().toString());

        designer.findViewById(R.id.btn_SendMessage).performClick();
        String cannotSend = designer.getString(R.string.cannot_send_command_to_printer);
        PrinterTestSupport.waitUntil(() -> cannotSend.equals(PrinterTestSupport.message(ShadowAlertDialog.getLatestAlertDialog())));
        assertTrue(printer.log().isEmpty());
    }

    @Test
    public void aBarcodeTypeChosenAfterItsTextRefusesABadCharacterByPuttingTheTextBack() {
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Latin);
        designer.findViewById(R.id.btn_InsertObject).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(MessageItemType.DynamicBarcode.ordinal());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText value = dialog.findViewById(R.id.edt_ObjectValue1);
        value.setText("AB");
        // 2 of 5 interleaved takes digits only
        ((Spinner) dialog.findViewById(R.id.spinner_ObjectSlot)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        value.append("C");
        assertEquals("AB", value.getText().toString());
    }

    @Test
    public void historyListsTheSavedMessagesNewestFirstAndAPickedOneLoadsIntoTheDesigner() {
        ReadWriteFileExternalStorage storage = new ReadWriteFileExternalStorage();
        storage.AddMessageToFile(message("OLD", EnumApp.MessagesFontSize.Font1Line12_7mm, "first"));
        storage.AddMessageToFile(message("NEW", EnumApp.MessagesFontSize.Font2Lines5_93mm, "second", "line two"));
        assertEquals(Arrays.asList("OLD", "NEW"), savedNames());
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Latin);

        ShadowActivity.IntentForResult request = openHistory(designer);
        MessagesHistoryActivity history = history(request);
        assertTrue(row(history, 0).endsWith("Line 1: second\nLine 2: line two"));
        assertTrue(row(history, 1).endsWith("Line 1: first"));
        shadowOf((ListView) history.findViewById(R.id.lv_MessageHistory)).performItemClick(0);
        shadowOf(designer).receiveResult(request.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("NEW", PrinterTestSupport.text(designer, R.id.edt_MessageName));
        assertEquals(EnumApp.MessagesFontSize.Font2Lines5_93mm.ordinal(),
                ((Spinner) designer.findViewById(R.id.spinner_FontSize)).getSelectedItemPosition());
        assertEquals("second", PrinterTestSupport.text(designer, R.id.edt_Line1));
        assertEquals("line two", PrinterTestSupport.text(designer, R.id.edt_Line2));
        assertEquals(View.GONE, designer.findViewById(R.id.edt_Line3).getVisibility());
    }

    @Test
    public void deletingInTheHistoryRewritesTheSavedListAndWithNoneTheEmptyViewShows() {
        MessagesDesignerActivity designer = openDesigner(EnumApp.LanguageInputInMessage.Latin);
        MessagesHistoryActivity empty = history(openHistory(designer));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_NoMessage).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.layout_Message).getVisibility());

        ReadWriteFileExternalStorage storage = new ReadWriteFileExternalStorage();
        storage.AddMessageToFile(message("OLD", EnumApp.MessagesFontSize.Font1Line12_7mm, "first"));
        storage.AddMessageToFile(message("NEW", EnumApp.MessagesFontSize.Font1Line12_7mm, "second"));
        MessagesHistoryActivity history = history(openHistory(designer));
        ListView list = history.findViewById(R.id.lv_MessageHistory);
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.chk_ItemMessage).performClick();
        history.findViewById(R.id.btn_DeleteMessage).performClick();
        clickPositive(ShadowAlertDialog.getLatestAlertDialog());

        assertEquals(1, list.getAdapter().getCount());
        assertTrue(row(history, 0).endsWith("Line 1: first"));
        assertEquals(Arrays.asList("OLD"), savedNames());
    }
}
