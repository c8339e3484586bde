/*
 * Plain holder of seventeen String values, one for each object a message can use: six counters,
 * two box lots, a dynamic and a static barcode, two times, two dates and three shift codes. Every
 * field starts empty, so a getter returns "" until its setter stores something. Setters store what
 * they are given with no check, null included.
 */
package com.telnolix.vjet1040aio.model;

/** The object values a message uses, as the printer reports them. */
public class ObjectModel {
    /**
     * Counters 0 to 5 exist only as separate fields, with no indexed access, so code that picks a
     * counter by number must map that number onto these getters and setters itself.
     */
    private String counter0 = "";
    private String counter1 = "";
    private String counter2 = "";
    private String counter3 = "";
    private String counter4 = "";
    private String counter5 = "";
    /**
     * Box lots are numbered from 1, unlike counters and shift codes, which start at 0.
     */
    private String boxLot1 = "";
    private String boxLot2 = "";
    private String barcodeDynamic = "";
    private String barcodeStatic = "";
    /**
     * Times and dates come in pairs numbered 1 and 2, each kept as text with no parsing.
     */
    private String time1 = "";
    private String time2 = "";
    private String date1 = "";
    private String date2 = "";
    private String shiftCode0 = "";
    private String shiftCode1 = "";
    private String shiftCode2 = "";

    public String getCounter0() {
        return counter0;
    }

    public void setCounter0(String counter0) {
        this.counter0 = counter0;
    }

    public String getCounter1() {
        return counter1;
    }

    public void setCounter1(String counter1) {
        this.counter1 = counter1;
    }

    public String getCounter2() {
        return counter2;
    }

    public void setCounter2(String counter2) {
        this.counter2 = counter2;
    }

    public String getCounter3() {
        return counter3;
    }

    public void setCounter3(String counter3) {
        this.counter3 = counter3;
    }

    public String getCounter4() {
        return counter4;
    }

    public void setCounter4(String counter4) {
        this.counter4 = counter4;
    }

    public String getCounter5() {
        return counter5;
    }

    public void setCounter5(String counter5) {
        this.counter5 = counter5;
    }

    public String getBoxLot1() {
        return boxLot1;
    }

    public void setBoxLot1(String boxLot1) {
        this.boxLot1 = boxLot1;
    }

    public String getBoxLot2() {
        return boxLot2;
    }

    public void setBoxLot2(String boxLot2) {
        this.boxLot2 = boxLot2;
    }

    public String getBarcodeDynamic() {
        return barcodeDynamic;
    }

    public void setBarcodeDynamic(String barcodeDynamic) {
        this.barcodeDynamic = barcodeDynamic;
    }

    public String getBarcodeStatic() {
        return barcodeStatic;
    }

    public void setBarcodeStatic(String barcodeStatic) {
        this.barcodeStatic = barcodeStatic;
    }

    public String getTime1() {
        return time1;
    }

    public void setTime1(String time1) {
        this.time1 = time1;
    }

    public String getTime2() {
        return time2;
    }

    public void setTime2(String time2) {
        this.time2 = time2;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getDate2() {
        return date2;
    }

    public void setDate2(String date2) {
        this.date2 = date2;
    }

    public void setShiftCode0(String shiftCode0) {
        this.shiftCode0 = shiftCode0;
    }

    public void setShiftCode1(String shiftCode1) {
        this.shiftCode1 = shiftCode1;
    }

    public void setShiftCode2(String shiftCode2) {
        this.shiftCode2 = shiftCode2;
    }
}
