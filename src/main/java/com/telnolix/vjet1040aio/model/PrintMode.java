/*
 * Print mode values: the sensor flag, delay distance, repeat count and continuous delay distance
 * are fixed by the constructor, while the continuous mode is the only part that can change
 * afterwards.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

public class PrintMode {
    private boolean sensor;
    private float delayDistance;
    private int repeatTime;
    private float delayDistanceContinuous;
    /**
     * Starts at NotSupport and changes only through setContinuousMode, so a model whose setter is
     * never called reports NotSupport.
     */
    private EnumApp.ContinuousMode continuousMode = EnumApp.ContinuousMode.NotSupport;

    public PrintMode(boolean sensor, float delayDistance, int repeatTime, float delayDistanceContinuous) {
        this.sensor = sensor;
        this.delayDistance = delayDistance;
        this.repeatTime = repeatTime;
        this.delayDistanceContinuous = delayDistanceContinuous;
    }

    public boolean isSensor() {
        return sensor;
    }

    public float getDelayDistance() {
        return delayDistance;
    }

    public int getRepeatTime() {
        return repeatTime;
    }

    public float getDelayDistanceContinuous() {
        return delayDistanceContinuous;
    }

    public EnumApp.ContinuousMode getContinuousMode() {
        return continuousMode;
    }

    public void setContinuousMode(EnumApp.ContinuousMode continuousMode) {
        this.continuousMode = continuousMode;
    }
}
