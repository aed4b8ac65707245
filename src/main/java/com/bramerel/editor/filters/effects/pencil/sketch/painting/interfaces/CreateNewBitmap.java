/*
 * Callback that delivers a Bitmap to the listener once one has been created.
 */
package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import android.graphics.Bitmap;

public interface CreateNewBitmap {
    void onBitmapCreated(Bitmap bitmap);
}
