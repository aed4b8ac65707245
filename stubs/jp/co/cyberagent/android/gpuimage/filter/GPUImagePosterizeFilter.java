// Plain stand-in for the GPU filter library's GPUImagePosterizeFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImagePosterizeFilter extends GPUImageFilter {

    public int colorLevels = 10;

    public void setColorLevels(int colorLevels) {
        this.colorLevels = colorLevels;
    }
}
