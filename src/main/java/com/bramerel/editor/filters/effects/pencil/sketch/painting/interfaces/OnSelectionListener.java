/*
 * Listener for taps and long presses on an Img item, giving the item, the touched view and its
 * position.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.view.View;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.modals.Img;

public interface OnSelectionListener {
    void onClick(Img data, View view, int position);

    void onLongClick(Img data, View view, int position);
}
