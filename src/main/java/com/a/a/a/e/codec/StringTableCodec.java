/*
 * Turns the character values of a barcode symbol into text, using a 128-entry table of strings
 * built once when the class loads. The static initializer fills the table: most entries are
 * unmasked from two-character arrays by XOR, and the rest are plain one-character literals whose
 * index equals their own character code. decodeToChars unpacks the input with Encoder.unpack, maps
 * each value through the table and returns the resulting characters as int code points. toTokens
 * builds a single BarcodeSymbol from the string BitUtil.asString makes of the data, expanding
 * two-character shift sequences with decodeEscapes and adding asterisks only when startStop is set
 * and BaseCodec.flowFlag is zero.
 */
package com.a.a.a.e.codec;

import com.app.barcode.core.result.BarcodeSymbol;
import com.app.barcode.core.util.Encoder;
import com.app.barcode.core.decoder.common.BitUtil;

/**
 * Per-instance settings come from the instance initializer below, while the lookup table is static
 * and shared by every instance of this codec.
 */
public class StringTableCodec extends BaseCodec
{
    /**
     * Indexed by a character value from 0 to 127, the same range isAsciiChar accepts; it is
     * assigned only once, at the end of the static initializer, after all 128 slots have been
     * filled.
     */
    private static String[] lookupTable;

