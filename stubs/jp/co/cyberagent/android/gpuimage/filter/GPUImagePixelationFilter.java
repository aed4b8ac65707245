// Plain stand-in for the GPU filter library's GPUImagePixelationFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImagePixelationFilter extends GPUImageFilter {

    public float pixel = 1.0f;

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }
}
