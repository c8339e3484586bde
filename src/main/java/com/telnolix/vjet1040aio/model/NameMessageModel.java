package com.telnolix.vjet1040aio.model;

/** A message stored on the printer: its order number ("1.", "2." ...) and its name. */
public class NameMessageModel {
    private String orderNumberMessage;
    private String nameMessage;

    public NameMessageModel(String orderNumberMessage, String nameMessage) {
        this.orderNumberMessage = orderNumberMessage;
        this.nameMessage = nameMessage;
    }

    public String getOrderNumberMessage() {
        return orderNumberMessage;
    }

    public String getNameMessage() {
        return nameMessage;
    }
}