    // Table entries are stored XOR-masked and decoded once when the class loads.
    static
    {
        // Built in a local array and published to lookupTable only at the end, so the field never
        // holds a partly filled table; 128 slots cover exactly the values 0 through 127.
        String[] table = new String[128];
        // Each masked entry starts as a two-element char array; the loop below XORs every element
        // with a key chosen by its position, so the stored string length stays two characters.
        final char[] b = {8,'a'};
        for (int i = 0; i < b.length; i++)
        {
            // The key cycles through 45, 52, 3, 78 and 25 by position modulo 5, but because every
            // masked array here has only two elements, only 45 (position 0) and 52 (position 1)
            // are ever applied. XOR is its own inverse, so the same key masks and unmasks a value.
            b[i] = (char) (b[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        // The unmasked chars become a new String, and intern() swaps it for the JVM's canonical
        // copy, so equal table entries and equal string constants elsewhere share one instance.
        String asString = new String(b);
        table[0] = asString.intern();
        final char[] b1 = {9,'u'};
        for (int i = 0; i < b1.length; i++)
        {
            b1[i] = (char) (b1[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString1 = new String(b1);
        table[1] = asString1.intern();
        final char[] b2 = {9,'v'};
        for (int i = 0; i < b2.length; i++)
        {
            b2[i] = (char) (b2[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString2 = new String(b2);
        table[2] = asString2.intern();
        final char[] b3 = {9,'w'};
        for (int i = 0; i < b3.length; i++)
        {
            b3[i] = (char) (b3[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString3 = new String(b3);
        table[3] = asString3.intern();
        final char[] b4 = {9,'p'};
        for (int i = 0; i < b4.length; i++)
        {
            b4[i] = (char) (b4[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString4 = new String(b4);
        table[4] = asString4.intern();
        final char[] b5 = {9,'q'};
        for (int i = 0; i < b5.length; i++)
        {
            b5[i] = (char) (b5[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString5 = new String(b5);
        table[5] = asString5.intern();
        final char[] b6 = {9,'r'};
        for (int i = 0; i < b6.length; i++)
        {
            b6[i] = (char) (b6[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString6 = new String(b6);
        table[6] = asString6.intern();
        final char[] b7 = {9,'s'};
        for (int i = 0; i < b7.length; i++)
        {
            b7[i] = (char) (b7[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString7 = new String(b7);
        table[7] = asString7.intern();
        final char[] b8 = {9,'|'};
        for (int i = 0; i < b8.length; i++)
        {
            b8[i] = (char) (b8[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString8 = new String(b8);
        table[8] = asString8.intern();
        final char[] b9 = {9,'}'};
        for (int i = 0; i < b9.length; i++)
        {
            b9[i] = (char) (b9[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString9 = new String(b9);
        table[9] = asString9.intern();
        final char[] b10 = {9,'~'};
        for (int i = 0; i < b10.length; i++)
        {
            b10[i] = (char) (b10[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString10 = new String(b10);
        table[10] = asString10.intern();
        final char[] b11 = {9,127};
        for (int i = 0; i < b11.length; i++)
        {
            b11[i] = (char) (b11[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString11 = new String(b11);
        table[11] = asString11.intern();
        final char[] b12 = {9,'x'};
        for (int i = 0; i < b12.length; i++)
        {
            b12[i] = (char) (b12[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString12 = new String(b12);
        table[12] = asString12.intern();
        final char[] b13 = {9,'y'};
        for (int i = 0; i < b13.length; i++)
        {
            b13[i] = (char) (b13[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString13 = new String(b13);
        table[13] = asString13.intern();
        final char[] b14 = {9,'z'};
        for (int i = 0; i < b14.length; i++)
        {
            b14[i] = (char) (b14[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString14 = new String(b14);
        table[14] = asString14.intern();
        final char[] b15 = {9,'{'};
        for (int i = 0; i < b15.length; i++)
        {
            b15[i] = (char) (b15[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString15 = new String(b15);
        table[15] = asString15.intern();
        final char[] b16 = {9,'d'};
        for (int i = 0; i < b16.length; i++)
        {
            b16[i] = (char) (b16[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString16 = new String(b16);
        table[16] = asString16.intern();
        final char[] b17 = {9,'e'};
        for (int i = 0; i < b17.length; i++)
        {
            b17[i] = (char) (b17[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString17 = new String(b17);
        table[17] = asString17.intern();
        final char[] b18 = {9,'f'};
        for (int i = 0; i < b18.length; i++)
        {
            b18[i] = (char) (b18[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString18 = new String(b18);
        table[18] = asString18.intern();
        final char[] b19 = {9,'g'};
        for (int i = 0; i < b19.length; i++)
        {
            b19[i] = (char) (b19[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString19 = new String(b19);
        table[19] = asString19.intern();
        final char[] b20 = {9,'`'};
        for (int i = 0; i < b20.length; i++)
        {
            b20[i] = (char) (b20[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString20 = new String(b20);
        table[20] = asString20.intern();
        final char[] b21 = {9,'a'};
        for (int i = 0; i < b21.length; i++)
        {
            b21[i] = (char) (b21[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString21 = new String(b21);
        table[21] = asString21.intern();
        final char[] b22 = {9,'b'};
        for (int i = 0; i < b22.length; i++)
        {
            b22[i] = (char) (b22[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString22 = new String(b22);
        table[22] = asString22.intern();
        final char[] b23 = {9,'c'};
        for (int i = 0; i < b23.length; i++)
        {
            b23[i] = (char) (b23[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString23 = new String(b23);
        table[23] = asString23.intern();
        final char[] b24 = {9,'l'};
        for (int i = 0; i < b24.length; i++)
        {
            b24[i] = (char) (b24[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString24 = new String(b24);
        table[24] = asString24.intern();
        final char[] b25 = {9,'m'};
        for (int i = 0; i < b25.length; i++)
        {
            b25[i] = (char) (b25[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString25 = new String(b25);
        table[25] = asString25.intern();
        final char[] b26 = {9,'n'};
        for (int i = 0; i < b26.length; i++)
        {
            b26[i] = (char) (b26[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString26 = new String(b26);
        table[26] = asString26.intern();
        final char[] b27 = {8,'u'};
        for (int i = 0; i < b27.length; i++)
        {
            b27[i] = (char) (b27[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString27 = new String(b27);
        table[27] = asString27.intern();
        final char[] b28 = {8,'v'};
        for (int i = 0; i < b28.length; i++)
        {
            b28[i] = (char) (b28[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString28 = new String(b28);
        table[28] = asString28.intern();
        final char[] b29 = {8,'w'};
        for (int i = 0; i < b29.length; i++)
        {
            b29[i] = (char) (b29[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString29 = new String(b29);
        table[29] = asString29.intern();
        final char[] b30 = {8,'p'};
        for (int i = 0; i < b30.length; i++)
        {
            b30[i] = (char) (b30[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString30 = new String(b30);
        table[30] = asString30.intern();
        final char[] b31 = {8,'q'};
        for (int i = 0; i < b31.length; i++)
        {
            b31[i] = (char) (b31[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString31 = new String(b31);
        table[31] = asString31.intern();
        // Unmasked entries are assigned directly as one-character literals, and each one sits at
        // the index equal to its own character code, so for these values the lookup returns the
        // character the value already names.
        table[32] = " ";
        final char[] b33 = {2,'u'};
        for (int i = 0; i < b33.length; i++)
        {
            b33[i] = (char) (b33[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString33 = new String(b33);
        table[33] = asString33.intern();
        final char[] b34 = {2,'v'};
        for (int i = 0; i < b34.length; i++)
        {
            b34[i] = (char) (b34[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString34 = new String(b34);
        table[34] = asString34.intern();
        final char[] b35 = {2,'w'};
        for (int i = 0; i < b35.length; i++)
        {
            b35[i] = (char) (b35[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString35 = new String(b35);
        table[35] = asString35.intern();
        final char[] b36 = {2,'p'};
        for (int i = 0; i < b36.length; i++)
        {
            b36[i] = (char) (b36[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString36 = new String(b36);
        table[36] = asString36.intern();
        final char[] b37 = {2,'q'};
        for (int i = 0; i < b37.length; i++)
        {
            b37[i] = (char) (b37[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString37 = new String(b37);
        table[37] = asString37.intern();
        final char[] b38 = {2,'r'};
        for (int i = 0; i < b38.length; i++)
        {
            b38[i] = (char) (b38[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString38 = new String(b38);
        table[38] = asString38.intern();
        final char[] b39 = {2,'s'};
        for (int i = 0; i < b39.length; i++)
        {
            b39[i] = (char) (b39[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString39 = new String(b39);
        table[39] = asString39.intern();
        final char[] b40 = {2,'|'};
        for (int i = 0; i < b40.length; i++)
        {
            b40[i] = (char) (b40[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString40 = new String(b40);
        table[40] = asString40.intern();
        final char[] b41 = {2,'}'};
        for (int i = 0; i < b41.length; i++)
        {
            b41[i] = (char) (b41[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString41 = new String(b41);
        table[41] = asString41.intern();
        final char[] b42 = {2,'~'};
        for (int i = 0; i < b42.length; i++)
        {
            b42[i] = (char) (b42[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString42 = new String(b42);
        table[42] = asString42.intern();
        final char[] b43 = {2,127};
        for (int i = 0; i < b43.length; i++)
        {
            b43[i] = (char) (b43[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString43 = new String(b43);
        table[43] = asString43.intern();
        final char[] b44 = {2,'x'};
        for (int i = 0; i < b44.length; i++)
        {
            b44[i] = (char) (b44[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString44 = new String(b44);
        table[44] = asString44.intern();
        // Index 45 is '-' and 46 is '.', both literals whose character codes match their indexes;
        // 47 reverts to a masked two-character entry.
        table[45] = "-";
        table[46] = ".";
        final char[] b47 = {2,'{'};
        for (int i = 0; i < b47.length; i++)
        {
            b47[i] = (char) (b47[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString47 = new String(b47);
        table[47] = asString47.intern();
        // Indexes 48 to 57 hold the digits '0' to '9', so a value of 53 looks up "5", the
        // character whose code is 53.
        table[48] = "0";
        table[49] = "1";
        table[50] = "2";
        table[51] = "3";
        table[52] = "4";
        table[53] = "5";
        table[54] = "6";
        table[55] = "7";
        table[56] = "8";
        table[57] = "9";
        final char[] b58 = {2,'n'};
        for (int i = 0; i < b58.length; i++)
        {
            b58[i] = (char) (b58[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString58 = new String(b58);
        table[58] = asString58.intern();
        final char[] b59 = {8,'r'};
        for (int i = 0; i < b59.length; i++)
        {
            b59[i] = (char) (b59[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString59 = new String(b59);
        table[59] = asString59.intern();
        final char[] b60 = {8,'s'};
        for (int i = 0; i < b60.length; i++)
        {
            b60[i] = (char) (b60[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString60 = new String(b60);
        table[60] = asString60.intern();
        final char[] b61 = {8,'|'};
        for (int i = 0; i < b61.length; i++)
        {
            b61[i] = (char) (b61[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString61 = new String(b61);
        table[61] = asString61.intern();
        final char[] b62 = {8,'}'};
        for (int i = 0; i < b62.length; i++)
        {
            b62[i] = (char) (b62[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString62 = new String(b62);
        table[62] = asString62.intern();
        final char[] b63 = {8,'~'};
        for (int i = 0; i < b63.length; i++)
        {
            b63[i] = (char) (b63[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString63 = new String(b63);
        table[63] = asString63.intern();
        final char[] b64 = {8,'b'};
        for (int i = 0; i < b64.length; i++)
        {
            b64[i] = (char) (b64[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString64 = new String(b64);
        table[64] = asString64.intern();
        // Indexes 65 to 90 hold the capital letters 'A' to 'Z', with index equal to character
        // code; for example, 72 yields "H".
        table[65] = "A";
        table[66] = "B";
        table[67] = "C";
        table[68] = "D";
        table[69] = "E";
        table[70] = "F";
        table[71] = "G";
        table[72] = "H";
        table[73] = "I";
        table[74] = "J";
        table[75] = "K";
        table[76] = "L";
        table[77] = "M";
        table[78] = "N";
        table[79] = "O";
        table[80] = "P";
        table[81] = "Q";
        table[82] = "R";
        table[83] = "S";
        table[84] = "T";
        table[85] = "U";
        table[86] = "V";
        table[87] = "W";
        table[88] = "X";
        table[89] = "Y";
        table[90] = "Z";
        final char[] b91 = {8,127};
        for (int i = 0; i < b91.length; i++)
        {
            b91[i] = (char) (b91[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString91 = new String(b91);
        table[91] = asString91.intern();
        final char[] b92 = {8,'x'};
        for (int i = 0; i < b92.length; i++)
        {
            b92[i] = (char) (b92[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString92 = new String(b92);
        table[92] = asString92.intern();
        final char[] b93 = {8,'y'};
        for (int i = 0; i < b93.length; i++)
        {
            b93[i] = (char) (b93[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString93 = new String(b93);
        table[93] = asString93.intern();
        final char[] b94 = {8,'z'};
        for (int i = 0; i < b94.length; i++)
        {
            b94[i] = (char) (b94[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString94 = new String(b94);
        table[94] = asString94.intern();
        final char[] b95 = {8,'{'};
        for (int i = 0; i < b95.length; i++)
        {
            b95[i] = (char) (b95[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString95 = new String(b95);
        table[95] = asString95.intern();
        final char[] b96 = {8,'c'};
        for (int i = 0; i < b96.length; i++)
        {
            b96[i] = (char) (b96[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString96 = new String(b96);
        table[96] = asString96.intern();
        final char[] b97 = {6,'u'};
        for (int i = 0; i < b97.length; i++)
        {
            b97[i] = (char) (b97[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString97 = new String(b97);
        table[97] = asString97.intern();
        final char[] b98 = {6,'v'};
        for (int i = 0; i < b98.length; i++)
        {
            b98[i] = (char) (b98[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString98 = new String(b98);
        table[98] = asString98.intern();
        final char[] b99 = {6,'w'};
        for (int i = 0; i < b99.length; i++)
        {
            b99[i] = (char) (b99[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString99 = new String(b99);
        table[99] = asString99.intern();
        final char[] b100 = {6,'p'};
        for (int i = 0; i < b100.length; i++)
        {
            b100[i] = (char) (b100[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString100 = new String(b100);
        table[100] = asString100.intern();
        final char[] b101 = {6,'q'};
        for (int i = 0; i < b101.length; i++)
        {
            b101[i] = (char) (b101[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString101 = new String(b101);
        table[101] = asString101.intern();
        final char[] b102 = {6,'r'};
        for (int i = 0; i < b102.length; i++)
        {
            b102[i] = (char) (b102[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString102 = new String(b102);
        table[102] = asString102.intern();
        final char[] b103 = {6,'s'};
        for (int i = 0; i < b103.length; i++)
        {
            b103[i] = (char) (b103[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString103 = new String(b103);
        table[103] = asString103.intern();
        final char[] b104 = {6,'|'};
        for (int i = 0; i < b104.length; i++)
        {
            b104[i] = (char) (b104[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString104 = new String(b104);
        table[104] = asString104.intern();
        final char[] b105 = {6,'}'};
        for (int i = 0; i < b105.length; i++)
        {
            b105[i] = (char) (b105[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString105 = new String(b105);
        table[105] = asString105.intern();
        final char[] b106 = {6,'~'};
        for (int i = 0; i < b106.length; i++)
        {
            b106[i] = (char) (b106[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString106 = new String(b106);
        table[106] = asString106.intern();
        final char[] b107 = {6,127};
        for (int i = 0; i < b107.length; i++)
        {
            b107[i] = (char) (b107[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString107 = new String(b107);
        table[107] = asString107.intern();
        final char[] b108 = {6,'x'};
        for (int i = 0; i < b108.length; i++)
        {
            b108[i] = (char) (b108[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString108 = new String(b108);
        table[108] = asString108.intern();
        final char[] b109 = {6,'y'};
        for (int i = 0; i < b109.length; i++)
        {
            b109[i] = (char) (b109[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString109 = new String(b109);
        table[109] = asString109.intern();
        final char[] b110 = {6,'z'};
        for (int i = 0; i < b110.length; i++)
        {
            b110[i] = (char) (b110[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString110 = new String(b110);
        table[110] = asString110.intern();
        final char[] b111 = {6,'{'};
        for (int i = 0; i < b111.length; i++)
        {
            b111[i] = (char) (b111[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString111 = new String(b111);
        table[111] = asString111.intern();
        final char[] b112 = {6,'d'};
        for (int i = 0; i < b112.length; i++)
        {
            b112[i] = (char) (b112[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString112 = new String(b112);
        table[112] = asString112.intern();
        final char[] b113 = {6,'e'};
        for (int i = 0; i < b113.length; i++)
        {
            b113[i] = (char) (b113[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString113 = new String(b113);
        table[113] = asString113.intern();
        final char[] b114 = {6,'f'};
        for (int i = 0; i < b114.length; i++)
        {
            b114[i] = (char) (b114[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString114 = new String(b114);
        table[114] = asString114.intern();
        final char[] b115 = {6,'g'};
        for (int i = 0; i < b115.length; i++)
        {
            b115[i] = (char) (b115[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString115 = new String(b115);
        table[115] = asString115.intern();
        final char[] b116 = {6,'`'};
        for (int i = 0; i < b116.length; i++)
        {
            b116[i] = (char) (b116[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString116 = new String(b116);
        table[116] = asString116.intern();
        final char[] b117 = {6,'a'};
        for (int i = 0; i < b117.length; i++)
        {
            b117[i] = (char) (b117[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString117 = new String(b117);
        table[117] = asString117.intern();
        final char[] b118 = {6,'b'};
        for (int i = 0; i < b118.length; i++)
        {
            b118[i] = (char) (b118[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString118 = new String(b118);
        table[118] = asString118.intern();
        final char[] b119 = {6,'c'};
        for (int i = 0; i < b119.length; i++)
        {
            b119[i] = (char) (b119[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString119 = new String(b119);
        table[119] = asString119.intern();
        final char[] b120 = {6,'l'};
        for (int i = 0; i < b120.length; i++)
        {
            b120[i] = (char) (b120[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString120 = new String(b120);
        table[120] = asString120.intern();
        final char[] b121 = {6,'m'};
        for (int i = 0; i < b121.length; i++)
        {
            b121[i] = (char) (b121[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString121 = new String(b121);
        table[121] = asString121.intern();
        final char[] b122 = {6,'n'};
        for (int i = 0; i < b122.length; i++)
        {
            b122[i] = (char) (b122[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString122 = new String(b122);
        table[122] = asString122.intern();
        final char[] b123 = {8,'d'};
        for (int i = 0; i < b123.length; i++)
        {
            b123[i] = (char) (b123[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString123 = new String(b123);
        table[123] = asString123.intern();
        final char[] b124 = {8,'e'};
        for (int i = 0; i < b124.length; i++)
        {
            b124[i] = (char) (b124[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString124 = new String(b124);
        table[124] = asString124.intern();
        final char[] b125 = {8,'f'};
        for (int i = 0; i < b125.length; i++)
        {
            b125[i] = (char) (b125[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString125 = new String(b125);
        table[125] = asString125.intern();
        final char[] b126 = {8,'g'};
        for (int i = 0; i < b126.length; i++)
        {
            b126[i] = (char) (b126[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString126 = new String(b126);
        table[126] = asString126.intern();
        final char[] b127 = {8,'`'};
        for (int i = 0; i < b127.length; i++)
        {
            b127[i] = (char) (b127[i] ^ (i % 5 == 0 ? 45 : (i % 5 == 1 ? 52 : (i % 5 == 2 ? 3 : (i % 5 == 3 ? 78 : 25)))));
        }
        String asString127 = new String(b127);
        table[127] = asString127.intern();
        // Publishing happens after every slot is set; because the JVM runs a static initializer
        // once, before the class is first used, readers in decodeToChars see the complete table.
        lookupTable = table;
    }

    {
        // Instance initializers run after BaseCodec's constructor and before the rest of any
        // constructor of this class, so these assignments replace whatever values the superclass
        // constructor stored in these inherited fields.
        super.moduleWidth = 4;
        super.fillA = defaultFill;
        super.fillB = defaultFill;
        super.fillC = defaultFill;
        super.fillD = defaultFill;
        super.minLength = 2;
        super.offset = 0;
    }

    // Expands each two-character shift sequence into the single character it stands for.
    private String decodeEscapes(String str)
    {
        // The result is built by string concatenation, one character appended per loop pass; a
        // character that is not a shift marker is copied unchanged.
        String ascii = "";
        for (int i = 0; i < str.length(); i++)
        {
            char c = str.charAt(i);
            // '%', '$', '/' and '+' each start a two-character sequence that yields exactly one
            // output character, so the output is shorter than the input by one for each such pair.
            if (c == '%' || c == '$' || c == '/' || c == '+')
            {
                // The index is advanced past the marker, so the following character is consumed as
                // its partner and skipped by the loop; a marker as the last character has no
                // partner, and charAt then throws StringIndexOutOfBoundsException.
                ++i;
                // The partner character is not range-checked for the '$', '/' and '+' markers; the
                // arithmetic is applied to whatever follows, so "$Z" gives 26 and a partner below
                // 'A' gives a smaller or wrapped char value.
                char c2 = str.charAt(i);
                // '$' maps 'A' onward to 1 onward ("$A" gives 1, "$M" gives 13), '/' maps to 33
                // onward ("/A" gives 33) and '+' maps to 97 onward ("+A" gives 97). After '%',
                // five-letter groups map to runs: 'A'-'E' to 27-31, 'F'-'J' to 59-63, 'K'-'O' to
                // 91-95, 'P'-'T' to 123-127. 'U' gives 0, 'V' 64, 'W' 96, and any other partner
                // falls through to 127, so "%Z" and "%1" both give 127.
                if (c == '$')
                    ascii += (char) (c2 - 'A' + 1);
                else if (c == '/')
                    ascii += (char) (c2 - 'A' + 33);
                else if (c == '+')
                    ascii += (char) (c2 - 'A' + 97);
                else if (c2 >= 'A' && c2 <= 'E')
                    ascii += (char) (c2 - 'A' + 27);
                else if (c2 >= 'F' && c2 <= 'J')
                    ascii += (char) (c2 - 'F' + 59);
                else if (c2 >= 'K' && c2 <= 'O')
                    ascii += (char) (c2 - 'K' + 91);
                else if (c2 >= 'P' && c2 <= 'T')
                    ascii += (char) (c2 - 'P' + 123);
                else if (c2 == 'U')
                    ascii += (char) 0;
                else if (c2 == 'V')
                    ascii += (char) 64;
                else if (c2 == 'W')
                    ascii += (char) 96;
                else
                    ascii += (char) 127;
            }
            else
                ascii += c;
        }
        // Returns an empty string for empty input; the result contains no shift markers that began
        // a pair, though a marker consumed as a partner is not itself output.
        return ascii;
    }

    /**
     * Accepts exactly the values that index lookupTable, so a value passing this check can be
     * looked up in decodeToChars without leaving the array.
     */
    @Override
    protected boolean isAsciiChar(int c)
    {
        // Both ends are inclusive: 0 and 127 pass, while -1 and 128 fail.
        return (c >= 0 && c <= 127);
    }
    

    /**
     * Each unpacked value selects one table entry, and the concatenated entries are returned
     * character by character; because masked entries are two characters long and literal entries
     * one, the output can be longer than the unpacked input. For example, unpacked values {65, 48}
     * give "A0" and the result {65, 48}.
     */
    @Override
    public final int[] decodeToChars(int[] b)
    {
        // Only the array returned here is indexed into the table, so every element of it must lie
        // in 0 to 127, or the lookup throws ArrayIndexOutOfBoundsException.
        int[] bytes = Encoder.unpack(b);
        
        // The text starts empty, so if unpacking yields no values the method returns an empty int
        // array.
        String str = "";
        for (int i = 0; i < bytes.length; i++)
            str += lookupTable[bytes[i]];
        // Sized from the concatenated text rather than from the unpacked array, since one value
        // can contribute two characters.
        int[] res = new int[str.length()];
        for (int i = 0; i < str.length(); i++)
        {
            // Widens each char to its int code point, so the caller receives character codes, not
            // table indexes.
            res[i] = str.charAt(i);
        }
        return res;
    }
    
    /**
     * Always returns a one-element array whose text is the escape-expanded form of the string
     * BitUtil.asString builds from data, and whose label is the inherited description.
     */
    @Override
    public BarcodeSymbol[] toTokens(int[] data, boolean toString)
    {
        // A single symbol is created per call regardless of the data length, including empty data.
        BarcodeSymbol[] rv = new BarcodeSymbol[1];
        rv[0] = new BarcodeSymbol();
        // The startStop setting, inherited from BaseCodec, decides whether asterisks may surround
        // the text; the asterisks are added around the already expanded text, not run through
        // decodeEscapes.
        if (startStop)
        {
            // For example, if BitUtil.asString yields "AB$M", decodeEscapes gives "AB" plus the
            // char with code 13, and the text becomes that string between two asterisks.
            rv[0].text = "*" + decodeEscapes(BitUtil.asString(data)) + "*";
            // A nonzero BaseCodec.flowFlag replaces the asterisk-wrapped text just set, so
            // asterisks appear only when startStop is true and flowFlag is zero.
            if (BaseCodec.flowFlag != 0)
            {
                // Expands the escapes a second time from the same data, giving the same text as
                // the no-startStop branch.
                rv[0].text = decodeEscapes(BitUtil.asString(data));
            }
        } else
        {
            // Without startStop the text is the escape-expanded string alone, with no asterisks.
            rv[0].text = decodeEscapes(BitUtil.asString(data));
        }
        // Labels the symbol with the inherited description field, set on the same symbol whose
        // text was just computed.
        rv[0].label = description;
        return rv;
    }
}
