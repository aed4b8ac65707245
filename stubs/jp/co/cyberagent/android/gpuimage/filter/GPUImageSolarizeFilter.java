// Plain stand-in for the GPU filter library's GPUImageSolarizeFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSolarizeFilter extends GPUImageFilter {

    public float threshold = 0.5f;

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
