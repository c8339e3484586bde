package com.a.a.a.e.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.barcode.core.result.BarcodeSymbol;

import org.junit.Test;

public class StringTableCodecTest {

    private static int[] codes(String text) {
        int[] values = new int[text.length()];
        for (int i = 0; i < text.length(); i++) {
            values[i] = text.charAt(i);
        }
        return values;
    }

    private static String text(int[] chars) {
        StringBuilder s = new StringBuilder();
        for (int c : chars) {
            s.append((char) c);
        }
        return s.toString();
    }

    @Test
    public void fullAsciiValuesBecomeCode39CharactersAndDecodeBackToText() {
        StringTableCodec codec = new StringTableCodec();
        String message = "Lot 7: a$b%\u0000\u007f";

        int[] encoded = codec.decodeToChars(codes(message));

        assertTrue(text(encoded).matches("[0-9A-Z\\-. $/+%]*"));
        assertTrue(encoded.length > message.length());
        BarcodeSymbol[] symbols = codec.toTokens(encoded, true);
        assertEquals(1, symbols.length);
        assertEquals(message, symbols[0].text);
    }

    @Test
    public void startStopFramesTheTextUnlessFlowFlagIsSet() {
        StringTableCodec codec = new StringTableCodec();
        codec.startStop = true;
        int[] encoded = codec.decodeToChars(codes("ab"));

        assertEquals("*ab*", codec.toTokens(encoded, false)[0].text);
        BaseCodec.flowFlag = 1;
        try {
            assertEquals("ab", codec.toTokens(encoded, false)[0].text);
        } finally {
            BaseCodec.flowFlag = 0;
        }
    }
}
