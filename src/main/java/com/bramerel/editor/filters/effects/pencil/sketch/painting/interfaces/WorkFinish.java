/*
 * Callback that reports finished work with a boxed Boolean outcome, which can therefore be null.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

public interface WorkFinish {
    void onWorkFinish(Boolean result);
}
