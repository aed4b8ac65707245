package com.bramerel.editor.filters.effects.pencil.sketch.painting.modals;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * A crop type row: the crop mode it sets, its label, and its plain and selected icon ids.
 */
public class CropTypesModal {
    private CropImageView.CropMode cropMode;
    private String name;
    private int imageID;
    private int selectedImgID;

    public CropTypesModal(CropImageView.CropMode cropMode, String name, int imageID, int selectedImgID) {
        this.cropMode = cropMode;
        this.name = name;
        this.imageID = imageID;
        this.selectedImgID = selectedImgID;
    }

    public CropImageView.CropMode getCropMode() {
        return cropMode;
    }

    public String getName() {
        return name;
    }

    public int getImageID() {
        return imageID;
    }

    public int getSelectedImgID() {
        return selectedImgID;
    }
}
