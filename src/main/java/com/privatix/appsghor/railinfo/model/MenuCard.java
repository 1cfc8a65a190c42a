package com.privatix.appsghor.railinfo.model;

/**
 * One card of the main menu: its title and its drawable resource id.
 */
public class MenuCard {
    private String title;
    private int iconResId;

    public MenuCard(String title, int iconResId) {
        this.title = title;
        this.iconResId = iconResId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
