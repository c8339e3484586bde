package com.telnolix.vjet1040aio.utils;

public class Helper {

    /** The low 16 bits of value, high byte first: 0xA3C1 gives {0xA3, 0xC1}. */
    public static byte[] ConvertIntTo2bytesHexaFormat(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
