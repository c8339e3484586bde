// Stand-in for a barcode library's result record (no registry serves that library): only the
// members StringTableCodec uses.
package com.app.barcode.core.result;

/** A decoded symbol: its text and the label of its symbology. */
public class BarcodeSymbol {
    public String text;
    public String label;
}
