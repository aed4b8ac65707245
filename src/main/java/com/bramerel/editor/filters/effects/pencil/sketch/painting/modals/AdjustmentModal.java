package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of an adjustment filter row.
 */
public class AdjustmentModal {
    private String name;
    private int imageID;

    public AdjustmentModal(String name, int imageID) {
        this.name = name;
        this.imageID = imageID;
    }

    public String getName() {
        return name;
    }

    public int getImageID() {
        return imageID;
    }
}
