/*
 * Immutable pair of a support flag and a BrightnessLevel; a new PrinterSettingsModel starts it as
 * unsupported at Percent_100.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

public class BrightnessScreenPrinter {
    private boolean support;
    private EnumApp.BrightnessLevel brightnessLevel;

    public BrightnessScreenPrinter(boolean support, EnumApp.BrightnessLevel brightnessLevel) {
        this.support = support;
        this.brightnessLevel = brightnessLevel;
    }

    public boolean isSupport() {
        return support;
    }

    public EnumApp.BrightnessLevel getBrightnessLevel() {
        return brightnessLevel;
    }
}
