package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of a distortion filter row.
 */
public class DistortionModal {
    private String name;
    private int imageID;

    public DistortionModal(String name, int imageID) {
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
