// Stand-in for a barcode library's BitUtil (no registry serves that library): only the member
// StringTableCodec uses.
package com.app.barcode.core.decoder.common;

public class BitUtil {

    /** The characters whose codes the array holds, in order. */
    public static String asString(int[] data) {
        StringBuilder text = new StringBuilder(data.length);
        for (int c : data) {
            text.append((char) c);
        }
        return text.toString();
    }
}
