/*
 * Callback that reports the name of a selected stylize filter, plus a Context.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.content.Context;

public interface StylizeFiltersInterface {
    void onStylizeFilterSelected(Context context, String filterName);
}
