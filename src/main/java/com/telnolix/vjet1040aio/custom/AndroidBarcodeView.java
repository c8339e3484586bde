package com.telnolix.vjet1040aio.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.datamatrix.DataMatrixWriter;
import com.google.zxing.oned.CodaBarWriter;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.Code93Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.ITFWriter;
import com.google.zxing.oned.UPCEWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telnolix.vjet1040aio.model.BarcodeModel;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * Draws a BarcodeModel in black on white: the four margins, bars scaleWidth px a module and
 * scaleHeight px high (QR Code and Data Matrix: square modules of scaleWidth px), and for linear
 * types the value under the bars when asked. Each draw works out the generated size; it is 0 when
 * the data cannot be encoded in the model's type, and nothing is drawn then.
 */
public class AndroidBarcodeView extends View {

    // Code 11 and Industrial 2 of 5, which zxing lacks: bar and space widths in modules, bar first.
    private static final String CODE_11_CHARACTERS = "0123456789-";
    private static final String[] CODE_11 = {"111121", "211121", "121121", "221111", "112121", "212111",
            "122111", "111221", "211211", "211111", "112111"};
    private static final String[] INDUSTRIAL_2_OF_5 = {"1111313111", "3111111131", "1131111131", "3131111111",
            "1111311131", "3111311111", "1131311111", "1111113131", "3111113111", "1131113111"};

    private final BarcodeModel barcodeModel;
    private float widthBarcodeGenerated = 0;
    private float heightBarcodeGenerated = 0;

    public AndroidBarcodeView(Context context, BarcodeModel barcodeModel) {
        super(context);
        this.barcodeModel = barcodeModel;
    }

    public float getWidthBarcodeGenerated() {
        return widthBarcodeGenerated;
    }

