/*
 * A message is edited in place. The constructor gives it exactly six empty lines, each with an
 * empty object list, and the getters return those live lists, so callers change lines by index 0
 * to 5 without any setter. Name and date start empty and the position starts at -1; the whole
 * model, lists and details included, is Serializable.
 */
package com.telnolix.vjet1040aio.model;

import com.telnolix.vjet1040aio.utils.EnumApp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A message: name, font, and for each of its (at most six) lines the text shown and the objects
 * placed on it. Position -1 stores it at a free place on the printer.
 */
public class MessagesModel implements Serializable {
    /**
     * Number of entries the constructor adds to each list; entry i of messageDisplay and list i of
     * messageContent both stand for line i.
     */
    private static final int MAX_LINES = 6;

    private String messagesName = "";
    private EnumApp.MessagesFontType fontType;
    private EnumApp.MessagesFontSize fontSize;
    private ArrayList<String> messageDisplay = new ArrayList<>();
    private ArrayList<ArrayList<MessageItemDetail>> messageContent = new ArrayList<>();
    private int positionSaveMessageOnPrinter = -1;
    private String messageDateCreated = "";

    public MessagesModel(EnumApp.MessagesFontType fontType, EnumApp.MessagesFontSize fontSize) {
        this.fontType = fontType;
        this.fontSize = fontSize;
        // Adding to both lists in one loop makes them the same length from the start, so any line
        // index valid in one is valid in the other.
        for (int i = 0; i < MAX_LINES; i++) {
            messageDisplay.add("");
            messageContent.add(new ArrayList<MessageItemDetail>());
        }
    }

    public String getMessagesName() {
        return messagesName;
    }

    public void setMessagesName(String messagesName) {
        this.messagesName = messagesName;
    }

    public EnumApp.MessagesFontType getFontType() {
        return fontType;
    }

    public void setFontType(EnumApp.MessagesFontType fontType) {
        this.fontType = fontType;
    }

    public EnumApp.MessagesFontSize getFontSize() {
        return fontSize;
    }

    public void setFontSize(EnumApp.MessagesFontSize fontSize) {
        this.fontSize = fontSize;
    }

    public ArrayList<String> getMessageDisplay() {
        return messageDisplay;
    }

    public ArrayList<ArrayList<MessageItemDetail>> getMessageContent() {
        return messageContent;
    }

    public int getPositionSaveMessageOnPrinter() {
        return positionSaveMessageOnPrinter;
    }

    public String getMessageDateCreated() {
        return messageDateCreated;
    }

    public void setMessageDateCreated(String messageDateCreated) {
        this.messageDateCreated = messageDateCreated;
    }
}
