/*
 * Immutable pairing of a settings label with its icon drawable, both fixed at construction and
 * exposed through getters.
 */
package com.torsazo.yangetv.model;

import android.graphics.drawable.Drawable;

public class SettingsItem {
    private String itemName;
    private Drawable itemIcon;

    public SettingsItem(String name, Drawable icon) {
        itemName = name;
        itemIcon = icon;
    }

    public String getName() {
        return itemName;
    }

    public Drawable getIcon() {
        return itemIcon;
    }
}
