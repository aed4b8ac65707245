// Plain stand-in for the GPU filter library's GPUImageLevelsFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

/**
 * The three values of setMin, for all channels: input minimum, middle (gamma) and maximum.
 */
public class GPUImageLevelsFilter extends GPUImageFilter {

    public float min = 0.0f;
    public float mid = 1.0f;
    public float max = 1.0f;

    public void setMin(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }
}
