/*
 * Listener with separate hooks for when fast scrolling begins and when it ends, so implementers
 * can react to each change.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import com.bramerel.editor.filters.effects.pencil.sketch.painting.activities.MainActivity;

/**
 * Both callbacks receive the MainActivity instance.
 */
public interface FastScrollStateChangeListener {
    void onFastScrollStart(MainActivity mainActivity);

    void onFastScrollStop(MainActivity mainActivity);
}
