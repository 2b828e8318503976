package com.tornevo.core.model;

/** A Home tile: its title, icon and background drawables, a badge count and the type of screen it opens. */
public class GridModel {
    private final String title;
    private final int icon, background, count, type;

    public GridModel(String title, int icon, int background, int count, int type) {
        this.title = title;
        this.icon = icon;
        this.background = background;
        this.count = count;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getBackground() {
        return background;
    }

    public int getType() {
        return type;
    }
}
