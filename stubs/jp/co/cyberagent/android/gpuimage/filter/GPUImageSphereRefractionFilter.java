// Plain stand-in for the GPU filter library's GPUImageSphereRefractionFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSphereRefractionFilter extends GPUImageFilter {

    public float radius;

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
