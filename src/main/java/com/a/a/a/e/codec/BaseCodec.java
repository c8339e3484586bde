package com.a.a.a.e.codec;

import com.app.barcode.core.result.BarcodeSymbol;

/**
 * Base of a symbology codec: the settings a codec sets for itself and the three operations it
 * provides. With startStop set the decoded text is framed by the symbology's start/stop character,
 * unless flowFlag is nonzero.
 */
public abstract class BaseCodec {
    public static int flowFlag = 0;

    protected int defaultFill = 0;
    protected int moduleWidth;
    protected int fillA;
    protected int fillB;
    protected int fillC;
    protected int fillD;
    protected int minLength;
    protected int offset;
    protected boolean startStop;
    protected String description = "";

    protected abstract boolean isAsciiChar(int c);

    public abstract int[] decodeToChars(int[] b);

    public abstract BarcodeSymbol[] toTokens(int[] data, boolean toString);
}