    public float getHeightBarcodeGenerated() {
        return heightBarcodeGenerated;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        widthBarcodeGenerated = 0;
        heightBarcodeGenerated = 0;
        BitMatrix modules = EncodeBarcode(barcodeModel.getType(), barcodeModel.getData());
        if (modules == null) {
            return;
        }
        boolean linear = modules.getHeight() == 1;
        float moduleWidth = barcodeModel.getScaleWidth();
        float moduleHeight = linear ? barcodeModel.getScaleHeight() : moduleWidth;
        float barsWidth = modules.getWidth() * moduleWidth;
        float barsHeight = modules.getHeight() * moduleHeight;

        Paint paint = new Paint();
        boolean showValue = linear && barcodeModel.isShowValue();
        float textWidth = 0, textHeight = 0;
        if (showValue) {
            paint.setAntiAlias(true);
            paint.setTypeface(CreateTypeface(barcodeModel.getFont(), barcodeModel.getFontStyle()));
            paint.setTextSize(barcodeModel.getFontSize());
            textWidth = (float) Math.ceil(paint.measureText(barcodeModel.getData()));
            textHeight = (float) Math.ceil(paint.descent() - paint.ascent());
        }
        float contentWidth = Math.max(barsWidth, textWidth);
        widthBarcodeGenerated = barcodeModel.getMarginLeft() + contentWidth + barcodeModel.getMarginRight();
        heightBarcodeGenerated = barcodeModel.getMarginTop() + barsHeight
                + (showValue ? barcodeModel.getTextMargin() + textHeight : 0) + barcodeModel.getMarginBottom();

        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, widthBarcodeGenerated, heightBarcodeGenerated, paint);
        paint.setColor(Color.BLACK);
        float left = barcodeModel.getMarginLeft() + (contentWidth - barsWidth) / 2;
        for (int y = 0; y < modules.getHeight(); y++) {
            for (int x = 0; x < modules.getWidth(); x++) {
                if (modules.get(x, y)) {
                    float top = barcodeModel.getMarginTop() + y * moduleHeight;
                    canvas.drawRect(left + x * moduleWidth, top, left + (x + 1) * moduleWidth, top + moduleHeight, paint);
                }
            }
        }
        if (showValue) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(barcodeModel.getData(), barcodeModel.getMarginLeft() + contentWidth / 2,
                    barcodeModel.getMarginTop() + barsHeight + barcodeModel.getTextMargin() - paint.ascent(), paint);
        }
    }

    /** The font by the system's name: its families and aliases are lower case, all but "ITC Stone Serif". */
    public static Typeface CreateTypeface(String font, int style) {
        return Typeface.create(font.equals("ITC Stone Serif") ? font : font.toLowerCase(Locale.ROOT), style);
    }

    /**
     * The modules of the data in the type's symbology (position in R.array.array_barcode_type_generate),
     * one row for linear types, or null when the data does not fit the type.
     */
    private static BitMatrix EncodeBarcode(int type, String data) {
        try {
            switch (type) {
                case 0:
                    return ConvertModulesToMatrix(new Code39Writer().encode(data));
                case 1:
                    return ConvertModulesToMatrix(EncodeCode11(data));
                case 2:
                    return ConvertModulesToMatrix(new Code93Writer().encode(data));
                case 3:
                    return ConvertModulesToMatrix(new Code128Writer().encode(data));
                case 4:
                    return ConvertModulesToMatrix(new EAN8Writer().encode(data));
                case 5: // EAN-13
                case 7: // ISBN: the 12 digits with 978 or 979
                    return ConvertModulesToMatrix(new EAN13Writer().encode(data));
                case 6: // EAN-128: Code 128 starting with FNC1, which also ends each "(AI)" value
                    return ConvertModulesToMatrix(new Code128Writer().encode((data.startsWith("(") ? "" : "\u00f1")
                            + data.replace("(", "\u00f1").replace(")", "")));
                case 8: // ISSN: 977, the 7 ISSN digits and a 2-digit issue code, as EAN-13
                    return ConvertModulesToMatrix(new EAN13Writer().encode("977" + data));
                case 9:
                    return ConvertModulesToMatrix(new CodaBarWriter().encode(data));
                case 10:
                    return ConvertModulesToMatrix(EncodeIndustrial2Of5(data));
                case 11: // ITF-14: 13 digits and the GTIN check digit, interleaved
                    return data.length() != 13 ? null
                            : ConvertModulesToMatrix(new ITFWriter().encode(data + GetCheckDigit(data, 3, 1)));
                case 12:
                    return ConvertModulesToMatrix(new ITFWriter().encode(data));
                case 13: // Identcode: 11 digits and a check digit weighted 4 and 9, interleaved
                    return data.length() != 11 ? null
                            : ConvertModulesToMatrix(new ITFWriter().encode(data + GetCheckDigit(data, 4, 9)));
                case 14: // UPC-A is EAN-13 with a leading 0
                    return ConvertModulesToMatrix(new EAN13Writer().encode("0" + data));
                case 15: // UPC-E: number system 0 and 6 digits
                    return ConvertModulesToMatrix(new UPCEWriter().encode("0" + data));
                case 16:
                    return new QRCodeWriter().encode(data, BarcodeFormat.QR_CODE, 0, 0,
                            Collections.singletonMap(EncodeHintType.MARGIN, 0));
                case 17:
                    return new DataMatrixWriter().encode(data, BarcodeFormat.DATA_MATRIX, 0, 0);
            }
        } catch (Exception e) {
            // the data does not fit the symbology
        }
        return null;
    }

    private static BitMatrix ConvertModulesToMatrix(boolean[] modules) {
        BitMatrix matrix = new BitMatrix(modules.length, 1);
        for (int x = 0; x < modules.length; x++) {
            if (modules[x]) {
                matrix.set(x, 0);
            }
        }
        return matrix;
    }

    /** Check digit with weights first, second, first, ... from the rightmost digit, modulo 10. */
    private static char GetCheckDigit(String digits, int first, int second) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            sum += (digits.charAt(digits.length() - 1 - i) - '0') * (i % 2 == 0 ? first : second);
        }
        return (char) ('0' + (10 - sum % 10) % 10);
    }

    /** Code 11 check character: weights 1 to maxWeight from the right, repeating, modulo 11. */
    private static char GetCode11CheckCharacter(CharSequence data, int maxWeight) {
        int sum = 0;
        for (int i = 0; i < data.length(); i++) {
            sum += CODE_11_CHARACTERS.indexOf(data.charAt(data.length() - 1 - i)) * (i % maxWeight + 1);
        }
        return CODE_11_CHARACTERS.charAt(sum % 11);
    }

    /** Code 11: start, the data, check C (and K from 10 characters on), stop; wide elements are 2 modules. */
    private static boolean[] EncodeCode11(String data) {
        if (!data.matches("[0-9-]+")) {
            throw new IllegalArgumentException("Code 11 takes digits and -");
        }
        StringBuilder characters = new StringBuilder(data).append(GetCode11CheckCharacter(data, 10));
        if (data.length() >= 10) {
            characters.append(GetCode11CheckCharacter(characters, 9));
        }
        StringBuilder widths = new StringBuilder("112211");
        for (int i = 0; i < characters.length(); i++) {
            widths.append(CODE_11[CODE_11_CHARACTERS.indexOf(characters.charAt(i))]);
        }
        return ConvertWidthsToModules(widths.append("11221"));
    }

    /** Industrial 2 of 5: each digit in five bars, two of them wide (3 modules), between start and stop. */
    private static boolean[] EncodeIndustrial2Of5(String data) {
        if (!data.matches("[0-9]+")) {
            throw new IllegalArgumentException("2 of 5 Industrial takes digits");
        }
        StringBuilder widths = new StringBuilder("313111");
        for (int i = 0; i < data.length(); i++) {
            widths.append(INDUSTRIAL_2_OF_5[data.charAt(i) - '0']);
        }
        return ConvertWidthsToModules(widths.append("31113"));
    }

    private static boolean[] ConvertWidthsToModules(CharSequence widths) {
        int total = 0;
        for (int i = 0; i < widths.length(); i++) {
            total += widths.charAt(i) - '0';
        }
        boolean[] modules = new boolean[total];
        int position = 0;
        for (int i = 0; i < widths.length(); i++) {
            int width = widths.charAt(i) - '0';
            Arrays.fill(modules, position, position + width, i % 2 == 0);
            position += width;
        }
        return modules;
    }
}
