/*
 * Immutable settings for one barcode drawing. The constructor fixes every value and getters read
 * them back, and AndroidBarcodeView reads them again on each draw. The type picks the encoder and
 * the data is what it encodes, while the scales, margins and font values set the drawn size.
 * Nothing is checked here, so a type outside 0 to 17, or data the type cannot encode, only shows
 * up as a generated size of 0 with nothing drawn.
 */
package com.telnolix.vjet1040aio.model;

/**
 * What the barcode generator draws: the type (position in R.array.array_barcode_type_generate),
 * the data, the bar scales, whether the value is written under the bars and with which font,
 * and the four margins.
 */
public class BarcodeModel {
    private int type;
    /**
     * The value to encode, and for linear types with showValue also the text under the bars. For
     * ISSN, UPC-A and UPC-E the view puts "977" or "0" in front before encoding, so data holds
     * only the remaining digits.
     */
    private String data;
    /**
     * Pixels per module; for QR Code and Data Matrix it also sets the module height and
     * scaleHeight is ignored. For example, 95 modules at scaleWidth 2 give 190 px of bars before
     * margins.
     */
    private float scaleWidth;
    private float scaleHeight;
    private int scaleResolution;
    private boolean showValue;
    private float marginLeft;
    private float marginRight;
    private float marginTop;
    private float marginBottom;
    /**
     * Family name for Typeface.create, lowercased unless it is "ITC Stone Serif"; fontStyle goes
     * to the same call and fontSize becomes the paint's text size in pixels.
     */
    private String font;
    private int fontStyle;
    private int fontSize;
    /**
     * Gap between the bars and the text, added to the generated height only when the value is
     * shown.
     */
    private float textMargin;

    public BarcodeModel(int type, String data, float scaleWidth, float scaleHeight, int scaleResolution, boolean showValue,
                        float marginLeft, float marginRight, float marginTop, float marginBottom,
                        String font, int fontStyle, int fontSize, float textMargin) {
        this.type = type;
        this.data = data;
        this.scaleWidth = scaleWidth;
        this.scaleHeight = scaleHeight;
        this.scaleResolution = scaleResolution;
        this.showValue = showValue;
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.marginTop = marginTop;
        this.marginBottom = marginBottom;
        this.font = font;
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
        this.textMargin = textMargin;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public float getScaleWidth() {
        return scaleWidth;
    }

    public float getScaleHeight() {
        return scaleHeight;
    }

    public int getScaleResolution() {
        return scaleResolution;
    }

    public boolean isShowValue() {
        return showValue;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public String getFont() {
        return font;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public int getFontSize() {
        return fontSize;
    }

    public float getTextMargin() {
        return textMargin;
    }
}
