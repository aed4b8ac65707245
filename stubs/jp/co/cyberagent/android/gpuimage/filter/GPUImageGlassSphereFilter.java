// Plain stand-in for the GPU filter library's GPUImageGlassSphereFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGlassSphereFilter extends GPUImageFilter {

    public float radius = 0.25f;

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
