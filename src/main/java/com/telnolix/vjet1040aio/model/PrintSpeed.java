/*
 * Speed values: the encoder flag and speed are fixed by the constructor. The encoder ratio starts
 * at NotSupport and changes only through setEncoderRatio; the settings record starts with no
 * encoder and speed 0.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

public class PrintSpeed {
    private boolean encoder;
    private float speedValue;
    private EnumApp.EncoderRatio encoderRatio = EnumApp.EncoderRatio.NotSupport;

    public PrintSpeed(boolean encoder, float speedValue) {
        this.encoder = encoder;
        this.speedValue = speedValue;
    }

    public boolean isEncoder() {
        return encoder;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public EnumApp.EncoderRatio getEncoderRatio() {
        return encoderRatio;
    }

    public void setEncoderRatio(EnumApp.EncoderRatio encoderRatio) {
        this.encoderRatio = encoderRatio;
    }
}
