/*
 * Callback that passes the name of a chosen sketch filter along with a Context.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.content.Context;

public interface SketchFilterInterface {
    void onSketchFilterSelected(Context context, String filterName);
}
