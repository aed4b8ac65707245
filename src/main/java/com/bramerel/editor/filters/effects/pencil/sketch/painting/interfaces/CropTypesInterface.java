package com.bramerel.editor.filters.effects.pencil.sketch.painting.interfaces;

import com.isseiaoki.simplecropview.CropImageView;

//Interface for getting crop type
public interface CropTypesInterface {
    void onTypeChanged(CropImageView.CropMode mode);
}
