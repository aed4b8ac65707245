// Plain stand-in for the GPU filter library's GPUImageThresholdEdgeDetectionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageThresholdEdgeDetectionFilter extends GPUImageFilter {

    public float lineSize = 1.0f;
    public float threshold = 0.8f;

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }
}
