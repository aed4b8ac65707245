/*
 * No-argument callback signalling that image loading has finished.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

public interface ImagesLoader {
    void onImagesLoadedListener();
}
