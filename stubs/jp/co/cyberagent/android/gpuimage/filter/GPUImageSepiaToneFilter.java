// Plain stand-in for the GPU filter library's GPUImageSepiaToneFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {

    public float intensity = 1.0f;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
