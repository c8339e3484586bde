// Stand-in for a barcode library's Encoder (no registry serves that library): only the member
// StringTableCodec uses.
package com.app.barcode.core.util;

public class Encoder {

    /** Unpacks symbol values into table indices: the low seven bits of each value. */
    public static int[] unpack(int[] packed) {
        int[] values = new int[packed.length];
        for (int i = 0; i < packed.length; i++) {
            values[i] = packed[i] & 0x7F;
        }
        return values;
    }
}
