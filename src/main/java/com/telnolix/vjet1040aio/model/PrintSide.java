/*
 * Immutable print side values: a manual flag, an even-side flag and an auto-change number; the
 * settings record starts with true, true and 0.
 */
package com.telnolix.vjet1040aio.model;

public class PrintSide {
    private boolean manual;
    private boolean evenSide;
    private int autoChangeValue;

    public PrintSide(boolean manual, boolean evenSide, int autoChangeValue) {
        this.manual = manual;
        this.evenSide = evenSide;
        this.autoChangeValue = autoChangeValue;
    }

    public boolean isManual() {
        return manual;
    }

    public boolean isEvenSide() {
        return evenSide;
    }

    public int getAutoChangeValue() {
        return autoChangeValue;
    }
}
