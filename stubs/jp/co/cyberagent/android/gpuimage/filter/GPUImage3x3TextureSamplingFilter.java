// Plain stand-in for the GPU filter library's GPUImage3x3TextureSamplingFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImage3x3TextureSamplingFilter extends GPUImageFilter {

    public float lineSize;

    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }
}
