// Plain stand-in for the GPU filter library's GPUImageLuminanceThresholdFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLuminanceThresholdFilter extends GPUImageFilter {

    public float threshold;

    public GPUImageLuminanceThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
