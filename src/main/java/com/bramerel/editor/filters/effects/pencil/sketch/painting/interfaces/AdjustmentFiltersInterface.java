/*
 * Callback fired when an adjustment filter is chosen, giving its name and a Context.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.content.Context;

public interface AdjustmentFiltersInterface {
    void onAdjustmentFilterSelected(Context context, String filterName);
}
