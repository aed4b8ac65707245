/*
 * Callback that reports which effect was chosen, by name, along with a Context.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.content.Context;

public interface EffectsInterface {
    void onEffectSelected(Context context, String filterName);
}
