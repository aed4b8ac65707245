package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of a blur filter row.
 */
public class BlurModal extends FilterModal {

    public BlurModal(String name, int imageID) {
        super(name, imageID);
    }
}
