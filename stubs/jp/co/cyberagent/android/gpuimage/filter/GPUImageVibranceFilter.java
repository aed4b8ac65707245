// Plain stand-in for the GPU filter library's GPUImageVibranceFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageVibranceFilter extends GPUImageFilter {

    public float vibrance = 0.0f;

    public void setVibrance(float vibrance) {
        this.vibrance = vibrance;
    }
}
