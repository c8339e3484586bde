/*
 * Mutable record of all printer settings. Each part has a getter and a setter, and a setter
 * replaces the part outright, so passing null drops the default. Parts are held by reference, so
 * getPrintMode().setContinuousMode(...) or getPrintSpeed().setEncoderRatio(...) changes this
 * record; the other part types have no setters and must be replaced whole. Plain int and boolean
 * fields start at 0 or false.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

import java.util.Calendar;

/**
 * The printer's settings record (the reply to "^1x01CS"). A new model holds defaults for every part,
 * with the optional features marked as not supported, so none of its parts is null.
 */
public class PrinterSettingsModel {
    /**
     * Starts empty rather than null, like firmwareVersion.
     */
    private String coderName = "";
    private int printedPages;
    /**
     * Ink level 0 and an empty ink type until setCartridge replaces it.
     */
    private Cartridge cartridge = new Cartridge(0, "");
    private EnumApp.MeasurementUnit measurementUnit = EnumApp.MeasurementUnit.Millimeter;
    /**
     * No encoder and speed 0; its encoder ratio starts at NotSupport.
     */
    private PrintSpeed printSpeed = new PrintSpeed(false, 0);
    private EnumApp.Density density = EnumApp.Density.Level1;
    private EnumApp.ResolutionPrint resolution = EnumApp.ResolutionPrint.Res_300_300;
    private PrintDelay printDelay = new PrintDelay(0, 0);
    /**
     * Unlike most defaults here, the sensor flag starts true; the delays and repeat count start at
     * 0 and the continuous mode at NotSupport.
     */
    private PrintMode printMode = new PrintMode(true, 0, 0, 0);
    /**
     * Manual with the even side, and an auto-change value of 0.
     */
    private PrintSide printSide = new PrintSide(true, true, 0);
    private String firmwareVersion = "";
    private EnumApp.PrintDirection printDirection = EnumApp.PrintDirection.LeftToRight;
    private RollOverHour rollOverHour = new RollOverHour(false, 0);
    /**
     * Internal sensor by default, kept apart from the sensor flag inside printMode, which is set
     * on its own.
     */
    private EnumApp.SensorPrint sensorPrint = EnumApp.SensorPrint.InternalSensor;
    private RandomJet randomJet = new RandomJet(false, 0);
    /**
     * Calendar.getInstance() takes the device's current time in its default time zone when the
     * model is built, not the printer's clock. It stays at that moment until setSystemClock
     * replaces it, and getSystemClock returns the same mutable Calendar, so changing that Calendar
     * changes this record.
     */
    private Calendar systemClock = Calendar.getInstance();
    private EnumApp.RotatePrinter rotatePrinter = EnumApp.RotatePrinter.Auto;
    private boolean smartCard;
    /**
     * Unsupported at Percent_100, just as bidirectional below starts unsupported, off and zero.
     */
    private BrightnessScreenPrinter brightnessScreenPrinter = new BrightnessScreenPrinter(false, EnumApp.BrightnessLevel.Percent_100);
    private Bidirectional bidirectional = new Bidirectional(false, false, 0, 0);
    /**
     * Plain int, 0 until setPrinterMode is called; no range is checked.
     */
    private int printerMode;

    public String getCoderName() {
        return coderName;
    }

    public void setCoderName(String coderName) {
        this.coderName = coderName;
    }

    public int getPrintedPages() {
        return printedPages;
    }

    public void setPrintedPages(int printedPages) {
        this.printedPages = printedPages;
    }

    public Cartridge getCartridge() {
        return cartridge;
    }

    public void setCartridge(Cartridge cartridge) {
        this.cartridge = cartridge;
    }

    public EnumApp.MeasurementUnit getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnit(EnumApp.MeasurementUnit measurementUnit) {
        this.measurementUnit = measurementUnit;
    }

    public PrintSpeed getPrintSpeed() {
        return printSpeed;
    }

    public void setPrintSpeed(PrintSpeed printSpeed) {
        this.printSpeed = printSpeed;
    }

    public EnumApp.Density getDensity() {
        return density;
    }

    public void setDensity(EnumApp.Density density) {
        this.density = density;
    }

    public EnumApp.ResolutionPrint getResolution() {
        return resolution;
    }

    public void setResolution(EnumApp.ResolutionPrint resolution) {
        this.resolution = resolution;
    }

    public PrintDelay getPrintDelay() {
        return printDelay;
    }

    public void setPrintDelay(PrintDelay printDelay) {
        this.printDelay = printDelay;
    }

    public PrintMode getPrintMode() {
        return printMode;
    }

    public void setPrintMode(PrintMode printMode) {
        this.printMode = printMode;
    }

    public PrintSide getPrintSide() {
        return printSide;
    }

    public void setPrintSide(PrintSide printSide) {
        this.printSide = printSide;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public EnumApp.PrintDirection getPrintDirection() {
        return printDirection;
    }

    public void setPrintDirection(EnumApp.PrintDirection printDirection) {
        this.printDirection = printDirection;
    }

    public RollOverHour getRollOverHour() {
        return rollOverHour;
    }

    public void setRollOverHour(RollOverHour rollOverHour) {
        this.rollOverHour = rollOverHour;
    }

    public EnumApp.SensorPrint getSensorPrint() {
        return sensorPrint;
    }

    public void setSensorPrint(EnumApp.SensorPrint sensorPrint) {
        this.sensorPrint = sensorPrint;
    }

    public RandomJet getRandomJet() {
        return randomJet;
    }

    public void setRandomJet(RandomJet randomJet) {
        this.randomJet = randomJet;
    }

    public Calendar getSystemClock() {
        return systemClock;
    }

    public void setSystemClock(Calendar systemClock) {
        this.systemClock = systemClock;
    }

    public EnumApp.RotatePrinter getRotatePrinter() {
        return rotatePrinter;
    }

    public void setRotatePrinter(EnumApp.RotatePrinter rotatePrinter) {
        this.rotatePrinter = rotatePrinter;
    }

    public boolean isSmartCard() {
        return smartCard;
    }

    public void setSmartCard(boolean smartCard) {
        this.smartCard = smartCard;
    }

    public BrightnessScreenPrinter getBrightnessScreenPrinter() {
        return brightnessScreenPrinter;
    }

    public void setBrightnessScreenPrinter(BrightnessScreenPrinter brightnessScreenPrinter) {
        this.brightnessScreenPrinter = brightnessScreenPrinter;
    }

    public Bidirectional getBidirectional() {
        return bidirectional;
    }

    public void setBidirectional(Bidirectional bidirectional) {
        this.bidirectional = bidirectional;
    }

    public int getPrinterMode() {
        return printerMode;
    }

    public void setPrinterMode(int printerMode) {
        this.printerMode = printerMode;
    }
}
