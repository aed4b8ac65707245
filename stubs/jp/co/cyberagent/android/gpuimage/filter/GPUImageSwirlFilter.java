// Plain stand-in for the GPU filter library's GPUImageSwirlFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSwirlFilter extends GPUImageFilter {

    public float angle = 1.0f;

    public void setAngle(float angle) {
        this.angle = angle;
    }
}
