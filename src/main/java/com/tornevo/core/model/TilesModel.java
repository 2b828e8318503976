package com.tornevo.core.model;

/** The tiles configuration stored under "TILES_CONFIG": active (1) shows the tiles screen as home. */
public class TilesModel {
    private int active;

    public int isActive() {
        return active;
    }
}
