package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of a stylize filter row.
 */
public class StylizeModal extends FilterModal {

    public StylizeModal(String name, int imageID) {
        super(name, imageID);
    }
}
