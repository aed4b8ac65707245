// Plain stand-in for the GPU filter library's GPUImageHazeFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHazeFilter extends GPUImageFilter {

    public float distance = 0.2f;
    public float slope = 0.0f;

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSlope(float slope) {
        this.slope = slope;
    }
}
