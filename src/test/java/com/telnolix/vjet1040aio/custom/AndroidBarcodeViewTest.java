package com.telnolix.vjet1040aio.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.telnolix.vjet1040aio.model.BarcodeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The barcode view: each type's data rules, the two symbologies it encodes itself, and its sizes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidBarcodeViewTest {

    /** Draws as LogoGenerateBarcodeActivity does: once to learn the size, then at that size; null for size 0. */
    private static Bitmap render(int type, String data, float scaleWidth, float margin, boolean showValue) {
        AndroidBarcodeView view = new AndroidBarcodeView(RuntimeEnvironment.getApplication(), new BarcodeModel(type, data,
                scaleWidth, 30, 300, showValue, margin, margin + 1, margin + 2, margin + 3, "Serif", Typeface.BOLD, 20, 10));
        view.draw(new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888)));
        int width = (int) view.getWidthBarcodeGenerated();
        int height = (int) view.getHeightBarcodeGenerated();
        if (width == 0 || height == 0) {
            assertEquals(0, width + height);
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The widths of the black and white runs along the bars' top row (below the 2 px top margin of margin 0). */
    private static String runs(Bitmap bitmap) {
        StringBuilder widths = new StringBuilder();
        int run = 0;
        for (int x = 0; x <= bitmap.getWidth(); x++) {
            if (x > 0 && (x == bitmap.getWidth() || bitmap.getPixel(x, 2) != bitmap.getPixel(x - 1, 2))) {
                widths.append(run);
                run = 0;
            }
            run++;
        }
        return widths.toString();
    }

    @Test
    public void eachTypeEncodesDataOfItsRulesAndGivesSize0ForDataItCannotEncode() {
        // type position: {data it encodes, data it cannot encode, modules wide or ""}
        String[][] cases = {{"123456789012", "é", ""}, {"112233445566", "12A", ""}, {"CODE93DATA", "é", ""},
                {"ABC-123", "é", ""}, {"7777777", "123", "67"}, {"012345678901", "01234567890", "95"},
                {"(00)350123451234567894", "é", ""}, {"978047082163", "97804708216", "95"}, {"345678000", "34567800", "95"},
                {"112233445566", "11A22", ""}, {"0123456789", "12-3", ""}, {"0123456789012", "012345678901", "135"},
                {"112233445566", "123", ""}, {"01234567890", "0123456789", "117"}, {"01234567890", "0123456789", "95"},
                {"012345", "01234", "51"}, {"QR CODE", "", "21"}, {"112233445566", "", "14"}};
        for (int type = 0; type < cases.length; type++) {
            Bitmap barcode = render(type, cases[type][0], 1, 0, false);
            assertTrue("type " + type, barcode != null && barcode.getPixel(0, 2) == Color.BLACK);
            if (!cases[type][2].isEmpty()) {
                assertEquals("type " + type, Integer.parseInt(cases[type][2]), barcode.getWidth() - 1);
            }
            assertNull("type " + type, render(type, cases[type][1], 1, 0, false));
        }
    }

    @Test
    public void code11AndIndustrial2Of5DrawTheirStandardBars() {
        // start, "1", check C "1", stop, then the 1 px right margin; wide = 2 modules
        assertEquals("112211" + "211121" + "211121" + "11221" + "1", runs(render(1, "1", 1, 0, false)));
        // from 10 characters on, check K follows C: "0123456789" gives C "0" and K "3"
        assertTrue(runs(render(1, "0123456789", 1, 0, false)).endsWith("111121" + "221111" + "11221" + "1"));
        // start, "1" in five bars (wide = 3 modules) with narrow spaces, stop
        assertEquals("313111" + "3111111131" + "31113" + "1", runs(render(10, "1", 1, 0, false)));
    }

    @Test
    public void scalesMarginsAndTheValueSetTheGeneratedSize() {
        // 2 of 5 Industrial "1" is 33 modules: margins 5, 6, 7 and 8 around 33 x 2 by 30 px
        Bitmap bars = render(10, "1", 2, 5, false);
        assertEquals(5 + 66 + 6, bars.getWidth());
        assertEquals(7 + 30 + 8, bars.getHeight());
        assertEquals(Color.WHITE, bars.getPixel(4, 7));
        assertEquals(Color.BLACK, bars.getPixel(5, 7));
        assertEquals(Color.BLACK, bars.getPixel(5, 36));
        assertEquals(Color.WHITE, bars.getPixel(5, 37));

        // the value adds the text margin and a line of text under the bars
        Bitmap withValue = render(10, "1", 2, 5, true);
        assertTrue(withValue.getHeight() > 7 + 30 + 10 + 8 + 15);
        int black = 0;
        for (int y = 7 + 30 + 10; y < withValue.getHeight() - 8; y++) {
            for (int x = 0; x < withValue.getWidth(); x++) {
                black += withValue.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        assertTrue(black > 10);

        // QR Code: square modules of the width scale; no value
        Bitmap qr = render(16, "QR CODE", 3, 5, true);
        assertEquals(5 + 21 * 3 + 6, qr.getWidth());
        assertEquals(7 + 21 * 3 + 8, qr.getHeight());
    }

    /** The generated width of a Code 39 value at 60 px, with bars (0.1 px a module) narrower than the value. */
    private static float valueWidth(String font, String data) {
        AndroidBarcodeView view = new AndroidBarcodeView(RuntimeEnvironment.getApplication(), new BarcodeModel(0, data,
                0.1f, 30, 300, true, 0, 0, 0, 0, font, Typeface.NORMAL, 60, 10));
        view.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        return view.getWidthBarcodeGenerated();
    }

    @Test
    public void theValueIsDrawnInTheFamilyOfTheChosenFont() {
        // "Monospace" gives every character one width; the default font does not
        assertEquals(valueWidth("Monospace", "IIII"), valueWidth("Monospace", "WWWW"), 0);
        assertTrue(valueWidth("Arial", "IIII") < valueWidth("Arial", "WWWW"));

        Paint paint = new Paint();
        paint.setTextSize(60);
        paint.setTypeface(Typeface.SERIF);
        float serif = (float) Math.ceil(paint.measureText("WIW"));
        paint.setTypeface(Typeface.DEFAULT);
        assertNotEquals(serif, (float) Math.ceil(paint.measureText("WIW")), 0);
        assertEquals(serif, valueWidth("Serif", "WIW"), 0);
    }
}
