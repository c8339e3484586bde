/*
 * Holds a roll-over on/off flag and a time to roll, both set by the constructor; the class offers
 * getters only.
 */
package com.telnolix.vjet1040aio.model;

public class RollOverHour {
    private boolean enable;
    private int timeToRoll;

    public RollOverHour(boolean enable, int timeToRoll) {
        this.enable = enable;
        this.timeToRoll = timeToRoll;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getTimeToRoll() {
        return timeToRoll;
    }
}
