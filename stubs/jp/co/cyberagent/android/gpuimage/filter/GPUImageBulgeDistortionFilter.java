// Plain stand-in for the GPU filter library's GPUImageBulgeDistortionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBulgeDistortionFilter extends GPUImageFilter {

    public float radius = 0.25f;
    public float scale = 0.5f;

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
