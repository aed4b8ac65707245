// Plain stand-in for the GPU filter library's GPUImageTwoInputFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Keeps the second input image.
 */
public class GPUImageTwoInputFilter extends GPUImageFilter {

    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
