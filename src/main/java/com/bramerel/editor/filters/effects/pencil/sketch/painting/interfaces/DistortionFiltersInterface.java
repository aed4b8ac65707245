/*
 * Callback that reports the name of a selected distortion filter, plus a Context.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.content.Context;

public interface DistortionFiltersInterface {
    void onDistortionFilterSelected(Context context, String filterName);
}
