package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.activities.MainActivity;

/**
 * Both callbacks receive the MainActivity instance, whatever the parameter name says.
 */
public interface FastScrollStateChangeListener {
    void onFastScrollStart(MainActivity fastScroller);

    void onFastScrollStop(MainActivity fastScroller);
}
