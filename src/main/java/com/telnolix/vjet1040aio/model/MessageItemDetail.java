/*
 * Describes one placed object so a message can be rebuilt. MessagesModel keeps lists of these, one
 * per line, and because every field is an enum, int or String, a detail serializes along with the
 * message. Values are set only through the two constructors and read through getters.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.Serializable;

/**
 * An object placed on a message line: its type, its printer slot, where its placeholder text
 * stands on the line (start 1-based, end inclusive, text length) and the value sent for it.
 */
public class MessageItemDetail implements Serializable {
    private EnumApp.MessageItemType messageItemType;
    private int messageItemSlot;
    private int startPointMessageItem;
    private int endPointMessageItem;
    private int textCountMessageItem;
    /**
     * Both Strings start empty, so a detail built with the short constructor never returns null
     * from getMessageItemValue or getTextRepeatSpacing.
     */
    private String messageItemValue = "";
    private String textRepeatSpacing = "";

    public MessageItemDetail(EnumApp.MessageItemType messageItemType, int messageItemSlot, int startPointMessageItem,
                             int endPointMessageItem, int textCountMessageItem, String messageItemValue) {
        this.messageItemType = messageItemType;
        this.messageItemSlot = messageItemSlot;
        this.startPointMessageItem = startPointMessageItem;
        this.endPointMessageItem = endPointMessageItem;
        this.textCountMessageItem = textCountMessageItem;
        this.messageItemValue = messageItemValue;
    }

    /**
     * Records only type, slot and start point; the end point and text count stay 0 and the value
     * stays empty.
     */
    public MessageItemDetail(EnumApp.MessageItemType messageItemType, int messageItemSlot, int startPointMessageItem) {
        this.messageItemType = messageItemType;
        this.messageItemSlot = messageItemSlot;
        this.startPointMessageItem = startPointMessageItem;
    }

    public EnumApp.MessageItemType getMessageItemType() {
        return messageItemType;
    }

    public int getMessageItemSlot() {
        return messageItemSlot;
    }

    public int getStartPointMessageItem() {
        return startPointMessageItem;
    }

    public int getEndPointMessageItem() {
        return endPointMessageItem;
    }

    public int getTextCountMessageItem() {
        return textCountMessageItem;
    }

    public String getMessageItemValue() {
        return messageItemValue;
    }

    public String getTextRepeatSpacing() {
        return textRepeatSpacing;
    }
}
