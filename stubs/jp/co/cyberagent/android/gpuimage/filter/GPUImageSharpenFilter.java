// Plain stand-in for the GPU filter library's GPUImageSharpenFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {

    public float sharpness = 0.0f;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }
}
