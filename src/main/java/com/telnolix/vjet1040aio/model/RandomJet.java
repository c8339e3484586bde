/*
 * Holds a random-jet on/off flag and a delay time, both fixed by the constructor and only read
 * afterwards.
 */
package com.telnolix.vjet1040aio.model;

public class RandomJet {
    private boolean enable;
    private int delayTime;

    public RandomJet(boolean enable, int delayTime) {
        this.enable = enable;
        this.delayTime = delayTime;
    }

    public boolean isEnable() {
        return enable;
    }

    public int getDelayTime() {
        return delayTime;
    }
}
