/*
 * Immutable group of four values from the printer's settings: a support flag, an enable flag, a
 * float adjust value and an int trigger value. A new PrinterSettingsModel holds it unsupported,
 * off and zero.
 */
package com.telnolix.vjet1040aio.model;

public class Bidirectional {
    private boolean support;
    private boolean enable;
    private float adjustValue;
    private int triggerValue;

    public Bidirectional(boolean support, boolean enable, float adjustValue, int triggerValue) {
        this.support = support;
        this.enable = enable;
        this.adjustValue = adjustValue;
        this.triggerValue = triggerValue;
    }

    public boolean isSupport() {
        return support;
    }

    public boolean isEnable() {
        return enable;
    }

    public float getAdjustValue() {
        return adjustValue;
    }

    public int getTriggerValue() {
        return triggerValue;
    }
}
