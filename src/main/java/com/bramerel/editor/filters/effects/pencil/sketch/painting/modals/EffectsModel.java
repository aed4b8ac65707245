package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

/**
 * Name and icon drawable id of an effect filter row.
 */
public class EffectsModel extends FilterModal {

    public EffectsModel(String name, int imageID) {
        super(name, imageID);
    }
}
