package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of a sketch filter row.
 */
public class SketchModal extends FilterModal {

    public SketchModal(String name, int imageID) {
        super(name, imageID);
    }
}
