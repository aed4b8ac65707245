// Plain stand-in for the GPU filter library's GPUImageGaussianBlurFilter (no shader runs; values are kept), written from this app's calls.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {

    public float blurSize = 1.0f;

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }
}
