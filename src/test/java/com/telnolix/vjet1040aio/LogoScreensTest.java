/*
 * Drives the logo screens under Robolectric with native graphics and checks what they draw, save
 * and send to the printer. setUp pairs a fresh printer and grants external-storage write
 * permission; tearDown disconnects. The helpers follow the path a logo takes. A generator's save
 * is confirmed in a dialog and hands an Intent to LogoUpdateLogoActivity, which shows the image in
 * black and white and sends it to a chosen slot. LogoFromPrinterActivity then reads a slot back.
 * PickedImages answers the gallery query, so the update screen can be given a picked file.
 */
package com.telnolix.vjet1040aio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import standin.PrinterStandIn;

/** The logo menu, the barcode and custom-string generators, logo update and send, and logo from printer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LogoScreensTest {
    private PrinterStandIn printer;

    @Before
    public void setUp() {
        printer = PrinterTestSupport.freshPairedPrinter();
        // The permission is granted up front because the saved PNG files go to a folder on
        // external storage, as the save tests check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        PrinterTestSupport.disconnect();
    }

    /**
     * Reads the bitmap an ImageView shows; it returns null when there is no drawable, which the
     * tests use to detect an empty preview.
     */
    private static Bitmap shown(Activity activity, int imageView) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(imageView)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * A ProgressDialog is also an AlertDialog, so without this check the latest dialog could be a
     * progress indicator instead of the question or message under test.
     */
    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog instanceof ProgressDialog ? null : dialog;
    }


    /** Taps the generator's save button, answers yes, and returns the hand-over to the update screen. */
    private static Intent saveAndHandOver(Activity generator, int saveButton) {
        // Clearing earlier starts makes the next started activity the one this save causes.
        shadowOf(generator).clearNextStartedActivities();
        generator.findViewById(saveButton).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever is queued on it, so an activity start posted there
        // is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent handOver = shadowOf(generator).getNextStartedActivity();
        assertEquals(LogoUpdateLogoActivity.class.getName(), handOver.getComponent().getClassName());
        return handOver;
    }

    /** Opens the update screen on the image, checks it shows it in black and white, and sends it to the slot. */
    private Bitmap updateAndSend(Intent handOver, Bitmap image, int slot) {
        LogoUpdateLogoActivity update = Robolectric.buildActivity(LogoUpdateLogoActivity.class, handOver).setup().get();
        Bitmap logo = shown(update, R.id.imageView_Preview);
        assertEquals(image.getWidth(), logo.getWidth());
        assertEquals(image.getHeight(), logo.getHeight());
        // Counts black pixels while checking that each pixel is pure black or pure white, so an
        // all-white logo fails even though it is two-toned.
        int black = 0;
        for (int x = 0; x < logo.getWidth(); x++) {
            for (int y = 0; y < logo.getHeight(); y++) {
                int pixel = logo.getPixel(x, y);
                assertTrue(pixel == Color.BLACK || pixel == Color.WHITE);
                black += pixel == Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(black > 0);
        update.findViewById(R.id.btn_SendImage).performClick();
        AlertDialog slots = latestDialog();
        ((ListView) slots.findViewById(R.id.lv_Density)).setItemChecked(slot, true);
        // The checked list position is the slot index in the ^1y01CS log line; the test names
        // count slots from 1, so index 2 is slot 3.
        slots.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The send finishes asynchronously, so the test waits for the completion toast before it
        // reads the printer's log.
        PrinterTestSupport.waitUntil(() -> update.getString(R.string.logo_send_complete).equals(PrinterTestSupport.latestToastText()));
        // the rotated logo: as wide as the logo is high, a row for each column
        assertTrue(printer.log().toString(), printer.log().contains("^1R01CS0") && printer.log().stream().anyMatch(line ->
                line.startsWith("^1y01CS slot " + slot + " packet 0: " + logo.getHeight() + " x " + logo.getWidth() + ", ")));
        return logo;
    }

    @Test
    public void theMenuOpensEachOfItsFourScreens() {
        Activity menu = Robolectric.buildActivity(LogoAndBarcodeActivity.class).setup().get();
        List<Class<? extends Activity>> screens = Arrays.asList(LogoGenerateBarcodeActivity.class,
                LogoCreateCustomStringActivity.class, LogoUpdateLogoActivity.class, LogoFromPrinterActivity.class);
        // Clicks rows 0 to 3 in turn and checks that each starts the matching screen and that the
        // screen can be built from that Intent.
        for (int row = 0; row < 4; row++) {
            shadowOf((ListView) menu.findViewById(R.id.lv_LogoAndBarcode)).performItemClick(row);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens.get(row).getName(), intent.getComponent().getClassName());
            assertNotNull(Robolectric.buildActivity(screens.get(row), intent).setup().get().getWindow().getDecorView());
        }
    }

    @Test
    public void aCode128BarcodeGoesAsPngToSlot3AndReadsBackAsTheSamePicture() {
        PrinterTestSupport.connect(printer);
        LogoGenerateBarcodeActivity generator = Robolectric.buildActivity(LogoGenerateBarcodeActivity.class).setup().get();
        Spinner type = generator.findViewById(R.id.spinner_BarcodeTypeGenerate);
        EditText data = generator.findViewById(R.id.edt_DataBarcode);
        // Position 16 gives a QR code whose default data is "QR CODE"; the wait lets the screen
        // fill that data in.
        type.setSelection(16);
        PrinterTestSupport.waitUntil(() -> "QR CODE".equals(data.getText().toString()));
        Bitmap qr = shown(generator, R.id.imageview_BarcodePreview);
        // 21 modules a side at 2 px each, plus 10 px of margin on each side: 10 + 42 + 10 = 62 px,
        // and the image is square.
        assertEquals(10 + 21 * 2 + 10, qr.getWidth());
        assertEquals(qr.getWidth(), qr.getHeight());

        // Position 3 is the Code 128 type, whose default data is "112233445566"; the test then
        // types its own data and turns on the value text.
        type.setSelection(3);
        PrinterTestSupport.waitUntil(() -> "112233445566".equals(data.getText().toString()));
        data.setText("ABC-123");
        ((Switch) generator.findViewById(R.id.switch_BarcodeShowValue)).setChecked(true);
        Bitmap barcode = shown(generator, R.id.imageview_BarcodePreview);
        // start B, 7 characters and the check character of 11 modules, the stop of 13, 2 px a module;
        // margins of 10, bars 50 px high, then a text margin of 10 and the value at 20 px
        assertEquals(10 + (9 * 11 + 13) * 2 + 10, barcode.getWidth());
        // The height must be strictly more than 100 px, the sum of the margins, bar height, text
        // margin and text height named above plus 10.
        assertTrue(barcode.getHeight() > 10 + 50 + 10 + 20 + 10);

        Intent handOver = saveAndHandOver(generator, R.id.btn_BarcodeGenerate);
        // The image_transfer extra carries the saved file's path, which must be barcode.png in the
        // Rynan Printer B1040P folder.
        File png = new File(handOver.getStringExtra("image_transfer"));
        assertEquals("Rynan Printer B1040P/barcode.png", png.getParentFile().getName() + "/" + png.getName());
        Bitmap sent = updateAndSend(handOver, BitmapFactory.decodeFile(png.getPath()), 2);

        Activity reader = Robolectric.buildActivity(LogoFromPrinterActivity.class).setup().get();
        // Tapping row 2 of the slot list must log ^1L01CS2 and show a bitmap equal, pixel for
        // pixel, to the one sent.
        shadowOf((ListView) reader.findViewById(R.id.lv_LogoOnPrinter)).performItemClick(2);
        PrinterTestSupport.waitUntil(() -> shown(reader, R.id.imageView_LogoFromPrinter) != null);
        assertTrue(printer.log().contains("^1L01CS2"));
        assertTrue(sent.sameAs(shown(reader, R.id.imageView_LogoFromPrinter)));
    }

    @Test
    public void aCustomStringLogoGoesAsPngToSlot4() {
        PrinterTestSupport.connect(printer);
        LogoCreateCustomStringActivity screen = Robolectric.buildActivity(LogoCreateCustomStringActivity.class).setup().get();
        EditText customString = screen.findViewById(R.id.edt_CustomString);
        customString.setText("IIIIII");
        ((Spinner) screen.findViewById(R.id.spinner_CustomStringFonts)).setSelection(5);
        ((Spinner) screen.findViewById(R.id.spinner_CustomStringFontStyles)).setSelection(3);
        ((SeekBar) screen.findViewById(R.id.seekBar_CustomStringFontSize)).setProgress(59);
        // Idling lets the preview redraw after the spinner and seek bar changes, before its width
        // is measured.
        shadowOf(Looper.getMainLooper()).idle();
        int sixNarrowCharacters = shown(screen, R.id.imageView_CustomStringPreview).getWidth();
        customString.setText("LOT 42");
        Bitmap text = shown(screen, R.id.imageView_CustomStringPreview);
        // "Courier New" Italic: a monospaced family, so "LOT 42" is as wide as "IIIIII"
        assertEquals(sixNarrowCharacters, text.getWidth());
        // The height must be 60 to 89 px and the width over 180 px, which is three times the lower
        // height bound.
        assertTrue(text.getHeight() >= 60 && text.getHeight() < 90 && text.getWidth() > 3 * 60);
        assertEquals(Color.WHITE, text.getPixel(0, 0));

        Intent handOver = saveAndHandOver(screen, R.id.btn_CustomStringCreate);
        Bitmap png = BitmapFactory.decodeFile(handOver.getStringExtra("image_transfer"));
        assertTrue(png.sameAs(shown(screen, R.id.imageView_CustomStringPreview)));
        updateAndSend(handOver, png, 3);
    }

    @Test
    public void anEmptyCustomStringAsksForATextAndWritesNothing() {
        LogoCreateCustomStringActivity screen = Robolectric.buildActivity(LogoCreateCustomStringActivity.class).setup().get();
        EditText customString = screen.findViewById(R.id.edt_CustomString);
        // Typing and then clearing makes the field empty through a text change, not merely empty
        // from the start.
        customString.setText("A");
        customString.setText("");
        screen.findViewById(R.id.btn_CustomStringCreate).performClick();
        assertEquals(screen.getString(R.string.type_a_text), PrinterTestSupport.latestToastText());
        // No custom_string.png may exist under external storage after the refused save.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Rynan Printer B1040P/custom_string.png").exists());
    }

    @Test
    public void anEan8RefusesAWrongCharacterAndDataItCannotEncodeIsInvalid() {
        LogoGenerateBarcodeActivity generator = Robolectric.buildActivity(LogoGenerateBarcodeActivity.class).setup().get();
        EditText data = generator.findViewById(R.id.edt_DataBarcode);
        ((Spinner) generator.findViewById(R.id.spinner_BarcodeTypeGenerate)).setSelection(4);
        PrinterTestSupport.waitUntil(() -> "7777777".equals(data.getText().toString()));

        // A letter is refused: the field goes back to 7777777 and shows the EAN-8 character error.
        data.setText("777A777");
        assertEquals("7777777", data.getText().toString());
        assertEquals(generator.getString(R.string.valid_character_code_ean_8), data.getError().toString());

        // Three digits are valid characters that cannot be encoded, so no preview is shown and
        // saving brings the invalid barcode dialog.
        data.setText("123");
        assertNull(shown(generator, R.id.imageview_BarcodePreview));
        generator.findViewById(R.id.btn_BarcodeGenerate).performClick();
        assertEquals(generator.getString(R.string.barcode_invalid), PrinterTestSupport.message(latestDialog()));
    }

    @Test
    public void theTextSettingsDialogReopensAtTheChosenFontAndStyle() {
        LogoGenerateBarcodeActivity generator = Robolectric.buildActivity(LogoGenerateBarcodeActivity.class).setup().get();
        // The dialog opens twice: the first pass picks font 2 and style 2 and confirms, and the
        // second confirms untouched, so the choice must survive reopening.
        for (int time = 0; time < 2; time++) {
            generator.findViewById(R.id.btn_BarcodeTextSettings).performClick();
            AlertDialog dialog = latestDialog();
            if (time == 0) {
                ((Spinner) dialog.findViewById(R.id.spinner_BarcodeFonts)).setSelection(2);
                ((Spinner) dialog.findViewById(R.id.spinner_BarcodeFontStyles)).setSelection(2);
            }
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Font position 2 and style position 2 read back as Times New Roman and
        // Typeface.BOLD_ITALIC in the screen's fields.
        assertEquals("Times New Roman", generator.font);
        assertEquals(Typeface.BOLD_ITALIC, generator.font_style);
    }

    /** The phone's media store as the gallery leaves it: the picked image's file under DATA. */
    public static class PickedImages extends ContentProvider {
        /**
         * The file path the next query returns; it is static so each test can set it before the
         * provider is queried, and null gives a row with no path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets one row holding only the DATA column, whatever URI, projection or
            // selection was asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void anImagePickedFromTheGalleryIsThresholdedAtTheChosenLevelAndNotSentOnceTheLinkIsLost() throws Exception {
        // grey 100 on the left, grey 200 on the right
        Bitmap grey = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888);
        // Columns 0 to 19 stay grey 100 and columns 20 to 39 become grey 200, so pixels (5,5) and
        // (30,5) each sample one half.
        grey.eraseColor(Color.rgb(100, 100, 100));
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 10; y++) {
                grey.setPixel(x, y, Color.rgb(200, 200, 200));
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grey.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickedImages.path = file.getPath();
        // Registering PickedImages under the media store authority makes the screen's lookup of
        // the picked content URI reach it.
        Robolectric.buildContentProvider(PickedImages.class).create(MediaStore.AUTHORITY);

        LogoUpdateLogoActivity update = Robolectric.buildActivity(LogoUpdateLogoActivity.class).setup().get();
        update.findViewById(R.id.btn_ChooseImage).performClick();
        Intent pick = shadowOf(update).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The result carries a media store image URI; the screen must show grey.png as the name
        // and the full cache file path.
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        assertEquals("grey.png", PrinterTestSupport.text(update, R.id.tv_ImageName));
        assertEquals(file.getPath(), PrinterTestSupport.text(update, R.id.tv_Path));

        // levels below the threshold turn black, the others white
        SeekBar threshold = update.findViewById(R.id.seekBar_Threshold);
        // At 128, grey 100 is below the threshold and turns black while grey 200 turns white; at
        // 50 both halves are white; at 220 both are black.
        int[][] expected = {{128, Color.BLACK, Color.WHITE}, {50, Color.WHITE, Color.WHITE}, {220, Color.BLACK, Color.BLACK}};
        for (int[] level : expected) {
            threshold.setProgress(level[0]);
            assertEquals(level[1], shown(update, R.id.imageView_Preview).getPixel(5, 5));
            assertEquals(level[2], shown(update, R.id.imageView_Preview).getPixel(30, 5));
        }

        PrinterTestSupport.connect(printer);
        update.findViewById(R.id.btn_SendImage).performClick();
        AlertDialog slots = latestDialog();
        // The slot dialog opens while the printer is connected, and the link drops before OK, so
        // the send must end with the cannot-send toast.
        PrinterTestSupport.disconnect();
        ShadowToast.reset();
        slots.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PrinterTestSupport.waitUntil(() -> PrinterTestSupport.latestToastText() != null);
        assertEquals(update.getString(R.string.cannot_send_command_to_printer), PrinterTestSupport.latestToastText());
    }

    @Test
    public void aPickWithNoCursorNoPathOrNoImageLeavesTheScreenAsItWas() throws Exception {
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write('x');
        }
        Robolectric.buildContentProvider(PickedImages.class).create(MediaStore.AUTHORITY);
        LogoUpdateLogoActivity update = Robolectric.buildActivity(LogoUpdateLogoActivity.class).setup().get();
        update.findViewById(R.id.btn_ChooseImage).performClick();
        Intent pick = shadowOf(update).getNextStartedActivityForResult().intent;
        // a gallery with no provider here gives no cursor
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://another.gallery/images/1")));
        // Next come a provider row with no path and a row whose path is a text file that is not an
        // image; none of the three picks may set the path.
        for (String path : new String[]{null, text.getPath()}) {
            PickedImages.path = path;
            shadowOf(update).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
        }
        assertEquals("", PrinterTestSupport.text(update, R.id.tv_Path));
    }

    /** Taps the slot and returns the message of the dialog the answer brings. */
    private static String dialogForSlot(Activity reader, int slot) {
        // Resetting dialogs makes the wait below end on the dialog this tap brings, not on an
        // earlier one.
        ShadowAlertDialog.reset();
        shadowOf((ListView) reader.findViewById(R.id.lv_LogoOnPrinter)).performItemClick(slot);
        PrinterTestSupport.waitUntil(() -> latestDialog() != null);
        return PrinterTestSupport.message(latestDialog());
    }

    @Test
    public void anEmptySlotAPrintingPrinterAndASilentOneEachGiveTheirDialog() {
        PrinterTestSupport.connect(printer);
        Activity reader = Robolectric.buildActivity(LogoFromPrinterActivity.class).setup().get();
        assertEquals(reader.getString(R.string.logo_slot_empty), dialogForSlot(reader, 5));
        assertTrue(printer.log().contains("^1L01CS5"));

        // After ^1R01CS1 is sent, reading the same slot gives the printing dialog instead.
        SendUDPCommand.send_message("^1R01CS1\0");
        assertEquals(reader.getString(R.string.the_printer_is_printing), dialogForSlot(reader, 5));

        printer.setSilent(true);
        // A silent printer brings the no-response dialog and leaves the image view empty.
        assertEquals(reader.getString(R.string.printer_not_response), dialogForSlot(reader, 5));
        assertNull(shown(reader, R.id.imageView_LogoFromPrinter));
    }
}
