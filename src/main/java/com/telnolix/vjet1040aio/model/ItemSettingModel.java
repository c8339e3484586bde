package com.telnolix.vjet1040aio.model;

/** A row of a settings list: its icon drawable and its title. */
public class ItemSettingModel {
    private int iconResId;
    private String title;

    public ItemSettingModel(int iconResId, String title) {
        this.iconResId = iconResId;
        this.title = title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
