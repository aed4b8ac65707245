package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of a distortion filter row.
 */
public class DistortionModal extends FilterModal {

    public DistortionModal(String name, int imageID) {
        super(name, imageID);
    }
}
