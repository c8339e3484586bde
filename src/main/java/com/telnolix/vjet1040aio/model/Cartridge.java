/*
 * Immutable ink level and ink type; the settings record starts with 0 and an empty type.
 */
package com.telnolix.vjet1040aio.model;

public class Cartridge {
    private float inkLevels;
    private String inkType;

    public Cartridge(float inkLevels, String inkType) {
        this.inkLevels = inkLevels;
        this.inkType = inkType;
    }

    public float getInkLevels() {
        return inkLevels;
    }

    public String getInkType() {
        return inkType;
    }
}
