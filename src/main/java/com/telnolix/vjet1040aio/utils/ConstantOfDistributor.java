package com.telnolix.vjet1040aio.utils;

public class ConstantOfDistributor {

    public static final EnumApp.BuildOfAgent BUILD_OF_AGENT = EnumApp.BuildOfAgent.rynanTechB1040;

    /** Set from the printer's answer to "^1RETYP" (BluetoothConnectedThread). */
    public static EnumApp.TypePrinter typePrinter = EnumApp.TypePrinter.CN_1040P;
}
