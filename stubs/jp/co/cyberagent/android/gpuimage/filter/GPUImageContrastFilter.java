// Plain stand-in for the GPU filter library's GPUImageContrastFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {

    public float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public GPUImageContrastFilter() {
        this(1.0f);
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
