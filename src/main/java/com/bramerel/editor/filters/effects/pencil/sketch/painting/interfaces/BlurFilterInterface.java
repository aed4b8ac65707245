/*
 * Callback that passes the name of a chosen blur filter along with a Context.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.content.Context;

public interface BlurFilterInterface {
    void onBlurFilterSelected(Context context, String filterName);
}
