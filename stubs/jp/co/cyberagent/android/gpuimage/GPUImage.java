// Plain stand-in for the GPU filter library's GPUImage (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Holds the image and the filter of one GPUImageView.
 */
public class GPUImage {

    public enum ScaleType {
        CENTER_INSIDE
    }

    Bitmap image;
    GPUImageFilter filter;

    GPUImage() {
    }

    public void deleteImage() {
        image = null;
    }

    /**
     * No shader runs here: a copy of the current image's pixels, or null when there is no image.
     */
    public Bitmap getBitmapWithFilterApplied() {
        if (image == null) {
            return null;
        }
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
