package com.telnolix.vjet1040aio.model;

/** Delays before and after printing, in inches as the printer reports them. */
public class PrintDelay {
    private float delayBeforePrint;
    private float delayAfterPrint;

    public PrintDelay(float delayBeforePrint, float delayAfterPrint) {
        this.delayBeforePrint = delayBeforePrint;
        this.delayAfterPrint = delayAfterPrint;
    }

    public float getDelayBeforePrint() {
        return delayBeforePrint;
    }

    public float getDelayAfterPrint() {
        return delayAfterPrint;
    }
}
