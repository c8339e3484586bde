package com.telnolix.vjet1040aio.model;

/** A row of the message history: the message's summary, its creation date and its check box. */
public class MessageHistory {
    private String messageName;
    private String messageDateCreated;
    private boolean selected;

    public MessageHistory(String messageName, String messageDateCreated) {
        this.messageName = messageName;
        this.messageDateCreated = messageDateCreated;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getMessageDateCreated() {
        return messageDateCreated;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
