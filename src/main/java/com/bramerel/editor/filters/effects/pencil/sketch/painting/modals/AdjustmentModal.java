package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of an adjustment filter row.
 */
public class AdjustmentModal extends FilterModal {

    public AdjustmentModal(String name, int imageID) {
        super(name, imageID);
    }
}
