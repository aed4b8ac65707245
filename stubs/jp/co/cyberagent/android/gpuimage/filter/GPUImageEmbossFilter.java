// Plain stand-in for the GPU filter library's GPUImageEmbossFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageEmbossFilter extends GPUImageFilter {

    public float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
