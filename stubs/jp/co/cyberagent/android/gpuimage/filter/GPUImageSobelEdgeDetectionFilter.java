// Plain stand-in for the GPU filter library's GPUImageSobelEdgeDetectionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {

    public float lineSize = 1.0f;

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }
}
