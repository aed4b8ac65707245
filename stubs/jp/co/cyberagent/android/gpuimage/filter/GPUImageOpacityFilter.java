// Plain stand-in for the GPU filter library's GPUImageOpacityFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageOpacityFilter extends GPUImageFilter {

    public float opacity;

    public GPUImageOpacityFilter(float opacity) {
        this.opacity = opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }
}
